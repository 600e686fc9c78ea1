/*
 * Shows message, snaps and likes notification toggles and saves changes to the server. The toggles
 * start from the static values in SettingScreenActivity; this screen does no fetch of its own. A
 * click on any toggle reads all three toggles as 0 or 1 and, when online, sends them with the
 * cached private mode and interest. A status-1 reply copies the three values into that static
 * cache. Any other status, an unsuccessful reply or a failed call shows an error and resets the
 * toggles from the cache. The progress helpers create one Dialog lazily and reuse it.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SettingScreenActivity;
import io.successive.app.hushh.pojoModel.settings.AppSettingRequest;
import io.successive.app.hushh.pojoModel.settings.AppSettingsResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class NotificationsScreen extends BaseActivity {

    private static final String TAG = "NotificationsScreen";
    @BindView(R.id.onOffTogglemessage)
    ToggleButton onOffTogglemessage;
    @BindView(R.id.onOffTogglesnaps)
    ToggleButton onOffTogglesnaps;
    @BindView(R.id.onOffTogglelikes)
    ToggleButton onOffTogglelikes;
    @BindView(R.id.RelativenotificationRl)
    RelativeLayout rlNotification;
    /**
     * Created on the first startAnim() call and reused on later calls.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_screens);
        NotificationsScreen.this.activity = NotificationsScreen.this;
        bind();

        // Any cached value other than 1 is shown as off.
        SetNotifySetting(SettingScreenActivity.NotifyMessage, SettingScreenActivity.NotifySnaps,
                SettingScreenActivity.NotifyLikes);


    }


    @OnClick(R.id.rlBack)
    void Back() {
        onBackPressed();
    }

    /**
     * All three click handlers do the same thing. The request always carries every toggle, so
     * which one was tapped does not matter.
     */
    @OnClick(R.id.onOffTogglemessage)
    public void MessageOnOff() {
        Update();

    }

    @OnClick(R.id.onOffTogglesnaps)
    public void SnapsOnOff() {
        Update();
    }

    @OnClick(R.id.onOffTogglelikes)
    public void LikesOnOff() {
        Update();
    }

    /**
     * Reads the post-click state of each toggle as 1 for checked and 0 otherwise. For example,
     * message on, snaps off and likes on gives 1, 0, 1. When offline, only a snackbar is shown,
     * and the toggles keep their clicked state.
     */
    private void Update() {
        int mMessage = 0;
        int mSnaps = 0;
        int mLikes = 0;

        if (onOffTogglemessage.isChecked()) {
            mMessage = 1;
        } else {
            mMessage = 0;
        }
        if (onOffTogglesnaps.isChecked()) {
            mSnaps = 1;
        } else {
            mSnaps = 0;
        }
        if (onOffTogglelikes.isChecked()) {
            mLikes = 1;
        } else {
            mLikes = 0;
        }

        if (InternetConnection.checkConnection(activity)) {
            ChangeNotifySetting(mMessage, mSnaps, mLikes);
        } else {
            InternetConnection.showSnack(activity, false, rlNotification);
        }
    }


    /**
     * The static cache is left alone until the server confirms. So on any error it still holds the
     * last saved values, which are used to undo the click on screen.
     */
    private void ChangeNotifySetting(final int mMessage, final int mSnaps, final int mLikes) {
        final String token = SharedpreferenceUtility.getInstance(getBaseContext()).getString("token");
        final RetroInterface apiServices = RetroClient.getApiServices();

        AppSettingRequest appSettingRequest = new AppSettingRequest();
        appSettingRequest.setUserId(CommonUtils.USER_ID(activity));
        appSettingRequest.setMessage(mMessage);
        Log.d(TAG, String.valueOf(CommonUtils.USER_ID(activity)));
        appSettingRequest.setSnaps(mSnaps);
        Log.d(TAG, "snaps" + String.valueOf(mSnaps));
        appSettingRequest.setLikes(mLikes);
        Log.d(TAG, "likes" + String.valueOf(mLikes));
        // Private mode and interest are not edited on this screen but are still sent, so their
        // cached values go along unchanged.
        appSettingRequest.setProvateMode(SettingScreenActivity.AccountPrivateMode);
        appSettingRequest.setInterest(SettingScreenActivity.MoreSettingsInterest);
        Call<AppSettingsResponse> appSettingsResponseCall = apiServices.AppSettings(appSettingRequest, token);
        appSettingsResponseCall.enqueue(new Callback<AppSettingsResponse>() {

            @Override
            public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
                Log.d(TAG, String.valueOf(response));

                if (response.isSuccessful()) {
                    AppSettingsResponse body = response.body();
                    // On status 1 the toggles already show the new state, so only the cached
                    // values are updated.
                    if (body.getStatus() == 1) {
                        SettingScreenActivity.NotifyMessage = mMessage;
                        SettingScreenActivity.NotifySnaps = mSnaps;
                        SettingScreenActivity.NotifyLikes = mLikes;
                    } else {
                        showError(getResources().getString(R.string.error_network));
                        SetNotifySetting(SettingScreenActivity.NotifyMessage, SettingScreenActivity.NotifySnaps,
                                SettingScreenActivity.NotifyLikes);
                    }

                } else {
                    // An unsuccessful HTTP reply comes here, and the toggles are reset to the
                    // cached, last-confirmed values.
                    showError(getResources().getString(R.string.error_network));
                    SetNotifySetting(SettingScreenActivity.NotifyMessage, SettingScreenActivity.NotifySnaps,
                            SettingScreenActivity.NotifyLikes);
                }

            }

            @Override
            public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
                // Retrofit calls onFailure for network and conversion errors, and both get the
                // same reset as an error reply.
                showError(getResources().getString(R.string.error_network));
                SetNotifySetting(SettingScreenActivity.NotifyMessage, SettingScreenActivity.NotifySnaps,
                        SettingScreenActivity.NotifyLikes);
            }
        });
    }


    /**
     * Sets each toggle from one value: 1 means checked, and anything else means unchecked.
     * setChecked does not fire click listeners, so restoring state sends no new request.
     */
    private void SetNotifySetting(int mMessage, int mSnaps, int mLikes) {
        Log.e("Messsgg", "" + mMessage);
        Log.e("SNAPS", "" + mSnaps);
        Log.e("LIKES", "" + mLikes);
        if (mMessage == 1) {
            onOffTogglemessage.setChecked(true);

        } else {
            onOffTogglemessage.setChecked(false);
        }

        if (mSnaps == 1) {
            onOffTogglesnaps.setChecked(true);
        } else {
            onOffTogglesnaps.setChecked(false);

        }
        if (mLikes == 1) {
            onOffTogglelikes.setChecked(true);
        } else {
            onOffTogglelikes.setChecked(false);
        }

    }


    /**
     * Builds a title-less progress dialog from dialog_progress with a transparent background, only
     * once, and shows it. Touches outside the dialog do not close it.
     */
    private void startAnim() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);

        }
        dialog.show();
    }

    /**
     * Expects startAnim() to have created the dialog first.
     */
    private void stopAnim() {
        dialog.dismiss();
    }
}
