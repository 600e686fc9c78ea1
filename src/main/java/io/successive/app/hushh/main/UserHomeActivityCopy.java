/*
 * Runs a three-tab home screen. Tapping the request, message or profile bar puts that tab's
 * fragment in the container, swaps the icon images and grows the tapped icon to 110 by 110 while
 * the other two shrink to 50 by 50. onCreate must call initUI before initializeFirstFragment,
 * because the latter uses the icon views and the two LayoutParams objects that initUI creates. A
 * layout listener hides the tab bar while the soft keyboard is up. This activity also receives
 * clicks from the logout dialog's buttons, and every close plays a slide-right animation through
 * the overridden finish.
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
public class UserHomeActivityCopy extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgRequest;

    private ImageView imgMessage;

    private ImageView imgProfile;


    /**
     * Both objects are shared by the three icons; whichever icon is selected holds parms, and the
     * other two hold paramsSmall.
     */
    LinearLayout.LayoutParams parms;
    LinearLayout.LayoutParams paramsSmall;

    ImageView logoutIV,settingsIV;

    /**
     * Slide-left enter and exit animations, built once in onCreate and handed to startActivity
     * when settings opens.
     */
    Bundle translateBundle;
    /**
     * Icon edge lengths in pixels, as LayoutParams reads them: large for the selected tab and
     * small for the other two.
     */
    int small=50,large=110;
    /**
     * Holds the most recent logout dialog, so that its button clicks, which come back to onClick,
     * can dismiss it.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_homecopy);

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
                // The root view height spans the whole window, and the bottom of the visible frame
                // moves up when the keyboard covers the lower part.
                int screenHeight = rlHome.getRootView().getHeight();


                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;


                // Runs on every layout pass. For a 2000-pixel root the threshold is 300: a visible
                // bottom of 1200 gives 800 and hides the bar, while 1900 gives 100 and shows it.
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
     * Makes message the starting tab and overrides the request-tab sizing that initUI applied, so
     * message becomes large and the other two small.
     */
    private void initializeFirstFragment() {
        switchFragment(new MessageFragment());
        imgRequest.setImageResource(R.drawable.add);
        imgMessage.setImageResource(R.drawable.select_message);
        imgProfile.setImageResource(R.drawable.profile);
        imgRequest.setLayoutParams(paramsSmall);
        imgMessage.setLayoutParams(parms);
        imgProfile.setLayoutParams(paramsSmall);
    }

    /**
     * Fragment switcher method
     *
     * @param fragment instance of android.support.v4.app.Fragment
     */
    private void switchFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container, so only one tab fragment is
        // attached at a time, and each tap builds a new instance.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.fragmentContainer, fragment).commit();
    }

    /**
     * Registers this activity as the click listener on the three tab containers and on the logout
     * and settings icons, then builds the two size objects. The header icons start hidden, and
     * only the profile tab shows them.
     */
    private void initUI() {
        ((LinearLayout) findViewById(R.id.lin_request)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lin_message)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.lin_profile)).setOnClickListener(this);
        imgRequest = (ImageView) findViewById(R.id.imgRequest);
        imgMessage = (ImageView) findViewById(R.id.imgMessage);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);

        logoutIV=findViewById(R.id.logoutIV);
        settingsIV=findViewById(R.id.settingsIV);

        logoutIV.setOnClickListener(this);
        settingsIV.setOnClickListener(this);

        parms = new LinearLayout.LayoutParams(large, large);
        paramsSmall = new LinearLayout.LayoutParams(small, small);

        imgRequest.setLayoutParams(parms);
        imgMessage.setLayoutParams(paramsSmall);
        imgProfile.setLayoutParams(paramsSmall);
        logoutIV.setVisibility(View.GONE);
        settingsIV.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        // Each tab case sets header visibility, swaps the fragment, then sets the selected image
        // and the sizes. The two dialog-button cases can only fire after LogoutDialog has assigned
        // dialog, since those buttons exist only inside it.
        switch (v.getId()) {
            case R.id.lin_request:
                logoutIV.setVisibility(View.GONE);
                settingsIV.setVisibility(View.GONE);
                switchFragment(new InviteRequestFragment());
                imgRequest.setImageResource(R.drawable.select_add);
                imgMessage.setImageResource(R.drawable.message);
                imgProfile.setImageResource(R.drawable.profile);
                imgRequest.setLayoutParams(parms);
                imgMessage.setLayoutParams(paramsSmall);
                imgProfile.setLayoutParams(paramsSmall);
                break;
            case R.id.lin_message:
                logoutIV.setVisibility(View.GONE);
                settingsIV.setVisibility(View.GONE);
                switchFragment(new MessageFragment());
                imgRequest.setImageResource(R.drawable.add);
                imgMessage.setImageResource(R.drawable.select_message);
                imgProfile.setImageResource(R.drawable.profile);
                imgRequest.setLayoutParams(paramsSmall);
                imgMessage.setLayoutParams(parms);
                imgProfile.setLayoutParams(paramsSmall);
                break;
            case R.id.lin_profile:
                logoutIV.setVisibility(View.VISIBLE);
                settingsIV.setVisibility(View.VISIBLE);
                switchFragment(new ProfileFragment());
                imgRequest.setImageResource(R.drawable.add);
                imgMessage.setImageResource(R.drawable.message);
                imgProfile.setImageResource(R.drawable.select_profile);
                imgRequest.setLayoutParams(paramsSmall);
                imgMessage.setLayoutParams(paramsSmall);
                imgProfile.setLayoutParams(parms);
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
            case R.id.logout_BT:
                dialog.dismiss();
                // Closes the dialog and then this activity, which leaves through the overridden
                // finish and its slide-right exit.
                finish();
                break;
        }
    }
    /**
     * Builds a new untitled dialog with a transparent background each time the logout icon is
     * tapped. Touches outside it do not dismiss it.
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
        // Both buttons report to this activity's onClick, which tells them apart by id.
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
        // Back and logout both pass through here, so the slide-right transition replaces the
        // default one. overridePendingTransition has to come after finish for it to apply to this
        // exit.
        super.finish();
        overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_right);
    }
}
