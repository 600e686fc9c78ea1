/*
 * Shows the settings menu and sends each row tap to its own screen or dialog. It also loads the
 * user's chat and app settings from the server with Retrofit and copies them into public static
 * fields. Logout asks for confirmation, marks the user offline on the server, and on success wipes
 * both preference stores, finishes the home tabs and this screen, and opens login. StartAnim and
 * StopAnim swap the settings list for a loading indicator while a fetch is pending.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusRequest;
import io.successive.app.hushh.pojoModel.onlineStatus.OnlineStatusResponse;
import io.successive.app.hushh.pojoModel.settings.Appsetting;
import io.successive.app.hushh.pojoModel.settings.SettingGetMessage;
import io.successive.app.hushh.pojoModel.settings.SettingGetResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.settingsActivities.AccountSettings;
import io.successive.app.hushh.settingsActivities.BlockUsersActivity;
import io.successive.app.hushh.settingsActivities.ChatSettingsActivity;
import io.successive.app.hushh.settingsActivities.FeedbackScreen;
import io.successive.app.hushh.settingsActivities.MoreSetting;
import io.successive.app.hushh.settingsActivities.NotificationsScreen;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * This page is related to the main settings of the app
 * The flow the 'Settings' is found here and redirected to the respective pages
 *
 */

