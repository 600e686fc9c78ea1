/*
 * Runs the three-tab home screen. Bottom-bar image pairs switch between a match fragment, a
 * message fragment and a profile fragment, and each switch replaces the content of the single
 * fragment container. On every resume it marks the user online, checks location permission and
 * fetches the profile. A successful fetch caches the profile fields in shared preferences and in
 * static fields of SplashActivity and NearByFragment. If location permission is granted and GPS
 * tracking is enabled, it then sends the coordinates back through a multipart profile update,
 * which is retried at most once. A static reference to the last created instance lets other code
 * reach it through getInstance, and back must be pressed twice within two seconds to finish.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.MessageFragment;
import io.successive.app.hushh.fragments.NearByFragment;
import io.successive.app.hushh.fragments.ProfileFragment;
import io.successive.app.hushh.fragments.TinderFragment;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusRequest;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusResponse;
import io.successive.app.hushh.pojoModel.profile.ProfileResponse;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses API-level lint warnings for the whole class, including calls such as
 * removeOnGlobalLayoutListener.
 */
@SuppressLint("NewApi")
public class TabUserHomeActivity extends BaseActivity {

    /**
     * Shared static position value. initUI turns a value of 1 into 0 and leaves any other value
     * unchanged.
     */
    public static int POS;
    /**
     * Bottom bar whose background switchMainPos sets to white on the match tab and to transparent
     * on the other two tabs.
     */
    @BindView(R.id.lnBottom)
    LinearLayout lnBottom;
    /**
     * Each tab has a selected and an unselected image, and switchMainPos shows exactly one of each
     * pair. Clicks are bound only to the unselected images, so tapping the tab that is already
     * shown does nothing.
     */
    @BindView(R.id.favUnselectImageView)
    ImageView favUnselectImageView;
    @BindView(R.id.favSelectImageView)
    ImageView favSelectImageView;
    @BindView(R.id.profileUnselectImageView)
    ImageView profileUnselectImageView;
    @BindView(R.id.profileSelectImageView)
    ImageView profileSelectImageView;
    @BindView(R.id.chatUnselectImageView)
    ImageView chatUnSelectImageView;
    /**
     * Shown only while the profile tab is active.
     */
    @BindView(R.id.settingsIV)
    ImageView settingsIV;
    @BindView(R.id.chatSelectImageView)
    ImageView chatSelectImageView;

    /**
     * The three fragments are created once with the activity and reused, so every tab switch puts
     * the same instance back into the container.
     */
    TinderFragment tinderFragment = TinderFragment.newInstance();

    MessageFragment messageFragment = new MessageFragment();


    ProfileFragment profileFragment = new ProfileFragment();

    /**
     * Set in onCreate to the most recently created instance and handed out by getInstance.
     */
    public static TabUserHomeActivity userHomeActivity;

    /**
     * Tags passed to replace, which let each fragment be found by tag in the fragment manager.
     */
    private final String TAG_TINDER = "match";
    private final String TAG_MESSAGE = "message";
    private final String TAG_PROFILE = "profile";
    @BindView(R.id.rl_main)
    RelativeLayout relativeLayout;

    /**
     * Becomes true once storage access counts as granted, either up front or through the
     * permission result.
     */
    private boolean allowed;
    @BindView(R.id.frameSpaceBar)
    FrameLayout frameSpaceBar;

    /**
     * Armed by the first back press and cleared by a delayed runnable two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Kept so that HideKeypad, which runs on every onResume, can remove the previous listener
     * before adding a new one. Without this, listeners would pile up on the view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypadListener;

    /**
     * Limits updateProfile to one automatic resend after a failure.
     */
    private boolean updateRetried;

    /**
     * bind must run before initUI, because initUI touches the bound settingsIV view. The inherited
     * activity field must be set before askForStoragePermission, which passes it to the permission
     * calls. The screen always opens on the message tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_tab_activity);
        activity = this;
        userHomeActivity = this;
        bind();
        initUI();
        askForStoragePermission();
        switchMainPos(1);
    }


    /**
     * Opens the match tab.
     */
    @OnClick(R.id.favUnselectImageView)
    void Fav() {
        switchMainPos(0);
    }

