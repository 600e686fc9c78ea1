/*
 * Shows and edits the user's about text and keeps it in step with the server profile. onCreateView
 * binds views through ButterKnife and fills the text from stored values. onResume registers a
 * receiver for the "profileReceive" broadcast, which the messaging service sends on a "Like" push,
 * and fetches the profile; onPause undoes the registration. getProfile copies server fields into
 * mPreferences and redraws through setData, while updateProfile sends the about text, location and
 * six image slots as one multipart request. ProfileFragment.aboutStr and the HushConstants
 * coordinates are static values shared with other screens.
 */
package io.successive.app.hushh.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SplashActivity;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseFragment;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses lint warnings about calls above the minimum API level for the whole class.
 */
@SuppressLint("NewApi")
public class AboutFragment extends BaseFragment {
    View view;

    @BindView(R.id.lnProfileFragment)
    LinearLayout lnProfileFragment;
    /**
     * Opened in onCreateView. onResume reads the cached "about" text from it, so onCreateView must
     * have run first.
     */
    SharedPreferences shared;
    @BindView(R.id.aboutTV)
    TextView aboutTV;
    @BindView(R.id.aboutED)
    EditText aboutED;
    @BindView(R.id.doneIV)
    ImageView doneIV;
    @BindView(R.id.editIV)
    ImageView editIV;

    /**
     * Refetches the profile each time a "profileReceive" broadcast arrives. It is registered only
     * between onResume and onPause, so broadcasts sent while paused are missed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (InternetConnection.checkConnection(getActivity())) {
                getProfile();
            }

        }
    };
    @BindView(R.id.ll_main)
    LinearLayout linearLayout;
    /**
     * Holds the edit field's text captured in Done.
     */
    String channel;


    /**
     * File paths for the profile picture and five extra images. An empty string means
     * updateProfile has no file for that slot, and all six are reset to empty after a successful
     * update.
     */
    public String imagePthStrProfile = "";
    public String imagePthStr1 = "";
    public String imagePthStr2 = "";
    public String imagePthStr3 = "";
    public String imagePthStr4 = "";
    public String imagePthStr5 = "";

