/*
 * Base fragment that, once its view exists, stores the host activity, the app's private
 * preferences and the same slide-in animation bundle the base activity builds. Its dialog, toast
 * and navigation helpers all forward to the host through getBaseActivity, so the host must extend
 * BaseActivity.
 */
package io.successive.app.hushh.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import io.successive.app.hushh.R;

@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    public View rootView;
    public SharedPreferences mPreferences;
    public Bundle translateBundle;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are set here rather than in onAttach, so they stay null until onViewCreated has
        // run.
        activity = getActivity();
        mPreferences = getActivity().getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE);
        translateBundle = ActivityOptions.
                makeCustomAnimation(getActivity(), R.animator.slide_in_left, R.animator.slide_out_left).toBundle();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @NonNull
    public BaseActivity getBaseActivity() {

        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof BaseActivity)) {
            throw new RuntimeException("BaseActivity is null");
        } else {
            return (BaseActivity) activity;
        }

    }


    public void showError(String message) {

        getBaseActivity().showError(message);

    }

    public void showSuccessAlert(String message) {

        getBaseActivity().showSuccessAlert(message);
    }

    public void showloadingDialog(String message) {

        // Goes to the host's cached dialog, so a fragment and its activity show and hide the same
        // instance.
        getBaseActivity().showloadingDialog(message);

    }

    public void hideloadingDialog() {

        getBaseActivity().hideloadingDialog();
    }


    public void showToast(String message) {

        getBaseActivity().showToast(message);

    }

    public void startNewIntent(Intent intent){

        getBaseActivity().startNewIntent(intent);

    }

    public void showAlert(String message) {

        getBaseActivity().showAlert(message);
    }


}
