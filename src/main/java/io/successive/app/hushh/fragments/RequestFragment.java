/*
 * Shows the signed-in user's requests in a list and keeps a count badge in step with it. On each
 * resume, and on each "requestReceive" broadcast while resumed, getRequests fetches the requests
 * with the stored token and filters them by block status. It then shows either a new adapter or
 * the empty-state text. The count and the badge views are static, so the static setCount can lower
 * the badge from outside the fragment; init sets them and onDestroyView clears them. startAnim and
 * stopAnim swap the list for a loading indicator during a request, and onResume and onPause flip
 * the APP_WORKING_IN_BACKGROUND preference.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.RequestCustomAdapter;
import io.successive.app.hushh.dataModel.RequestsData;
import io.successive.app.hushh.pojoModel.requests.RequestsResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class RequestFragment extends BaseFragment {

    @BindView(R.id.Requestrecycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rlRequestFragment)
    RelativeLayout rlRequestFragment;
    @BindView(R.id.lnRequestList)
    LinearLayout lnRequestList;
    @BindView(R.id.noRequestText)
    TextView noRequestText;
    /**
     * Static so the static setCount() can reach them. They point at the views from the last init()
     * call and are cleared in onDestroyView().
     */
    public static TextView redcountTVnew;
    RetroInterface serviceinterface;
    /**
     * Number of requests shown by the last load while attached. setCount lowers it by one per
     * call.
     */
    public static int count = 0;
    public static RelativeLayout view;

    public RequestFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_request, container, false);
        // Binding must run before init, which uses recyclerView.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // These two views are not bound through annotations. They go into the static fields so
        // setCount can update them.
        redcountTVnew = (TextView) rootView.findViewById(R.id.redcountTV);
        view = (RelativeLayout) rootView.findViewById(R.id.rlView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new FadeInAnimator());
    }

    /**
     * With no connection, this shows a snackbar on rlRequestFragment and returns before startAnim,
     * so the screen keeps its current state. Otherwise the call runs asynchronously, and its
     * callbacks may run after the fragment has left its activity; that is why they check
     * getActivity.
     */
    private void getRequests(final int uid) {
        SharedpreferenceUtility sp = SharedpreferenceUtility.getInstance(getActivity());
        String token = sp.getString("token");
        if (!InternetConnection.checkConnection(getActivity())) {
            if (getActivity() != null) {
                InternetConnection.showSnack(getActivity(), false, rlRequestFragment);
            }
            return;
        }
        startAnim();
        RetroInterface serviceinterface = RetroClient.getApiServices();
        Call<RequestsResponse> call = serviceinterface.getRequests(uid, token);

        call.enqueue(new Callback<RequestsResponse>() {
            @Override
            public void onResponse(Call<RequestsResponse> call, Response<RequestsResponse> response) {
                // stopAnim runs before the body is read, so the indicator hides even when the
                // status is not 1 or reading the body throws.
                stopAnim();
                try {
                    // Only status 1 updates the screen. Any other status, or an exception caught
                    // below, leaves the list and the badge as they were.
                    if (response.body().getStatus() == 1) {
                        List<RequestsData> mNotificationData = new ArrayList<>();
                        for (int i = 0; i < response.body().getMessage().size(); i++) {
                            Integer Status = response.body().getMessage().get(i).getBlockstatus();
                            if (String.valueOf("" + Status).equalsIgnoreCase("null") || Status.equals("1")) {
                                // Each kept entry becomes a RequestsData, with age computed from
                                // dob by CommonUtils.getAgeCalculated.
                                mNotificationData.add(new RequestsData(response.body().getMessage().get(i).getUserid(), response.body().getMessage().get(i).getUserName(), response.body().getMessage().get(i).getEmail()
                                        , CommonUtils.getAgeCalculated(response.body().getMessage().get(i).getDob()), response.body().getMessage().get(i).getGender(), response.body().getMessage().get(i).getCity(), response.body().getMessage().get(i).getCountry(), response.body().getMessage().get(i).getProfileImage(), response.body().getMessage().get(i).getAbout()));
                            }
                        }
                        // count and the views are updated only while attached.
                        if (getActivity() != null) {
                            count = mNotificationData.size();
                            // Empty list: the badge and its container hide and the empty-state
                            // text shows. The existing adapter is removed.
                            if (mNotificationData.size() != 0) {
                                // Example: three kept entries give count 3 and badge text "3",
                                // with the badge, its container and the list adapter shown.
                                recyclerView.setAdapter(CommonUtils.setAnimAdapter(new RequestCustomAdapter(getActivity(), mNotificationData)));
                                redcountTVnew.setText("" + count);
                                redcountTVnew.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                noRequestText.setVisibility(View.GONE);
                            } else {
                                recyclerView.setAdapter(null);
                                view.setVisibility(View.GONE);
                                redcountTVnew.setVisibility(View.GONE);
                                noRequestText.setTypeface(Fonts.boldText(getActivity()));
                                noRequestText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<RequestsResponse> call, Throwable t) {
                // stopAnim is skipped once the fragment is no longer attached.
                if (getActivity() != null) {
                    stopAnim();
                }
            }
        });
    }

    /**
     * Decrements the badge by one and never goes below 0. At 0 it does nothing. Example: count 2
     * becomes 1 and shows "1"; count 1 becomes 0 and hides the badge. Without the static views from
     * init() it only changes count.
     */
    public static void setCount() {
        if (count > 0) {
            count = count - 1;
            Log.e("countt", "" + count);
            if (redcountTVnew == null || view == null) {
                return;
            }
            if (count == 0) {
                redcountTVnew.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else {
                redcountTVnew.setText("" + count);
                redcountTVnew.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the list and the empty-state text and shows the loading indicator, which is looked up
     * by id on each call.
     */
    public void startAnim() {
        lnRequestList.setVisibility(View.GONE);
        noRequestText.setVisibility(View.GONE);
        rootView.findViewById(R.id.avloadingIndicatorView).setVisibility(View.VISIBLE);
    }

    /**
     * noRequestText stays hidden here; the response handler decides whether to show it.
     */
    public void stopAnim() {
        rootView.findViewById(R.id.avloadingIndicatorView).setVisibility(View.GONE);
        lnRequestList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Cleared so setCount, which checks for null, stops updating views of a destroyed layout.
        // count itself is kept.
        redcountTVnew = null;
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts trigger reloads only while
        // resumed. The pair must stay balanced, because unregistering a receiver that is not
        // registered throws.
        getActivity().registerReceiver(mReceiver, new IntentFilter("requestReceive"));
        getRequests(CommonUtils.USER_ID(getActivity()));
        SharedPreferences.Editor preferencesEdit = mPreferences.edit();
        // Set to true while resumed and back to false in onPause.
        preferencesEdit.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        preferencesEdit.apply();
    }
    /**
     * Each broadcast triggers a full reload, not an incremental change.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getRequests(CommonUtils.USER_ID(getActivity()));
        }
    };

    @Override
    public void onPause() {
        SharedPreferences.Editor preferencesEdit = mPreferences.edit();
        preferencesEdit.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        preferencesEdit.apply();
        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }
}