    /**
     * Multipart parts rebuilt from the paths above on every updateProfile call.
     */
    MultipartBody.Part imageFileBodyProfilePic = null;
    MultipartBody.Part imageFileBody1 = null;
    MultipartBody.Part imageFileBody2 = null;
    MultipartBody.Part imageFileBody3 = null;
    MultipartBody.Part imageFileBody4 = null;
    MultipartBody.Part imageFileBody5 = null;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setSoftInputMode replaces the whole mode, so the later call in this method decides the
        // final keyboard behaviour.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        // Must run before any view field is touched, because it fills those fields through
        // AboutFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        shared = getActivity().getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setData();
        // Shows the cached "about" value written by getProfile; it stays empty until a profile has
        // been fetched once.
        aboutED.setText(shared.getString("about",""));
        return rootView;

    }

    /**
     * Applies the bold font to the displayed about text and fills it from CommonUtils.USER_ABOUT,
     * which getProfile's stored values refresh.
     */
    private void setData() {
        aboutTV.setTypeface(Fonts.boldText(getActivity()));
        aboutTV.setText(CommonUtils.USER_ABOUT(getActivity()));
    }

    /**
     * Closes the keyboard for the window that holds the given view; the activity must still be
     * attached.
     */
    public static void hideKeyboard(Activity activity, View linearLayout) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(linearLayout.getWindowToken(),
                0);
    }

    /**
     * Stores the trimmed displayed text in ProfileFragment.aboutStr and swaps views with
     * CommonUtils expand and collapse. It then opens AboutMeActivity with that text as the "text"
     * extra.
     */
    @OnClick(R.id.editIV)
    void Edit() {
        CommonUtils.expand(aboutED);
        ProfileFragment.aboutStr = aboutTV.getText().toString().trim();
        CommonUtils.collapse(aboutTV);
        startActivity(new Intent(getActivity(), AboutMeActivity.class)
                .putExtra("text", ProfileFragment.aboutStr));

    }

    @OnClick(R.id.doneIV)
    void Done() {
        // Takes the typed text from the edit field before anything below reads it.
        channel = aboutED.getText().toString();
        aboutED.setText(channel);

        // GPSTracker supplies the coordinates. When tracking is enabled, they are copied into
        // HushConstants as strings, and updateProfile later sends them.
        GPSTracker gps = new GPSTracker(getActivity());
        // check if GPS enabled
        if (gps.getIsGPSTrackingEnabled()) {

            HushConstants.Latitude = String.valueOf(gps.latitude);
            HushConstants.Longitude = String.valueOf(gps.longitude);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(aboutED.getWindowToken(), 0);
            // The trimmed text becomes the shared about value. The toggles then show the text view
            // and edit button again and hide the editor and done button.
            ProfileFragment.aboutStr = aboutED.getText().toString().trim();
            aboutTV.setText(aboutED.getText().toString());
            CommonUtils.expand(editIV);
            CommonUtils.collapse(doneIV);

            CommonUtils.expand(aboutTV);
            CommonUtils.collapse(aboutED);

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings

            showAlert(getResources().getString(R.string.error_enable_gps));

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity check keeps the receiver registration and the fetch from running while the
        // fragment is detached.
        if(getActivity() != null){
            aboutED.setText(shared.getString("about",""));
            getActivity().registerReceiver(mReceiver, new IntentFilter("profileReceive"));
            setData();
            getProfile();
        }

        // Sets the flag to true while this fragment is in the foreground;
        // MyFirebaseMessagingService reads a flag under the same key.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        editor.apply();
    }

    @Override
    public void onPause() {

        // Sets the flag back to false before unregistering. The unregister must pair with the
        // registration in onResume.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        editor.apply();


        getActivity().unregisterReceiver(mReceiver);
        super.onPause();
    }

    private void getProfile() {
        // The stored token goes along with the user id in the profile request.
        final String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");

        if (InternetConnection.checkConnection(getActivity())) {

            RetroInterface service = RetroClient.getApiServices();
            Call<ProfileResponse> call = service.getProfile(CommonUtils.USER_ID(getActivity()), token);
            // Runs asynchronously, so the callback can arrive after the fragment has been
            // detached; this is why setData sits behind an activity check.
            call.enqueue(new Callback<ProfileResponse>() {
                @Override
                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                    Log.d("aboutMe", String.valueOf(response));

                    if (response.isSuccessful()) {

                        // Only a status of 1 is stored; other statuses and unsuccessful HTTP
                        // responses leave the stored values unchanged.
                        if (response.body().getStatus() == 1) {

                            String dob = response.body().getMessage().getDob();
                            String SafeMode = String.valueOf(response.body().getMessage().getSafeMode());

                            final SharedPreferences.Editor editor = mPreferences.edit();
                            editor.putInt("id", response.body().getMessage().getId());
                            editor.putString("email", response.body().getMessage().getEmail());
                            editor.putString("name", response.body().getMessage().getUserName());
                            editor.putString("city", response.body().getMessage().getCity());
                            editor.putString("country", response.body().getMessage().getCountry());
                            editor.putString("profile_image", response.body().getMessage().getProfileImage());
                            editor.putString("filterPassword", response.body().getMessage().getPasswordpin());
                            editor.putString(HushConstants.INTEREST, response.body().getMessage().getInterest());
                            // A safe mode value that renders as the text "null" is stored as "0".
                            // For example, a null value becomes "null" through String.valueOf and
                            // is then saved as "0".
                            if (SafeMode.equalsIgnoreCase("null")) {
                                editor.putString("safe_mode", "0" );
                            } else {
                                editor.putString("safe_mode", SafeMode);
                            }
                            editor.putString("about", response.body().getMessage().getAbout());
                            // Stores the age derived from the date of birth by
                            // CommonUtils.getAgeCalculated, not the raw date.
                            editor.putString("age", CommonUtils.getAgeCalculated(dob));

                            editor.apply();
                            int _dailyLike = response.body().getMessage().getLikecount();
                            int _seenTodayCount = response.body().getMessage().getSeencount();


                            if (getActivity() != null) {
                                setData();

                            }
                        }
                    }
                }

                // Failures are ignored, and the previously stored profile values stay in place.
                @Override
                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                }
            });

        }

    }

    /**
     * Sends the about text, coordinates, six image slots and the SplashActivity preference values
     * in one multipart request. It refetches the profile when the server returns status 1.
     */
    private void updateProfile() {
        final String token = SharedpreferenceUtility.getInstance(getActivity()).getString("token");
        // Multipart your files in single call
        if (InternetConnection.checkConnection(getActivity())) {
            // The dialog is hidden again in the callbacks below.
            showloadingDialog("");

            RetroInterface service = RetroClient.getApiServices();
            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(getActivity())));
            RequestBody about = RequestBody.create(MediaType.parse("text/plain"), ProfileFragment.aboutStr);
            RequestBody lati = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
            RequestBody longi = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);


            // Each slot sends a part under a fixed form name whether or not a path is set. An
            // empty path yields an empty part with an empty file name, so the request always
            // carries all six parts; for example, with only imagePthStr2 set, "image1" carries the
            // file and the others are empty.
            if (!imagePthStrProfile.equals("")) {
                File file = new File(imagePthStrProfile);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", file.getName(), requestFile);
            } else {
                imageFileBodyProfilePic = MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            if (!imagePthStr1.equals("")) {
                File file = new File(imagePthStr1);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBody1 = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
            } else {
                imageFileBody1 = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            if (!imagePthStr2.equals("")) {
                File file = new File(imagePthStr2);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBody2 = MultipartBody.Part.createFormData("image1", file.getName(), requestFile);
            } else {
                imageFileBody2 = MultipartBody.Part.createFormData("image1", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            if (!imagePthStr3.equals("")) {
                File file = new File(imagePthStr3);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBody3 = MultipartBody.Part.createFormData("image2", file.getName(), requestFile);
            } else {
                imageFileBody3 = MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            if (!imagePthStr4.equals("")) {
                File file = new File(imagePthStr4);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBody4 = MultipartBody.Part.createFormData("image3", file.getName(), requestFile);
            } else {
                imageFileBody4 = MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            if (!imagePthStr5.equals("")) {
                File file = new File(imagePthStr5);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                imageFileBody5 = MultipartBody.Part.createFormData("image4", file.getName(), requestFile);
            } else {
                imageFileBody5 = MultipartBody.Part.createFormData("image4", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
            }

            // The relationship, friends, fun, conversation and specified values come from static
            // fields on SplashActivity and are sent as plain text in this order.
            Call<UpdateResponse> call = service.updateProfile(userId, about, imageFileBodyProfilePic, imageFileBody1, imageFileBody2, imageFileBody3, imageFileBody4, imageFileBody5, lati, longi,
                    RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship),
                    RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends),
                    RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun),
                    RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation),
                    RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified), token);

            //calling the api
            call.enqueue(new Callback<UpdateResponse>() {
                @Override
                public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {

                    // On status 1 the paths are cleared, the dialog is closed and the profile is
                    // refetched, so the stored values match the server.
                    if (response.body().getStatus() == 1) {

                        imagePthStrProfile = "";
                        imagePthStr1 = "";
                        imagePthStr2 = "";
                        imagePthStr3 = "";
                        imagePthStr4 = "";
                        imagePthStr5 = "";
                        hideloadingDialog();
                        getProfile();
                        showSuccessAlert(getResources().getString(R.string.text_success_profile_updated));
                    }
                }

                @Override
                public void onFailure(Call<UpdateResponse> call, Throwable t) {
                    // The error message is shown only while the fragment is still attached,
                    // because getResources needs an activity.
                    hideloadingDialog();
                    if (getActivity() != null) {
                        showError(getResources().getString(R.string.some_error_occuered));
                    }

                }
            });
        } else {

            // Without a connection, the snackbar is anchored on the lnProfileFragment layout.
            if (getActivity() != null) {
                InternetConnection.showSnack(getActivity(), false, lnProfileFragment);
            }
        }
    }


}
