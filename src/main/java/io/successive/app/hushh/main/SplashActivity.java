/*
 * Shows a full-screen splash with a slide-down animation, then routes to the home tabs or to
 * login. Each onResume starts a worker thread that sleeps 1.5 s and posts itself as the message
 * object to a main-thread handler. The handler acts only if that thread is still the current
 * splashWorker; it then opens home when a user id is stored, otherwise login, and finishes the
 * splash. onResume and onPause write true and false to the APP_WORKING_IN_BACKGROUND preference. A
 * location-permission helper requests fine and coarse location with code 101, and a grant re-runs
 * onResume.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;

//This page has the beginning and the flow of control of the app

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {
    public static String relationship = "";
    public static String specified = "";
    public static String fun = "";
    public static String friends = "";
    public static String conversation = "";
    @BindView(R.id.rlSplash)
    RelativeLayout rlSplash;
    Animation animSideDown;
    /**
     * Becomes true once location permission is held or granted, or at once below API 23.
     */
    boolean allowed = false;
    private Thread splashWorker;
    /**
     * Sleeps 1500 ms, then sends its own Thread as message.obj so the handler can tell which
     * worker sent it.
     */
    private Runnable splashThread = new Runnable() {
        public void run() {
            try {
                // keep the splash on screen for a moment
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message message = new Message();
            message.obj = Thread.currentThread();

            splashThreadHandler.sendMessage(message);
        }
    };

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        activity = this;
        animSideDown = AnimationUtils.loadAnimation(activity, R.animator.slide_down);

        bind();
        rlSplash.setAnimation(animSideDown);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the flag to true while this screen is in the foreground. onPause sets it back to
        // false.
        mEditor = mPreferences.edit();
        mEditor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, true);
        mEditor.apply();

        // Every resume starts its own thread, including the resume triggered from
        // onRequestPermissionsResult. Only the latest thread's message is acted on.
        splashWorker = new Thread(null, splashThread, "");
        splashWorker.start();
    }

    @Override
    protected void onPause() {

        // Clearing splashWorker makes a pending message fail the identity check. For example,
        // pausing 1 s in stops navigation, and the next resume starts a fresh 1.5 s wait.
        splashWorker = null;
        mEditor = mPreferences.edit();
        mEditor.putBoolean(HushConstants.APP_WORKING_IN_BACKGROUND, false);
        mEditor.apply();
        super.onPause();
    }

    @SuppressLint("HandlerLeak")
    Handler splashThreadHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reference comparison: only the thread stored by the most recent onResume gets
            // through. Older or cancelled threads are ignored.
            if (msg.obj != splashWorker) {
                return;
            }

            // A non-zero stored user id goes to the home tabs, and 0 goes to login.
            if(CommonUtils.USER_ID(activity)!=0) {
                startNewIntent(new Intent(activity, TabUserHomeActivity.class));

            } else {
                try {
                    startNewIntent(new Intent(activity, LoginActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Finishing the splash keeps it off the back stack, whichever screen was opened.
            finish();
        }
    };

    /**
     * Returns true right away only when the permission is already held or the device is below API
     * 23. Otherwise it fires the request and returns the current value of allowed, and the answer
     * arrives later in onRequestPermissionsResult.
     */
    public boolean askForLocPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

                    ActivityCompat.requestPermissions(activity, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);

                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION},
                            101);
                }

            } else {
                allowed=true;
            }
        }else{
            allowed=true;
        }
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:

                // Only the first result, fine location, is checked. An empty array counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    allowed=true;
                    onResume();

                } else {
                    // On denial, only a toast is shown, and allowed keeps its previous value.
                    showToast(getResources().getString(R.string.permission_location));
                }
                break;
        }
    }
}
