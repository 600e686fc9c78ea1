/*
 * Hosts the user home screen: a non-swipeable pager of three fragments (invite requests, messages,
 * profile) driven by a bottom bar whose centre button opens messages and whose two side items open
 * invite requests and profile. onCreate builds the pages and bar, then checks location permission
 * and GPS, copying coordinates into HushConstants or showing an error. Each onResume installs a
 * one-time keyboard listener that hides the bottom bar while the keyboard is open, and sends an
 * online-status request. A static field exposes the latest instance through getInstance, and a
 * static POS chooses the opening page.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hush.libs.utils.spacenavigation.SpaceItem;
import io.successive.app.hush.libs.utils.spacenavigation.SpaceNavigationView;
import io.successive.app.hush.libs.utils.spacenavigation.SpaceOnClickListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.InviteRequestFragment;
import io.successive.app.hushh.fragments.MessageFragment;
import io.successive.app.hushh.fragments.ProfileFragment;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusRequest;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.NonSwipeableViewPager;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class UserHomeActivity extends BaseActivity {

    /**
     * Bar item indexes 0 and 1 map to pager pages 0 and 2; the centre button maps to page 1.
     */
    @BindView(R.id.space)
    SpaceNavigationView spaceNavigationView;
    /**
     * Pages in pager order: 0 InviteRequestFragment, 1 MessageFragment, 2 ProfileFragment.
     */
    List<Fragment> fragment;
    @BindView(R.id.viewPagerContainer)
    NonSwipeableViewPager viewPagerContainer;
    @BindView(R.id.frameSpaceBar)
    FrameLayout frameSpaceBar;
    @BindView(R.id.settingsIV)
    ImageView settingsIV;
    @BindView(R.id.logoutIV)
    ImageView logoutIV;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Start-page switch read by initUI: 1 opens page 0 once and is reset to 0; any other value
     * opens page 1.
     */
    public static int POS;
    /**
     * Set to the newest instance in onCreate and returned by getInstance.
     */
    public static UserHomeActivity userHomeActivity;

    /**
     * Kept so HideKeypad registers the layout listener only once per activity.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypadListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_home_spacebar);
        activity = UserHomeActivity.this;
        userHomeActivity = this;

        bind();
        // Passes the saved state to the bar before initUI adds its items.
        spaceNavigationView.initWithSaveInstanceState(savedInstanceState);
        initUI();
        // When permission is missing or GPS is off, the GPS error is shown; the permission dialog
        // may appear at the same time.
        if(!hasLocation())
        {
            showError(getResources().getString(R.string.error_enable_gps));
        }

    }

    private void initUI() {

        // The list order defines the page indexes that the listeners below switch to.
        fragment = new ArrayList<>();
        fragment.add(new InviteRequestFragment());
        fragment.add(new MessageFragment());
        fragment.add(new ProfileFragment());

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragment);
        viewPagerContainer.setAdapter(pagerAdapter);


        spaceNavigationView.showIconOnly();
        // Only two side items are added; the centre button is separate and stands for the message
        // page.
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.addfriend));
        spaceNavigationView.addSpaceItem(new SpaceItem("", R.drawable.profile));

        mListeners();


        // The active colour starts gray to match the message page shown by default.
        spaceNavigationView.setActiveSpaceItemColor(ContextCompat.getColor(this, R.color.appGray));
        logoutIV.setVisibility(View.GONE);
        settingsIV.setVisibility(View.GONE);

        // Example: POS set to 1 shows page 0 and resets POS to 0, so the next creation falls back
        // to page 1.
        if (POS != 1) {
            viewPagerContainer.setCurrentItem(1);
        } else {
            viewPagerContainer.setCurrentItem(0);
            POS = 0;
        }


    }

    private void mListeners() {

        spaceNavigationView.setSpaceOnClickListener(new SpaceOnClickListener() {
            @Override
            public void onCentreButtonClick() {
                // Restores the message-page look: shared background, hidden settings and logout
                // icons, and both item colours gray so no side item looks selected.
                frameSpaceBar.setBackgroundResource(R.drawable.hush_bg);
                logoutIV.setVisibility(View.GONE);
                settingsIV.setVisibility(View.GONE);
                viewPagerContainer.setCurrentItem(1);
                spaceNavigationView.setActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.appGray));
                spaceNavigationView.setInActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.appGray));
                spaceNavigationView.setCentreButtonRippleColor(ContextCompat.getColor(UserHomeActivity.this, R.color.colorPrimaryDark));
                spaceNavigationView.changeCenterButtonIcon(R.drawable.message);
            }

            @Override
            public void onItemClick(int itemIndex, String itemName) {
                // Any side item selection grays the centre icon and colours the active item, so
                // the message page no longer looks current.
                spaceNavigationView.changeCenterButtonIcon(R.drawable.message_gray);
                spaceNavigationView.setActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.colorPrimary));
                spaceNavigationView.setInActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.appGray));

                // Indexes other than 0 and 1 change only colours and icon; the pager stays where
                // it is.
                switch (itemIndex) {
                    case 0:

                        settingsIV.setVisibility(View.GONE);
                        viewPagerContainer.setCurrentItem(0);
                        frameSpaceBar.setBackgroundResource(R.drawable.hush_bg);
                        return;
                    case 1:

                        // Only the profile page gets the plain profile background and the settings
                        // button.
                        frameSpaceBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.profilebg));
                        settingsIV.setVisibility(View.VISIBLE);
                        viewPagerContainer.setCurrentItem(2);
                        return;
                }
            }

            @Override
            public void onItemReselected(int itemIndex, String itemName) {

                spaceNavigationView.setActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.colorPrimary));
                spaceNavigationView.setInActiveSpaceItemColor(ContextCompat.getColor(UserHomeActivity.this, R.color.appGray));
                spaceNavigationView.changeCenterButtonIcon(R.drawable.message_gray);

                switch (itemIndex) {
                    case 0:
                        frameSpaceBar.setBackgroundResource(R.drawable.hush_bg);
                        settingsIV.setVisibility(View.GONE);
                        viewPagerContainer.setCurrentItem(0);
                        return;
                    case 1:
                        frameSpaceBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.profilebg));
                        settingsIV.setVisibility(View.VISIBLE);
                        viewPagerContainer.setCurrentItem(2);
                        return;
                }
            }
        });
    }


    /**
     * Serves the fixed fragment list; FragmentStatePagerAdapter may destroy off-screen pages and
     * keep only their saved state.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragment;

        public PagerAdapter(FragmentManager fm, List<Fragment> fragment) {
            super(fm);
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragment.get(position);
        }


        @Override
        public int getCount() {
            return fragment.size();
        }

        @Override
        public void setPrimaryItem(View container, int position, Object object) {

            super.setPrimaryItem(container, position, object);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are removed and fetched again through getItem.
            return POSITION_NONE;
        }
    }

    public static UserHomeActivity getInstance() {
        // Returns null before the first onCreate.
        return userHomeActivity;
    }

    @OnClick(R.id.settingsIV)
    void Settings() {
        // Opens SettingScreenActivity through BaseActivity's startNewIntent.
        startNewIntent(new Intent(activity, SettingScreenActivity.class));

    }

    // Hides the bottom navigation while the soft keyboard is shown
    private void HideKeypad()
    {
        // The listener hangs on frameSpaceBar's view tree but measures the whole window.
        final FrameLayout rlHome = (FrameLayout) findViewById(R.id.frameSpaceBar);
        // Only the first call adds the listener. onResume calls this on every resume.
        if (keypadListener != null) {
            return;
        }
        keypadListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                rlHome.getWindowVisibleDisplayFrame(rect);


                // The root view's height stands for the full screen, including the area the
                // keyboard covers.
                int screenHeight = rlHome.getRootView().getHeight();


                // Example: root height 2000 px and visible frame bottom 1200 px give 800 px; with
                // no keyboard and a 100 px system bar the result is 100 px.
                int keypadHeight = screenHeight - rect.bottom;


                // The 15% threshold separates the keyboard from system bars: with 2000 px it is
                // 300 px, so 800 hides the bar and 100 does not.
                if (keypadHeight > screenHeight * 0.15) {

                    spaceNavigationView.setVisibility(View.GONE);
                    // rlBottom is hidden and shown together with the bar so neither sits above the
                    // keyboard.
                    rlBottom.setVisibility(View.GONE);
                } else {

                    spaceNavigationView.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);

                }
            }
        };
        // Fires on each layout pass of the window, so the bar follows the keyboard as it opens and
        // closes.
        rlHome.getViewTreeObserver().addOnGlobalLayoutListener(keypadListener);
    }

    private boolean hasLocation() {
        GPSTracker gpsTracker;
        boolean hasGPS = false;
        // GPS is read only when permission is already held; otherwise the request was just issued
        // and false is returned.
        if(askForLocPermission())
        {
            // Latitude and longitude are copied as strings into the static HushConstants fields.
            gpsTracker = new GPSTracker(UserHomeActivity.this);
            if (gpsTracker.getIsGPSTrackingEnabled()) {
                HushConstants.Latitude = String.valueOf(gpsTracker.latitude);
                HushConstants.Longitude = String.valueOf(gpsTracker.longitude);
                hasGPS = true;

            }

        }


        // True only when permission is held and the tracker reports GPS tracking enabled.
        return hasGPS;
    }

    /**
     * Asks for location permission
     */
    public boolean askForLocPermission() {
        boolean hasPermission = true;
        // Below Android 6.0 permissions are granted at install, so the method returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both branches send the same request for fine and coarse location with request
                // code 101.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                }
                // False means a request is pending, not that it was refused.
                hasPermission=false;
            }
        }
        return hasPermission;
    }


    /**
     * Leaving the method empty without calling super keeps the back key from closing the home
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the null check inside keeps the listener from being added more
        // than once.
        HideKeypad();
        // Reports the user online each time the screen returns to the foreground.
        SetStatus();


    }

    private void SetStatus() {
        // The stored token is passed to SetStatus as a separate argument beside the request body.
        String TokenString = SharedpreferenceUtility.getInstance(UserHomeActivity.this).getString("token");


        // Without a connection nothing is sent and no retry follows.
        if (InternetConnection.checkConnection(UserHomeActivity.this)) {

            RetroInterface service = RetroClient.getApiServices();
            OnlineStatusRequest onlineStatusRequest = new OnlineStatusRequest();
            onlineStatusRequest.setUserId(CommonUtils.USER_ID(UserHomeActivity.this));
            onlineStatusRequest.setStatus(HushConstants.STATUS_ONLINE);
            Call<OnlineStatusResponse> call = service.SetStatus(onlineStatusRequest, TokenString);
            // enqueue sends the request asynchronously; both callbacks are empty, so the result
            // and any error are ignored.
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException is caught and ignored.
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
        // Returning true marks every such touch as handled.
        return true;
    }
}
