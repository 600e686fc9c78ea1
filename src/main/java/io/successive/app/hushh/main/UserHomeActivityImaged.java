/*
 * Runs a three-tab home screen that marks the selected tab by visibility: the tapped tab's large
 * image is shown and the other two large images are hidden. Tab taps put the matching fragment in
 * the container, and the logout and settings icons appear only on the profile tab. onCreate calls
 * initUI before initializeFirstFragment, and a layout listener hides the tab bar while the soft
 * keyboard is open. The logout dialog's buttons report back to this activity's onClick, and finish
 * adds a slide-right exit.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.InviteRequestFragment;
import io.successive.app.hushh.fragments.MessageFragment;
import io.successive.app.hushh.fragments.ProfileFragment;

@SuppressLint("NewApi")
public class UserHomeActivityImaged extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgRequest;

    private ImageView imgMessage;

    private ImageView imgProfile;

    private ImageView imgRequestsmall;

    private ImageView imgMessagesmall;

    private ImageView imgProfilesmall;


    /**
     * Header icons for logging out and for opening settings. initUI routes clicks on both to
     * onClick.
     */
    ImageView logoutIV,settingsIV;

    /**
     * Slide-left enter and exit animations, passed to startActivity when settings opens.
     */
    Bundle translateBundle;
    /**
     * The latest logout dialog, kept so that its button cases in onClick can dismiss it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        translateBundle = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.animator.slide_in_left,
                R.animator.slide_out_left).toBundle();
        initUI();
        initializeFirstFragment();
        ButterKnife.bind(this);

        final RelativeLayout rlHome=(RelativeLayout)findViewById(R.id.rlHome);
        rlHome.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlHome.getWindowVisibleDisplayFrame(r);
                // The root height covers the whole window, while r.bottom rises when the keyboard
                // covers part of it.
                int screenHeight = rlHome.getRootView().getHeight();


                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;


                // Checked on every layout pass. With a 1600-pixel root the threshold is 240: a
                // visible bottom of 900 gives 700 and hides the bar, while 1500 gives 100 and
                // keeps it shown.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    findViewById(R.id.viewTab).setVisibility(View.GONE);
                    LinearLayout ll=(LinearLayout)findViewById(R.id.lin_layout);
                    ll.setVisibility(View.GONE);


                }
                else {
                    // keyboard is closed
                    findViewById(R.id.viewTab).setVisibility(View.VISIBLE);
                    LinearLayout ll=(LinearLayout)findViewById(R.id.lin_layout);
                    ll.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Only loads the message fragment. Icon visibility stays as inflated until the first tab tap.
     */
    private void initializeFirstFragment() {
        switchFragment(new MessageFragment());
    }

    /**
     * Replaces the container's current fragment with the one passed in and commits, so the
     * fragment shown before is removed.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragmentContainer, fragment).commit();
    }

    /**
     * The tab containers are cast to RelativeLayout, so each id must name a view of that type or
     * the cast throws.
     */
    private void initUI() {
        ((RelativeLayout) findViewById(R.id.lin_request)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lin_message)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.lin_profile)).setOnClickListener(this);
        imgRequest = (ImageView) findViewById(R.id.imgRequest);
        imgMessage = (ImageView) findViewById(R.id.imgMessage);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);

        imgRequestsmall = (ImageView) findViewById(R.id.imgRequestsmall);
        imgMessagesmall = (ImageView) findViewById(R.id.imgMessagesmall);
        imgProfilesmall = (ImageView) findViewById(R.id.imgProfilesmall);

        logoutIV=findViewById(R.id.logoutIV);
        settingsIV=findViewById(R.id.settingsIV);

        logoutIV.setOnClickListener(this);
        settingsIV.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each tab case shows or hides the header icons, swaps the fragment and leaves exactly one
        // of the three large images visible. The dialog-button cases arrive only after
        // LogoutDialog has set dialog.
        switch (v.getId()) {
            case R.id.lin_request:
                logoutIV.setVisibility(View.GONE);
                settingsIV.setVisibility(View.GONE);
                switchFragment(new InviteRequestFragment());
                imgRequest.setVisibility(View.VISIBLE);
                imgMessage.setVisibility(View.GONE);
                imgProfile.setVisibility(View.GONE);
                break;
            case R.id.lin_message:
                logoutIV.setVisibility(View.GONE);
                settingsIV.setVisibility(View.GONE);
                switchFragment(new MessageFragment());
                imgMessage.setVisibility(View.VISIBLE);
                imgRequest.setVisibility(View.GONE);
                imgProfile.setVisibility(View.GONE);
                break;
            case R.id.lin_profile:
                logoutIV.setVisibility(View.VISIBLE);
                settingsIV.setVisibility(View.VISIBLE);
                switchFragment(new ProfileFragment());

                imgProfile.setVisibility(View.VISIBLE);
                imgRequest.setVisibility(View.GONE);
                imgMessage.setVisibility(View.GONE);
                break;

            case R.id.logoutIV:
                LogoutDialog();
                break;

            case R.id.settingsIV:
                Intent intent=new Intent(this,SettingScreenActivity.class);
                startActivity(intent,translateBundle);
                break;
            case R.id.logoutCancel_BT:
                dialog.dismiss();
                break;
            // Logout dismisses the dialog and then ends this activity through the overridden
            // finish.
            case R.id.logout_BT:
                dialog.dismiss();
                finish();
                break;
        }
    }

    /**
     * Builds a new untitled dialog with a transparent background on each logout tap. Touches
     * outside it do not dismiss it.
     */
    private void LogoutDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button logoutCancel_BT = (Button)dialog.findViewById(R.id. logoutCancel_BT);
        Button logout_BT = (Button)dialog.findViewById(R.id. logout_BT);
        // Both buttons use this activity as their listener, so their clicks land in the onClick
        // switch by id.
        logoutCancel_BT.setOnClickListener(this);
        logout_BT.setOnClickListener(this);

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // Every exit goes through here, so the slide-right animation replaces the default
        // transition for this activity's close.
        super.finish();
        overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_right);
    }
}
