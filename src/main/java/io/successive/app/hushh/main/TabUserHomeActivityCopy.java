/*
 * Runs the signed-in home screen: a three-page pager (TinderFragment, MessageFragment,
 * ProfileFragment) tied to a tab bar whose custom icons are swapped and resized by switchMainPos
 * whenever a tab is selected. onCreate builds the pager, picks the starting page from the static
 * POS, and only then builds the tab icons, so that order of calls matters. Each onResume adds the
 * keyboard watcher once, posts an online status, asks for location permission and fetches the
 * profile. A successful profile fetch writes the user's fields to shared preferences and to static
 * fields of SplashActivity and NearByFragment. With location permission and GPS it then copies the
 * position into HushConstants and posts a profile update built from those statics.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import io.successive.app.hushh.utils.CommonViewPagerAdapter;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.NonSwipeableViewPager;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NewApi lint warnings are suppressed for the whole class; the permission helpers guard their
 * runtime calls with an SDK_INT check of 23 themselves.
 */
@SuppressLint("NewApi")
public class TabUserHomeActivityCopy extends BaseActivity {
    /**
     * Static page selector read by initUI on each creation: a value of 1 selects page 0 once and
     * is then reset to 0; any other value selects page 1.
     */
    public static int POS;
    /**
     * Holds the most recently created instance and is returned by getInstance. It is cleared when
     * that instance is destroyed.
     */
    public static TabUserHomeActivityCopy userHomeActivity;
    int padding = 30;
    int margin = 22;
    int paddingZero = 0;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPagerContainer)
    NonSwipeableViewPager viewpager;
    @BindView(R.id.rl_main)
    RelativeLayout relativeLayout;
    @BindView(R.id.frameSpaceBar)
    FrameLayout frameSpaceBar;
    @BindView(R.id.settingsIV)
    ImageView settingsIV;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    ViewGroup.MarginLayoutParams marginParams1;
    ViewGroup.MarginLayoutParams marginParams2;
    ViewGroup.MarginLayoutParams marginParams3;
    ImageView tabIconImageView1, tabIconImageView2, tabIconImageView3;
    /**
     * Storage and camera permission flag; it is only ever set to true, by askForStoragePermission
     * or by a granted result for request code 101.
     */
    private boolean allowed;
    /**
     * Guards HideKeypad so the global layout listener is registered at most once per instance,
     * although onResume calls it every time.
     */
    private boolean keypadListenerAdded;
    /**
     * Limits updateProfile to one automatic retry per chain; getProfile resets it to false just
     * before each new update.
     */
    private boolean updateRetried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_tab_activity);
        activity = this;
        userHomeActivity = this;
        bind();
        askForStoragePermission();
        createViewPager(viewpager);
        initUI();
        tabLayout.setupWithViewPager(viewpager);
        createTabIcons();
        touchScreen();
    }

    @SuppressLint("InflateParams")
    private void createTabIcons() {
        View tabOne = LayoutInflater.from(this).inflate(R.layout.custom_home_tab, null, false);
        View tabTwo = LayoutInflater.from(this).inflate(R.layout.custom_home_tab, null, false);
        View tabThree = LayoutInflater.from(this).inflate(R.layout.custom_home_tab, null, false);
        tabIconImageView1 = tabOne.findViewById(R.id.tabIconImageView);
        tabIconImageView2 = tabTwo.findViewById(R.id.tabIconImageView);
        tabIconImageView3 = tabThree.findViewById(R.id.tabIconImageView);
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        // The page chosen in initUI is the starting selection.
        final int startPos = viewpager.getCurrentItem();
        final TabLayout.Tab tab = tabLayout.getTabAt(startPos);
        // The custom view is marked selected by hand, and switchMainPos is called directly,
        // because the selection listener is attached only afterwards and would not fire for this
        // first selection.
        tab.getCustomView().setSelected(true);
        tabLayout.setScrollPosition(startPos, 1f, true);
        tab.select();
        switchMainPos(startPos);
        // From here on, every tab change restyles the icons through switchMainPos.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabCopy) {
                switchMainPos(tabCopy.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Any touch on the root layout hides the soft keyboard if a view holds focus. Returning false
     * leaves the event unconsumed, so it still reaches the touched child views.
     */
    public void touchScreen() {
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    inputManager.hideSoftInputFromWindow(
                            focused.getWindowToken(), 0);
                }
                return false;
            }

        });

    }

    /**
     * Restyles the three tab icons for the selected page. Sizes are written straight into
     * LayoutParams and are therefore pixels: the selected icon gets 90 by 90 and the other two get
     * 35 by 35. Position 0 only swaps images, so sizes, settingsIV visibility and the header
     * background keep whatever position 1 or 2 last set. Any other position does nothing.
     */
    private void switchMainPos(int pos) {
        switch (pos) {
            case 0:
                tabIconImageView2.setImageResource(R.mipmap.msg_bottom_unselect);
                tabIconImageView3.setImageResource(R.mipmap.profile_bottom_unselect);
                tabIconImageView1.setImageResource(R.mipmap.heart_bottom_select);
                break;
            case 1:
                tabIconImageView2.setImageResource(R.drawable.select_message);
                tabIconImageView3.setImageResource(R.drawable.unselect_profile);
                tabIconImageView1.setImageResource(R.drawable.ic_fav_tab_unselect);
                // On the message page the settings icon is hidden and the header gets the drawable
                // background; the profile page below shows the icon and uses a plain colour
                // instead.
                settingsIV.setVisibility(View.GONE);
                frameSpaceBar.setBackgroundResource(R.drawable.hush_bg);
                tabIconImageView1.getLayoutParams().height = 35;
                tabIconImageView3.getLayoutParams().height = 35;
                tabIconImageView1.getLayoutParams().width = 35;
                tabIconImageView3.getLayoutParams().width = 35;
                tabIconImageView2.getLayoutParams().height = 90;
                tabIconImageView2.getLayoutParams().width = 90;
                break;
            case 2:
                tabIconImageView2.setImageResource(R.drawable.ic_conversation_tab);
                tabIconImageView3.setImageResource(R.drawable.select_profile);
                tabIconImageView1.setImageResource(R.drawable.ic_fav_tab_unselect);
                tabIconImageView1.getLayoutParams().height = 35;
                tabIconImageView2.getLayoutParams().height = 35;
                tabIconImageView1.getLayoutParams().width = 35;
                tabIconImageView2.getLayoutParams().width = 35;
                tabIconImageView3.getLayoutParams().height = 90;
                tabIconImageView3.getLayoutParams().width = 90;
                frameSpaceBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.profilebg));
                settingsIV.setVisibility(View.VISIBLE);
                break;
        }

    }

    private void createViewPager(ViewPager viewPager) {
        // Page order here defines the tab indexes used in switchMainPos and initUI: 0 Tinder, 1
        // Message, 2 Profile.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(TinderFragment.newInstance(), "Request");
        adapter.addFrag(new MessageFragment(), "Message");
        adapter.addFrag(new ProfileFragment(), "Profile");
        viewPager.setAdapter(adapter);
    }

    /**
     * Example: with POS at its default 0, the pager opens on page 1, the messages. If a caller
     * sets POS to 1 before launch, page 0 opens and POS returns to 0, so the next creation lands
     * on page 1 again.
     */
    private void initUI() {
        settingsIV.setVisibility(View.GONE);
        // Runs after the adapter is set in onCreate.
        if (POS != 1) {
            viewpager.setCurrentItem(1);
        } else {
            viewpager.setCurrentItem(0);
            POS = 0;
        }
    }

    /**
     * May return null once the last registered instance is destroyed, or before any instance has
     * been created.
     */
    public static TabUserHomeActivityCopy getInstance() {
        return userHomeActivity;
    }


    /**
     * Opens the settings screen when settingsIV is tapped; the click is wired up in the binding
     * class.
     */
    @OnClick(R.id.settingsIV)
    void Settings() {
        Intent intent = new Intent(activity, SettingScreenActivity.class);
        startNewIntent(intent);
    }

    /**
     * Runs on every onResume but adds the layout listener only once. It hides rlBottom while the
     * keyboard is up.
     */
    private void HideKeypad() {
        if (keypadListenerAdded) {
            return;
        }
        keypadListenerAdded = true;
        final FrameLayout rlHome = findViewById(R.id.frameSpaceBar);
        rlHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Example: with a root height of 2000 and r.bottom at 1200, keypadHeight is 800,
                // which is above the 300 threshold (15 percent), so rlBottom is hidden. With
                // r.bottom at 1900 the gap is 100, so rlBottom is shown.
                Rect r = new Rect();
                rlHome.getWindowVisibleDisplayFrame(r);
                int screenHeight = rlHome.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                double keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    rlBottom.setVisibility(View.GONE);

                } else {
                    rlBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Back presses are consumed with no action, so the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so an older instance destroyed after
        // a newer one was created does not wipe the newer reference.
        if (userHomeActivity == this) {
            userHomeActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // HideKeypad is idempotent, but the other three calls run on every resume.
        // askForLocPermission runs both here and inside getProfile's response, so the permission
        // prompt can be requested twice per resume while location is denied.
        super.onResume();
        HideKeypad();
        SetStatus();
        askForLocPermission();
        getProfile();
    }

    /**
     * Posts an online status only when InternetConnection reports a connection; both the response
     * and any failure are ignored.
     */
    private void SetStatus() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            RetroInterface apiService = RetroClient.getApiServices();
            OnlineStatusRequest postData = new OnlineStatusRequest();
            postData.setUserId(CommonUtils.USER_ID(activity));
            postData.setStatus(HushConstants.STATUS_ONLINE);
            Call<OnlineStatusResponse> call = apiService.SetStatus(postData, token);
            call.enqueue(new Callback<OnlineStatusResponse>() {
                @Override
                public void onResponse(Call<OnlineStatusResponse> call, Response<OnlineStatusResponse> response) {
                }

                @Override
                public void onFailure(Call<OnlineStatusResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * The return value reflects only the state before this call. When a request is made it returns
     * the old flag, false on first launch, and the granted result arrives later in
     * onRequestPermissionsResult. Both branches send the same four permissions under code 101.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                }
            } else {
                allowed = true;
            }
        } else {
            allowed = true;
        }

        return allowed;
    }

    /**
     * 101 covers the storage request and only grantResults[0], READ_EXTERNAL_STORAGE, is checked.
     * The location request uses 102 and is not handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    allowed = true;
                } else {
                    showToast("No permission for Storage");

                }
                return;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager connectivityManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            connectivityManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
        return true;
    }

    /**
     * Unlike SetStatus, this runs without a connectivity check; a network failure lands in
     * onFailure, which ignores it.
     */
    private void getProfile() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        int userId = CommonUtils.USER_ID(activity);
        RetroInterface apiService = RetroClient.getApiServices();
        Call<ProfileResponse> call = apiService.getProfile(userId,
                token);
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {
                    // Only a status of 1 in the body is acted on; any other status, and any
                    // unsuccessful HTTP response, leaves the stored profile unchanged.
                    if (response.body().getStatus() == 1) {
                        // If getSafeMode yields null, String.valueOf gives the text "null", which
                        // is stored as "0" below.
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
                        // The interest value is written both to preferences and to a static on
                        // NearByFragment, so readers of either see the latest fetch.
                        NearByFragment.INTEREST = response.body().getMessage().getInterest();
                        mEditor.putString("age", CommonUtils.getAgeCalculated(response.body().getMessage().getDob()));

                        // These statics are the interest flags that updateProfile later sends. The
                        // "" + concatenation turns a null field into the text "null", which would
                        // then be sent as is.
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
                            // hasLocation must run before updateProfile, because it is what writes
                            // the HushConstants coordinates that updateProfile reads. Without
                            // permission, the request for code 102 is made and no update is sent.
                            if (askForLocPermission()) {
                                if (hasLocation()) {
                                    updateRetried = false;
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
     * Builds a multipart update from preference values, the HushConstants coordinates and the
     * SplashActivity flags. Each field is sent as a text/plain part.
     */
    private void updateProfile() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        Log.e("UPDATE", "YESS");
        RetroInterface apiService = RetroClient.getApiServices();
        final RequestBody usrId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        final RequestBody about = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_ABOUT(activity));
        final RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Latitude);
        final RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), HushConstants.Longitude);

        final RequestBody relationship = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.relationship);
        final RequestBody friends = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.friends);
        final RequestBody fun = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.fun);
        final RequestBody conversation = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.conversation);
        final RequestBody specified = RequestBody.create(MediaType.parse("text/plain"), SplashActivity.specified);

        // All six image parts share one empty body and an empty file name, so the update carries
        // no image data. Only the text fields change.
        RequestBody EmptyImage = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        MultipartBody.Part files1 = MultipartBody.Part.createFormData("Profile_image", "", EmptyImage);
        MultipartBody.Part files2 = MultipartBody.Part.createFormData("image", "", EmptyImage);
        MultipartBody.Part files3 = MultipartBody.Part.createFormData("imageSkretch", "", EmptyImage);
        MultipartBody.Part files4 = MultipartBody.Part.createFormData("image2", "", EmptyImage);
        MultipartBody.Part files5 = MultipartBody.Part.createFormData("image3", "", EmptyImage);
        MultipartBody.Part files6 = MultipartBody.Part.createFormData("image4", "", EmptyImage);

        Call<UpdateResponse> call = apiService.updateProfile(usrId, about, files1, files2, files3, files4, files5, files6, latitude, longitude, relationship, friends, fun, conversation, specified, token);
        call.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {

            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // On the first failure this calls itself once more while permission and GPS hold;
                // later attempts wait for the next resume. A successful response is ignored.
                if (!updateRetried && askForLocPermission() && hasLocation()) {
                    updateRetried = true;
                    updateProfile();
                }
            }
        });
    }

    /**
     * Unlike askForStoragePermission, this keeps no field: it returns true only when fine location
     * is already granted, or on API levels below 23. Otherwise it requests fine and coarse
     * location under code 102 and returns false.
     */
    public boolean askForLocPermission() {
        boolean allowedCopy = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            102);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            102);
                }
            } else {
                allowedCopy = true;
            }
        } else {
            allowedCopy = true;
        }
        return (allowedCopy);
    }

    /**
     * A new GPSTracker is created on each call. The shared coordinate statics are overwritten only
     * when tracking is enabled; otherwise they keep their previous values, and false is returned.
     */
    private boolean hasLocation() {
        GPSTracker gpsTracker = new GPSTracker(activity);
        if (gpsTracker.getIsGPSTrackingEnabled()) {
            HushConstants.Latitude = String.valueOf(gpsTracker.latitude);
            HushConstants.Longitude = String.valueOf(gpsTracker.longitude);
            return true;
        }
        return false;
    }


}
