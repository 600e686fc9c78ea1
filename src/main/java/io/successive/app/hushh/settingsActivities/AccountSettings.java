/*
 * Shows one toggle for the account's private mode and starts it from the value held in
 * SettingScreenActivity.AccountPrivateMode. Each tap reads the new checked state as 1 or 0 and
 * sends it to the server together with the notification and interest values stored on
 * SettingScreenActivity. When there is no connection, the request fails, or the reply status is
 * not 1, the toggle is flipped back to its previous state. bind must run before SetAccountSetting
 * or any click handler touches the toggle.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.os.Bundle;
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
import retrofit2.Response;

@SuppressLint("NewApi")
public class AccountSettings extends BaseActivity {
    /*-------------------------------------
    initializing Variables
  --------------------------------------*/
    @BindView(R.id.accountRelative)    RelativeLayout accountRelative;
    @BindView(R.id.onOffTogglePrivateMode)  ToggleButton onOffTogglePrivateMode;


    //on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.account_screen);
        // activity is set before bind and before the connection and user-id helpers receive it as
        // their context.
        activity=this;
        bind ();
        // Runs after bind, since it writes to the bound toggle field.
        SetAccountSetting (SettingScreenActivity.AccountPrivateMode);
    }


    //back click
    @OnClick(R.id.rlBack)
    void Back() {
        onBackPressed();
    }

    //toggling private mode
    @OnClick(R.id.onOffTogglePrivateMode)
    public void PrivateModeOnOff() {
        // The button has already switched state when this handler runs, so the checked value is
        // the mode the user wants: checked gives 1, unchecked gives 0.
        int AccountPrivateUser = onOffTogglePrivateMode.isChecked() ? 1 : 0;
        if (InternetConnection.checkConnection (activity)) {
            ChangeAccountSetting (AccountPrivateUser);
        } else {
            // Reverts the tap: wanting on (1) sets it unchecked again, and wanting off (0) sets it
            // checked again.
            onOffTogglePrivateMode.setChecked (AccountPrivateUser != 1);
            InternetConnection.showSnack (activity, false, accountRelative);
        }
    }

    //api call to change account value
    private void ChangeAccountSetting(final int PrivateValue) {
        // The stored token is passed as a separate argument of the settings call, not inside the
        // request body.
        String access_token = SharedpreferenceUtility.getInstance (this).getString ("token");
        RetroInterface Services = RetroClient.getApiServices ();
        // The server receives the full settings set, so the values this screen does not edit are
        // copied unchanged from SettingScreenActivity's static fields.
        AppSettingRequest settingRequest = new AppSettingRequest ();
        settingRequest.setUserId (CommonUtils.USER_ID (activity));
        settingRequest.setMessage (SettingScreenActivity.NotifyMessage);
        settingRequest.setSnaps (SettingScreenActivity.NotifySnaps);
        settingRequest.setLikes (SettingScreenActivity.NotifyLikes);
        settingRequest.setProvateMode (PrivateValue);
        settingRequest.setInterest (SettingScreenActivity.MoreSettingsInterest);
        Call<AppSettingsResponse> call = Services.AppSettings (settingRequest, access_token);
        call.enqueue (new retrofit2.Callback<AppSettingsResponse> () {
            @Override
            public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
                if (response.isSuccessful ()) {
                    // Only status 1 counts as accepted; any other status undoes the toggle and
                    // shows the network error text.
                    if (response.body ().getStatus () != 1) {
                        // For example, PrivateValue 1 gives setChecked(false), putting the toggle
                        // back to off.
                        onOffTogglePrivateMode.setChecked (PrivateValue != 1);
                        showError (getResources ().getString (R.string.error_network));
                    }
                }
            }

            @Override
            public void onFailure(Call<AppSettingsResponse> call, Throwable t) {
                // A transport failure reverts the toggle the same way as a rejected status.
                onOffTogglePrivateMode.setChecked (PrivateValue != 1);
                showError (getResources ().getString (R.string.error_network));
            }
        });
    }

    //set current privacy mode
    private void SetAccountSetting(int privateMode) {
        // Any value other than 1, not only 0, shows the toggle as off.
        if (privateMode == 1) {
            onOffTogglePrivateMode.setChecked (true);
        } else {
            onOffTogglePrivateMode.setChecked (false);
        }
    }
}