@SuppressLint("NewApi")
public class SettingScreenActivity extends BaseActivity {
    private static final String TAG = SettingScreenActivity.class.getSimpleName();
    /**
     * These static fields are set only by a status-1 reply in GetChatSetting and can be read by
     * any class. Until then they keep Java defaults: 0 for the ints and null for
     * MoreSettingsInterest.
     */
    public static int ChatSafeMode;
    public static int ChatTimeKey;
    public static int NotifyMessage;
    public static int NotifySnaps;
    public static int NotifyLikes;
    public static int AccountPrivateMode;
    public static String MoreSettingsInterest;
    /**
     * StartAnim shows this indicator and StopAnim hides it, always paired with the opposite
     * visibility of lnSettings.
     */
    @BindView(R.id.avloadingIndicatorView)
    AVLoadingIndicatorView avloadingIndicatorView;
    /**
     * Anchor view for the offline snackbar shown by InternetConnection.showSnack.
     */
    @BindView(R.id.rlsettings)
    RelativeLayout rlsettings;
    @BindView(R.id.lnSettings)
    LinearLayout lnSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // Sets the BaseActivity field that the dialog listeners and Retrofit callbacks below use
        // as their context.
        activity = this;
        // Must follow setContentView so the bound views exist before StartAnim, StopAnim or
        // showSnack touch them.
        ButterKnife.bind(this);
        // This first fetch skips the connectivity check and the indicator. onResume runs right
        // after onCreate and sends a second fetch with the indicator shown.
        GetChatSetting();
        Log.d(TAG, "onCreate");
    }

    @OnClick(R.id.rlBack)
    void Back() {
        onBackPressed();
    }

    @OnClick(R.id.chatRl)
    void ChatSettings() {
        startNewIntent(new Intent(this, ChatSettingsActivity.class));
    }

    @OnClick(R.id.unblocksettingRl)
    void Unblock() {
        startNewIntent(new Intent(this, BlockUsersActivity.class));
    }

    @OnClick(R.id.feedbackRl)
    void Feedback() {
        startNewIntent(new Intent(this, FeedbackScreen.class));
    }

    @OnClick(R.id.accountRl)
    void Account() {
        startNewIntent(new Intent(this, AccountSettings.class));
    }

    @OnClick(R.id.moresettingRl)
    void MoreSettings() {
        startNewIntent(new Intent(this, MoreSetting.class));
    }

    @OnClick(R.id.changePassRl)
    void ChangePassword() {
        // Change password opens a dialog over this screen instead of starting another activity.
        AlertDialogs.showChangePasswordDialog(this);
    }

    @OnClick(R.id.notificationRl)
    void Notification() {
        startNewIntent(new Intent(this, NotificationsScreen.class));
    }

    @OnClick(R.id.logoutRl)
    void Logout() {
        // Logout takes two steps: this confirmation, then the server call. Cancel only dismisses
        // the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.dialog_title_alert))
                .setContentText(getResources().getString(R.string.dialog_text_logout))
                .setCancelText(getResources().getString(R.string.dialog_btn_cancel))
                .setConfirmText(getResources().getString(R.string.dialog_btn_logout))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Connectivity is checked before any request. When offline, only the
                        // snackbar appears and the session stays as it is.
                        if (InternetConnection.checkConnection(activity)) {
                            // The logout dialog opens before the request. A status-1 reply or a
                            // network failure in SetStatus dismisses it, through AlertDialogs.logoutDialog.
                            AlertDialogs.showLogoutDialog(activity);
                            SetStatus();
                        } else {
                            InternetConnection.showSnack(activity, false, rlsettings);
                        }
                    }
                })
                .show();
    }

    /*
   * To set the status of the user to offline.
   *
   * */
    private void SetStatus() {
        // The stored token goes with the request as its second argument, so the request has to run
        // before the preferences are cleared below.
        String api_token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface versionCode = RetroClient.getApiServices();
        OnlineStatusRequest data = new OnlineStatusRequest();
        data.setUserId(CommonUtils.USER_ID(activity));
        // The user is marked offline on the server while the local session and token still exist.
        data.setStatus(HushConstants.STATUS_OFFLINE);
        versionCode.SetStatus(data, api_token).enqueue(new Callback<OnlineStatusResponse>() {
            @Override
            public void onResponse(Call<OnlineStatusResponse> call, Response<OnlineStatusResponse> response) {

                // Only a non-null body with status 1 ends the session. Any other reply, including
                // a null body, changes nothing here and leaves the logout dialog shown.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Both preference stores are cleared, mPreferences from BaseActivity and
                    // SharedpreferenceUtility, so the token read above is gone as well.
                    SharedPreferences.Editor mEditor = mPreferences.edit();
                    mEditor.clear();
                    mEditor.apply();
                    SharedpreferenceUtility.getInstance(SettingScreenActivity.this).clearPrefernce();
                    AlertDialogs.logoutDialog.dismiss();
                    // The home tab activity is finished along with this one, so Back from the new
                    // login screen has nowhere to return.
                    TabUserHomeActivity.getInstance().finish();
                    Intent i = new Intent(SettingScreenActivity.this, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startNewIntent(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<OnlineStatusResponse> call, Throwable t) {
                // Logs the failure, dismisses the logout dialog and shows the offline snackbar.
                // The session is kept, so the user can try again.
                String tag = "t";
                Log.e(tag, "" + t);
                AlertDialogs.logoutDialog.dismiss();
                InternetConnection.showSnack(activity, false, rlsettings);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Re-fetches on every return to this screen, for example when coming back from a
        // sub-screen, with the list hidden until StopAnim runs.
        if (InternetConnection.checkConnection(this)) {
            StartAnim();
            GetChatSetting();
        } else {
            InternetConnection.showSnack(this, false, rlsettings);
        }
    }

    private void GetChatSetting() {
        String api_token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface versionCode = RetroClient.getApiServices();
        versionCode.getChatSettings(CommonUtils.USER_ID(this), api_token).enqueue(new Callback<SettingGetResponse>() {
            @Override
            public void onResponse(Call<SettingGetResponse> call, Response<SettingGetResponse> response) {

                // StopAnim runs before the null check, so the list reappears even when the body is
                // empty. onFailure does the same.
                StopAnim();
                if (response.body() == null) {
                    return;
                }
                Log.d(TAG, String.valueOf(response.body().getMessage()));

                // Reads only element 0 of each list, so with status 1 both the message list and
                // the appsetting list must hold at least one entry.
                if (response.body().getStatus() == 1) {
                    ChatSafeMode = response.body().getMessage().get(0).getSafeMode();
                    ChatTimeKey = response.body().getMessage().get(0).getTimeKey();
                    NotifyMessage = response.body().getAppsetting().get(0).getMessage();
                    NotifySnaps = response.body().getAppsetting().get(0).getSnaps();
                    NotifyLikes = response.body().getAppsetting().get(0).getLikes();
                    AccountPrivateMode = response.body().getAppsetting().get(0).getPrivateModeStatus();
                    MoreSettingsInterest = response.body().getAppsetting().get(0).getInterest();
                }
            }

            @Override
            public void onFailure(Call<SettingGetResponse> call, Throwable t) {
                StopAnim();
            }
        });
    }

    /**
     * StartAnim hides the whole settings list behind the indicator, and StopAnim reverses it.
     */
    private void StartAnim() {
        avloadingIndicatorView.show();
        lnSettings.setVisibility(View.GONE);
    }

    private void StopAnim() {
        avloadingIndicatorView.hide();
        lnSettings.setVisibility(View.VISIBLE);
    }
}