    /**
     * Opens the message tab.
     */
    @OnClick(R.id.chatUnselectImageView)
    void Message() {
        switchMainPos(1);
    }

    /**
     * The profile tab opens only when the connection check passes. Otherwise a snackbar is shown
     * on the root layout and the current tab stays.
     */
    @OnClick(R.id.profileUnselectImageView)
    void Profile() {
        if (!InternetConnection.checkConnection(getApplicationContext())) {
            InternetConnection.showSnack(TabUserHomeActivity.this, false, relativeLayout);
        } else {
            switchMainPos(2);
        }
    }

    /**
     * Installs a touch listener on the root layout that hides the soft keyboard from whichever
     * view has focus. It returns false so the touch is not consumed and still reaches other
     * handlers.
     */
    public void touchScreen() {
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }


                return false;
            }
        });
    }

    /**
     * Index 0 is match, 1 is message and 2 is profile. Any other index changes nothing. Each case
     * sets all six tab images, the bar colour and the settings icon, so the bar always reflects
     * exactly one active tab.
     */
    private void switchMainPos(int pos) {
        switch (pos) {

            case 0:
                lnBottom.setBackgroundColor(getResources().getColor(R.color.white));
                profileSelectImageView.setVisibility(View.GONE);
                profileUnselectImageView.setVisibility(View.VISIBLE);
                favSelectImageView.setVisibility(View.VISIBLE);
                favUnselectImageView.setVisibility(View.GONE);
                chatSelectImageView.setVisibility(View.GONE);
                chatUnSelectImageView.setVisibility(View.VISIBLE);
                loadFragment(tinderFragment, TAG_TINDER);
                settingsIV.setVisibility(View.GONE);
                break;
            case 1:
                lnBottom.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                profileSelectImageView.setVisibility(View.GONE);
                profileUnselectImageView.setVisibility(View.VISIBLE);
                favSelectImageView.setVisibility(View.GONE);
                favUnselectImageView.setVisibility(View.VISIBLE);
                chatSelectImageView.setVisibility(View.VISIBLE);
                chatUnSelectImageView.setVisibility(View.GONE);
                loadFragment(messageFragment, TAG_MESSAGE);
                settingsIV.setVisibility(View.GONE);
                break;

            case 2:
                lnBottom.setBackgroundColor(getResources().getColor(R.color.float_transparent));
                profileSelectImageView.setVisibility(View.VISIBLE);
                profileUnselectImageView.setVisibility(View.GONE);
                favSelectImageView.setVisibility(View.GONE);
                favUnselectImageView.setVisibility(View.VISIBLE);
                chatSelectImageView.setVisibility(View.GONE);
                chatUnSelectImageView.setVisibility(View.VISIBLE);
                loadFragment(profileFragment, TAG_PROFILE);
                settingsIV.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Replaces the content of the container with the given fragment. popBackStack is queued before
     * the commit, so any top back-stack entry is popped before the replace runs. The replace
     * itself is not added to the back stack, so back presses go to onBackPressed rather than to
     * the previous tab.
     */
    public void loadFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        getSupportFragmentManager().popBackStack();
        transaction.commit();
    }

    /**
     * Public entry point that lets other code switch this screen to the profile tab.
     */
    public void loadProfileFragment() {
        switchMainPos(2);
    }

    /**
     * Hides the settings icon until a switch to the profile tab shows it.
     */
    private void initUI() {
        settingsIV.setVisibility(View.GONE);
        if (POS == 1)
            POS = 0;
    }

    /**
     * Returns null if no instance has been created yet.
     */
    public static TabUserHomeActivity getInstance() {
        return userHomeActivity;
    }


    /**
     * Opens the settings screen through the startNewIntent helper inherited from the base
     * activity.
     */
    @OnClick(R.id.settingsIV)
    void Settings() {
        startNewIntent(new Intent(activity, SettingScreenActivity.class));
    }

    /**
     * Registers a layout listener on the frame that measures the keypad height on each global
     * layout. Any listener left from an earlier call is removed first.
     */
    private void HideKeypad() {
        final FrameLayout rlHome = (FrameLayout) findViewById(R.id.frameSpaceBar);
        if (keypadListener != null) {
            rlHome.getViewTreeObserver().removeOnGlobalLayoutListener(keypadListener);
        }
        rlHome.getViewTreeObserver().addOnGlobalLayoutListener(keypadListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlHome.getWindowVisibleDisplayFrame(r);

                int screenHeight = rlHome.getRootView().getHeight();
                // The keypad height is the root view height minus the bottom of the visible frame.
                // For example, a root height of 1920 and a visible bottom of 1100 give 820.
                int keypadHeight = screenHeight - r.bottom;
            }
        });

    }

    /**
     * Runs on every return to the foreground, so the online status, the location check and the
     * profile refresh repeat each time. getProfile can in turn trigger updateProfile.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HideKeypad();
        SetStatus();
        askForLocPermission();
        getProfile();
    }

    /**
     * Marks the user online using the stored token and user id. The request is sent and the result
     * is not handled. When there is no connection, nothing is sent.
     */
    private void SetStatus() {

        String token = SharedpreferenceUtility.getInstance(getApplication()).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            RetroInterface apiServices = RetroClient.getApiServices();
            OnlineStatusRequest request = new OnlineStatusRequest();
            request.setUserId(CommonUtils.USER_ID(activity));
            request.setStatus(HushConstants.STATUS_ONLINE);
            apiServices.SetStatus(request, token).enqueue(new Callback<OnlineStatusResponse>() {
                @Override
                public void onResponse(@NonNull Call<OnlineStatusResponse> call, @NonNull Response<OnlineStatusResponse> response) {

                }

                @Override
                public void onFailure(@NonNull Call<OnlineStatusResponse> call, @NonNull Throwable t) {

                }
            });

        }
    }

    /**
     * Returns true when the SDK is below M, or when both read-storage and camera permission are
     * already granted. Otherwise both branches request the same four permissions with code 101 and
     * return the current value of allowed, which is false until a grant arrives in
     * onRequestPermissionsResult.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 101);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 101);
                }
            } else {
                allowed = true;
            }
        } else {
            allowed = true;
        }
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 101, the storage request, is handled here. Results for the location request
        // code 102 fall through unused.
        switch (requestCode) {
            case 101:
                // Only the first result, read storage, decides the outcome, so a denied camera
                // permission alone still sets allowed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {
                    showToast("No permission for Storage");
                }
        }
    }

    /**
     * Touches that no view consumes hide the soft keyboard. getCurrentFocus may be null, which the
     * catch absorbs. Returning true marks the event as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        closeApp();
    }

    /**
     * The first press shows a warning and arms the flag for 2000 ms. A second press inside that
     * window finishes the activity, and a later press starts the cycle again.
     */
    private void closeApp() {
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getResources().getString(R.string.exit_warm), Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Fetches the profile for the stored user id and token. Only a successful HTTP response whose
     * body status is 1 is processed.
     */
    private void getProfile() {

        String token = SharedpreferenceUtility.getInstance(TabUserHomeActivity.this).getString("token");
        int id = CommonUtils.USER_ID(activity);
        RetroInterface apiServices = RetroClient.getApiServices();
        Call<ProfileResponse> call = apiServices.getProfile(id, token);
        call.enqueue(new retrofit2.Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {

                        // String.valueOf turns a null object into the text "null", which the check
                        // below maps to "0" before storing.
                        String safeMode = String.valueOf(response.body().getMessage().getSafeMode());
                        mEditor = mPreferences.edit();
                        mEditor.putInt("id", response.body().getMessage().getId());
                        mEditor.putString("email", response.body().getMessage().getEmail());
                        mEditor.putString("name", response.body().getMessage().getUserName());
                        mEditor.putString("city", response.body().getMessage().getCity());
                        mEditor.putString("country", response.body().getMessage().getCountry());
                        mEditor.putString("profile_image", response.body().getMessage().getProfileImage());
                        mEditor.putString("about", response.body().getMessage().getAbout());
                        mEditor.putString("filterPassword", response.body().getMessage().getPasswordpin());
                        mEditor.putString(HushConstants.INTEREST, response.body().getMessage().getInterest());
                        // Also published to a static field of NearByFragment so that fragment can
                        // read the interest without the preferences.
                        NearByFragment.INTEREST = response.body().getMessage().getInterest();
                        mEditor.putString("age", CommonUtils.getAgeCalculated(response.body().getMessage().getDob()));
                        // String concatenation stores a null value as the text "null". These five
                        // static fields are later sent as form parts by updateProfile.
                        SplashActivity.relationship = "" + response.body().getMessage().getRelationship();
                        SplashActivity.friends = "" + response.body().getMessage().getFriends();
                        SplashActivity.fun = "" + response.body().getMessage().getFun();
                        SplashActivity.conversation = "" + response.body().getMessage().getIntellegentConversation();
                        SplashActivity.specified = "" + response.body().getMessage().getNothingSpecific();
                        if (safeMode.equalsIgnoreCase("null")) {
                            mEditor.putString("safe_mode", "0");
                        } else {
                            mEditor.putString("safe_mode", safeMode);
                        }
                        Log.e("safe mode", safeMode);
                        mEditor.apply();
                        try {
                            // The update is sent only when location permission is granted and GPS
                            // tracking is enabled. When permission is missing, askForLocPermission
                            // requests it and nothing is shown here. Any exception from these
                            // checks is shown in an alert.
                            if (askForLocPermission()) {
                                if (hasLocation()) {
                                    updateProfile();
                                } else {
                                    showError(getResources().getString(R.string.error_enable_gps));
                                }
                            }
                        } catch (Exception e) {
                            showAlert(e.getMessage() + "!!");
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Sends the user id, the about text, the latitude and longitude placed in HushConstants by
     * hasLocation, and the five SplashActivity values filled by getProfile. It depends on both of
     * those having run first.
     */
    private void updateProfile() {
        String token = SharedpreferenceUtility.getInstance(TabUserHomeActivity.this).getString("token");
        Log.e("UPDATE", "YESS");
        RetroInterface apiServices = RetroClient.getApiServices();
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        RequestBody about = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_ABOUT(activity));
        RequestBody lat = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        RequestBody longi = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);
        // Image parts are sent empty so only the text fields get updated
        apiServices.updateProfile(id, about,
                MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                MultipartBody.Part.createFormData("imageSkretch", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                MultipartBody.Part.createFormData("image4", "", RequestBody.create(MediaType.parse("multipart/form-data"), "")),
                lat,
                longi,
                RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship),
                RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends),
                RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun),
                RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation),
                RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified), token).enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(@NonNull Call<UpdateResponse> call, @NonNull Response<UpdateResponse> response) {
                // A response of any kind clears the retry flag, so the next failure may be retried
                // again.
                updateRetried = false;
            }

            @Override
            public void onFailure(@NonNull Call<UpdateResponse> call, @NonNull Throwable t) {
                // Example: the first failure finds the flag false, sets it and resends. If the
                // resend also fails, the flag is found true, cleared, and no further attempt is
                // made.
                if (updateRetried) {
                    updateRetried = false;
                    return;
                }
                if (askForLocPermission()) {
                    if (hasLocation()) {
                        updateRetried = true;
                        updateProfile();
                    }
                }
            }
        });
    }

    /**
     * Returns true when the SDK is below M or fine location is already granted. Otherwise both
     * branches request fine and coarse location with code 102 and return false without waiting for
     * the answer.
     */
    public boolean askForLocPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);

                } else {

                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 102);

                }
                return false;
            }
        }
        return true;
    }

    /**
     * A new tracker is created on each call. When tracking is enabled, its coordinates are written
     * as strings into the shared static fields that updateProfile sends. When tracking is
     * disabled, those fields are left as they were.
     */
    private boolean hasLocation() {
        GPSTracker gpsTracker = new GPSTracker(activity);

        if (gpsTracker.getIsGPSTrackingEnabled()) {
            HushConstants.Latitude = String.valueOf(gpsTracker.latitude);
            HushConstants.Longitude = String.valueOf(gpsTracker.longitude);
            return true;
        } else {
            return false;
        }
    }
}
