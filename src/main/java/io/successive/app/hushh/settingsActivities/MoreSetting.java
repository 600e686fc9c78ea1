/*
 * Lets the user pick one of three interest options (male, female, both) with toggles and saves the
 * choice to the server. On creation a wait dialog is shown and the current settings are fetched.
 * The reply is copied into static fields of SettingScreenActivity, and its interest decides which
 * toggle is checked. Each toggle click first sets the other two so that exactly one toggle is on.
 * Then, if online, it sends a full settings request that reuses the cached notification and
 * private-mode values with the new interest. A status of 1 reapplies that interest to the toggles
 * and stores it in Utils.interest.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.main.SettingScreenActivity;
import io.successive.app.hushh.pojoModel.settings.AppSettingRequest;
import io.successive.app.hushh.pojoModel.settings.AppSettingsResponse;
import io.successive.app.hushh.pojoModel.settings.SettingGetResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class MoreSetting extends BaseActivity {

    /**
     * MoreSetting_ViewBinding looks these views up by id and assigns them, and its unbind() sets
     * them back to null.
     */
    @BindView(R.id.onOffToggleMale)
    ToggleButton onOffToggleMale;
    @BindView(R.id.onOffToggleFemale)
    ToggleButton onOffToggleFemale;
    @BindView(R.id.onOffToggleBoth)
    ToggleButton onOffToggleBoth;
    @BindView(R.id.RelativemoresettingRl)
    RelativeLayout rlMoreSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moresetting_screen);
        // activity is read by the wait dialog, connection check and user-id helpers below, so it
        // is set before bind() and before the dialog is shown.
        MoreSetting.this.activity = MoreSetting.this;
        bind();
        // GetChatSetting's callbacks hide this dialog once the server answers or the call fails.
        AlertDialogs.showWaitDialog(activity);
        GetChatSetting();
    }


    @OnClick(R.id.rlBack)
    void Back() {
        onBackPressed();
    }

    /**
     * ToggleButton flips its checked state before the click handler runs, so isChecked() is the
     * new state. Checking Male clears the others and sends INTEREST_MALE. Unchecking Male turns
     * Female on and sends INTEREST_FEMALE, so one toggle always stays on.
     */
    @OnClick(R.id.onOffToggleMale)
    public void MaleOnOff() {
        if (onOffToggleMale.isChecked()) {
            Log.e("male", "" + onOffToggleMale.isChecked());
            onOffToggleFemale.setChecked(false);
            onOffToggleBoth.setChecked(false);
            Update(HushConstants.INTEREST_MALE);

        } else {
            onOffToggleFemale.setChecked(true);
            onOffToggleBoth.setChecked(false);
            Log.e("male else", "" + onOffToggleMale.isChecked());
            Update(HushConstants.INTEREST_FEMALE);
        }
    }

    /**
     * Same pattern as MaleOnOff: unchecking Female switches to Male rather than leaving nothing
     * selected.
     */
    @OnClick(R.id.onOffToggleFemale)
    public void FemaleOnOff() {
        if (onOffToggleFemale.isChecked()) {
            Log.e("female", "" + onOffToggleFemale.isChecked());
            onOffToggleMale.setChecked(false);
            onOffToggleBoth.setChecked(false);
            Update(HushConstants.INTEREST_FEMALE);

        } else {
            onOffToggleMale.setChecked(true);
            onOffToggleBoth.setChecked(false);
            Log.e("female else ", "" + onOffToggleFemale.isChecked());
            Update(HushConstants.INTEREST_MALE);
        }
    }

    /**
     * Unchecking Both falls back to Male, not Female. For example, Both is on and gets tapped:
     * Both goes off, Male comes on and INTEREST_MALE is sent.
     */
    @OnClick(R.id.onOffToggleBoth)
    public void BothOnOff() {
        if (onOffToggleBoth.isChecked()) {
            Log.e("Both", "" + onOffToggleBoth.isChecked());
            onOffToggleMale.setChecked(false);
            onOffToggleFemale.setChecked(false);
            Update(HushConstants.INTEREST_BOTH);
        } else {
            onOffToggleMale.setChecked(true);
            onOffToggleFemale.setChecked(false);
            Log.e("Both else ", "" + onOffToggleBoth.isChecked());
            Update(HushConstants.INTEREST_MALE);
        }

    }

    /**
     * When offline, only a snackbar appears. No request is made, and the toggles keep the state
     * the click handler just set.
     */
    private void Update(String interest) {
        if (InternetConnection.checkConnection(activity)) {
            ChangeMoreSetting(interest);
        } else {
            InternetConnection.showSnack(activity, false, rlMoreSettings);

        }
    }


    /**
     * Posts the whole settings record, not only the interest. Message, snaps, likes and private
     * mode come from the static fields in SettingScreenActivity, so they carry whatever
     * GetChatSetting or another screen last stored there.
     */
    private void ChangeMoreSetting(final String mInterest) {
        final String token = SharedpreferenceUtility.getInstance(MoreSetting.this).getString("token");
        final RetroInterface apiServices = RetroClient.getApiServices();

        AppSettingRequest appSettingRequest = new AppSettingRequest();
        appSettingRequest.setUserId(CommonUtils.USER_ID(activity));
        appSettingRequest.setMessage(SettingScreenActivity.NotifyMessage);
        appSettingRequest.setSnaps(SettingScreenActivity.NotifySnaps);
        appSettingRequest.setLikes(SettingScreenActivity.NotifyLikes);
        appSettingRequest.setProvateMode(SettingScreenActivity.AccountPrivateMode);
        appSettingRequest.setInterest(mInterest);
        // The token from shared preferences goes along with the body. The call is queued
        // asynchronously, and its callbacks run after this method has returned.
        Call<AppSettingsResponse> appSettingsResponseCall = apiServices.AppSettings(appSettingRequest, token);
        appSettingsResponseCall.enqueue(new Callback<AppSettingsResponse>() {
            @Override
            public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
                if (response.isSuccessful()) {
                    AppSettingsResponse body = response.body();
                    // Only status 1 counts as saved: the toggles are then set again from
                    // mInterest, and the shared Utils.interest is updated. Any other status shows
                    // the network error and leaves the toggles as they were clicked.
                    if (body.getStatus() == 1) {
                        SetMoreSetting(mInterest);
                        Utils.interest = mInterest;
                    } else {
                        showError(getResources().getString(R.string.error_network));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
                // A failed call shows the network error, and the toggles keep their clicked state.
                showError(getResources().getString(R.string.error_network));

            }
        });
    }

    /**
     * Loads the chat and app settings for the current user and caches them in
     * SettingScreenActivity's static fields, which ChangeMoreSetting and NotificationsScreen read
     * later.
     */
    private void GetChatSetting() {
        String token = SharedpreferenceUtility.getInstance(MoreSetting.this).getString("token");
        final RetroInterface apiServices = RetroClient.getApiServices();
        final int userId = CommonUtils.USER_ID(this);
        final Call<SettingGetResponse> userDetailResponseCall = apiServices.getChatSettings(userId, token);
        userDetailResponseCall.enqueue(new Callback<SettingGetResponse>() {
            @Override
            public void onResponse(Call<SettingGetResponse> call, Response<SettingGetResponse> response) {
                // Runs before the status check, so the dialog opened in onCreate closes whether or
                // not the reply is usable.
                AlertDialogs.hideWaitDialog(activity);
                if (response.isSuccessful()) {
                    SettingGetResponse settingGetResponse = response.body();
                    if (settingGetResponse.getStatus() == 1) {
                        // Only the first entry of each returned list is read, so a status-1 reply
                        // is expected to carry at least one message entry and one appsetting
                        // entry.
                        SettingScreenActivity.ChatSafeMode = settingGetResponse.getMessage().get(0).getSafeMode();
                        SettingScreenActivity.ChatTimeKey = settingGetResponse.getMessage().get(0).getTimeKey();
                        SettingScreenActivity.NotifyMessage = settingGetResponse.getAppsetting().get(0).getMessage();
                        SettingScreenActivity.NotifySnaps = settingGetResponse.getAppsetting().get(0).getSnaps();
                        SettingScreenActivity.NotifyLikes = settingGetResponse.getAppsetting().get(0).getLikes();
                        SettingScreenActivity.AccountPrivateMode = settingGetResponse.getAppsetting().get(0).getPrivateModeStatus();
                        SettingScreenActivity.MoreSettingsInterest = settingGetResponse.getAppsetting().get(0).getInterest();
                        SetMoreSetting(SettingScreenActivity.MoreSettingsInterest);
                    }
                }
            }

            @Override
            public void onFailure(Call<SettingGetResponse> call, Throwable t) {
                AlertDialogs.hideWaitDialog(activity);
            }
        });

    }

    /**
     * Matches only the exact lowercase strings male, female and both. Any other value leaves all
     * three toggles as they were. The both case is last in the switch, so it needs no break.
     */
    private void SetMoreSetting(String mInterest) {
        Log.e("mInterest", "" + mInterest);
        switch (mInterest) {
            case "male":
                onOffToggleMale.setChecked(true);
                onOffToggleFemale.setChecked(false);
                onOffToggleBoth.setChecked(false);
                break;
            case "female":
                onOffToggleMale.setChecked(false);
                onOffToggleFemale.setChecked(true);
                onOffToggleBoth.setChecked(false);
                break;
            case "both":
                onOffToggleMale.setChecked(false);
                onOffToggleFemale.setChecked(false);
                onOffToggleBoth.setChecked(true);
        }
    }
}
