/*
 * Shows the chat settings screen and sends every change to the server right away. onCreate binds
 * the views, keeps the soft keyboard hidden and installs the safe-mode listener in init. It then
 * sets the controls from the static ChatSafeMode and ChatTimeKey values on SettingScreenActivity.
 * Each click on the toggle or on a radio button goes through ChangeSettings, which turns the
 * controls into integer codes and posts them with ChatSetting. A reusable dialog collects a filter
 * password and sends it with setFilterPassword or updateFilterPassword, depending on whether one
 * is already stored locally.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SettingScreenActivity;
import io.successive.app.hushh.pojoModel.filterPassword.SetPasswordRequest;
import io.successive.app.hushh.pojoModel.filterPassword.SetPasswordResponse;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetRequest;
import io.successive.app.hushh.pojoModel.settings.ChatSettingsSetResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class ChatSettingsActivity extends BaseActivity {

    @BindView(R.id.rlSettings)
    RelativeLayout rlSettings;
    @BindView(R.id.rlDeleteMessages)
    RelativeLayout rlDeleteMessages;
    @BindView(R.id.safeModeToggle)
    ToggleButton safeModeToggle;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.oneRadio)
    RadioButton oneRadio;
    @BindView(R.id.fiveRadio)
    RadioButton fiveRadio;
    @BindView(R.id.tenRadio)
    RadioButton tenRadio;
    @BindString(R.string.error_all_fields_required)
    String all_fields_are_required;
    @BindString(R.string.password_must_be_identical)
    String password_must_be_identical;
    /**
     * Created on the first call to showChangePasswordDialog and reused after that; its field
     * lookups and button listeners are set again on every show.
     */
    Dialog changePassDialog;
    /**
     * The codes from the last ChangeSettings call: safeInt is 1 when the toggle is checked and 0
     * when it is not; timeInt is 0, 1 or 2 for oneRadio, fiveRadio or tenRadio. The parameters of
     * setSettings hide these fields inside that method.
     */
    int safeInt, timeInt;
    /**
     * Formatted once in init and sent unchanged with every settings request made while this
     * activity instance lives.
     */
    String timeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        activity = this;
        bind();
        // init and setSettings below use the @BindView fields, so the binding must already be in
        // place when they run.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init();
        // setChecked calls here fire the OnCheckedChangeListener from init but no click handler.
        // Filling the screen therefore expands or collapses rlDeleteMessages without posting any
        // settings.
        setSettings(SettingScreenActivity.ChatSafeMode, SettingScreenActivity.ChatTimeKey);

    }

    private void init() {
        // The ZZ pattern adds a numeric zone offset such as +0100, so the server gets the local
        // time together with its offset.
        timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZ", Locale.getDefault()).format(new Date());
        Log.e("Chat Settings timeStamp", timeStamp);

        // Fires on every change of the checked state, whether from a user tap or from setChecked,
        // so the delete-messages section always matches the toggle.
        safeModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CommonUtils.expand(rlDeleteMessages);
                } else {
                    CommonUtils.collapse(rlDeleteMessages);
                }
            }
        });
    }

    @OnClick(R.id.rlPassFilter)
    public void AddPassword() {
        showChangePasswordDialog();
    }

    @OnClick(R.id.rlBack)
    public void Back() {
        onBackPressed();
    }

    /**
     * CompoundButton flips its checked state before it calls the click listener, so ChangeSettings
     * reads the new value.
     */
    @OnClick(R.id.safeModeToggle)
    public void SafeMofe() {
        ChangeSettings();
    }

    /**
     * A RadioButton is already checked in its group when its click handler runs. Tapping the
     * button that is already selected still posts the settings again.
     */
    @OnClick(R.id.oneRadio)
    public void One() {
        ChangeSettings();
    }

    @OnClick(R.id.fiveRadio)
    public void Five() {
        ChangeSettings();
    }

    @OnClick(R.id.tenRadio)
    public void Ten() {
        ChangeSettings();
    }

    /**
     * Reads the UI, not the fields, and sends both values together. For example, toggle on with
     * fiveRadio selected calls ChatSetting(1, 1).
     */
    public void ChangeSettings() {
        if (safeModeToggle.isChecked()) {
            safeInt = 1;
        } else {
            safeInt = 0;
        }
        // When no button is checked the id is -1 and no case matches, so timeInt keeps its
        // previous value, which starts at 0. The mapping oneRadio→0, fiveRadio→1, tenRadio→2 is
        // the inverse of the one in setSettings.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.fiveRadio:
                timeInt = 1;
                break;
            case R.id.oneRadio:
                timeInt = 0;
                break;
            case R.id.tenRadio:
                timeInt = 2;
                break;
        }
        ChatSetting(safeInt, timeInt);
    }

    private void setSettings(int safeInt, int timeInt) {
        // Only 0 counts as off; any other value turns safe mode on and also forces the radio group
        // to be visible.
        if (safeInt == 0) {
            safeModeToggle.setChecked(false);
            CommonUtils.collapse(rlDeleteMessages);
        } else {
            safeModeToggle.setChecked(true);
            radioGroup.setVisibility(View.VISIBLE);
            CommonUtils.expand(rlDeleteMessages);
        }
        // A value outside 0 to 2 leaves the radio group as the layout set it.
        switch (timeInt) {
            case 0:
                oneRadio.setChecked(true);
                break;
            case 1:
                fiveRadio.setChecked(true);
                break;
            case 2:
                tenRadio.setChecked(true);
                break;
        }
    }

    /**
     * Sends the user id, both codes as strings and the timestamp from init, together with the
     * stored token. A success alert appears only for an HTTP success whose body status is 1. An
     * HTTP error, any other status or a transport failure shows the network error. With no
     * connection, a snackbar is shown on rlSettings and nothing is sent.
     */
    private void ChatSetting(int safe, int Time) {
        final String token = SharedpreferenceUtility.getInstance(ChatSettingsActivity.this).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            RetroInterface apiServices = RetroClient.getApiServices();
            ChatSettingsSetRequest chatSettingsSetRequest = new ChatSettingsSetRequest();
            chatSettingsSetRequest.setUserId(CommonUtils.USER_ID(activity));
            chatSettingsSetRequest.setSafeModeStatus(String.valueOf(safe));
            chatSettingsSetRequest.setTimeKey(String.valueOf(Time));
            chatSettingsSetRequest.setDatetime(timeStamp);
            apiServices.ChatSettings(chatSettingsSetRequest, token).enqueue(new Callback<ChatSettingsSetResponse>() {
                @Override
                public void onResponse(Call<ChatSettingsSetResponse> call, Response<ChatSettingsSetResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            AlertDialogs.showSuccessAlert(activity, getResources().getString(R.string.success_settings));
                        } else {
                            showError(getResources().getString(R.string.error_network));
                        }
                    } else {
                        showError(getResources().getString(R.string.error_network));
                    }
                }

                @Override
                public void onFailure(Call<ChatSettingsSetResponse> call, Throwable t) {
                    showError(getResources().getString(R.string.error_network));
                }
            });
        } else {
            InternetConnection.showSnack(activity, false, rlSettings);
        }
    }

    /**
     * Each call finds the EditTexts again and replaces both button listeners. The confirm handler
     * therefore always works with the fields of the dialog that is showing.
     */
    public void showChangePasswordDialog() {
        if (changePassDialog == null) {
            changePassDialog = new Dialog(activity);
            changePassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            changePassDialog.setContentView(R.layout.dialog_filter_password);
            (changePassDialog.getWindow().getAttributes()).windowAnimations = R.style.alert_dialog_changepass;
            changePassDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        changePassDialog.show();

        final EditText input_new_pass = (EditText) changePassDialog.findViewById(R.id.input_new_pass);
        final EditText input_confirm_pass = (EditText) changePassDialog.findViewById(R.id.input_confirm_pass);
        // Filling both fields with the stored password means that confirming without edits sends
        // the same value again through updateFilterPassword.
        if (!CommonUtils.FILTER_PASSWORD(activity).equals("")) {
            input_new_pass.setText(CommonUtils.FILTER_PASSWORD(activity));
            input_confirm_pass.setText(CommonUtils.FILTER_PASSWORD(activity));
        }

        changePassDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changePassDialog.dismiss();
            }
        });
        changePassDialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mNewPassword = input_new_pass.getText().toString().trim();
                String mConfirmPassword = input_confirm_pass.getText().toString().trim();
                // Both values are trimmed before the checks. "abc " and "abc" therefore pass as
                // identical, while a field of spaces alone counts as empty.
                if (!(mNewPassword.isEmpty() || mConfirmPassword.isEmpty())) {

                    if (!mNewPassword.equals(mConfirmPassword)) {
                        showToast(password_must_be_identical);
                    } else {
                        // The loading dialog opened here is closed by the set and update methods
                        // on every path they take: response, failure or offline.
                        changePassDialog.dismiss();
                        showloadingDialog("Loading...");
                        // An empty stored filter password selects the create endpoint; any stored
                        // value selects the update endpoint.
                        if (CommonUtils.FILTER_PASSWORD(activity).equals("")) {
                            setFilterPassword(mNewPassword);
                        } else {
                            updateFilterPassword(mNewPassword);
                        }

                    }

                } else {
                    showToast(all_fields_are_required);
                }

            }
        });

    }

    /**
     * Posts the user id and the password to setPasswordPin. On status 1 it writes the password to
     * mPreferences under "filterPassword", so the next confirm takes the update path, then shows
     * the success alert.
     */
    private void setFilterPassword(final String pass) {
        final String token = SharedpreferenceUtility.getInstance(ChatSettingsActivity.this).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            RetroInterface apiServices = RetroClient.getApiServices();
            SetPasswordRequest setPasswordRequest = new SetPasswordRequest();
            setPasswordRequest.setUserid(String.valueOf(CommonUtils.USER_ID(activity)));
            setPasswordRequest.setPassword(pass);
            apiServices.setPasswordPin(setPasswordRequest, token).enqueue(new Callback<SetPasswordResponse>() {
                @Override
                public void onResponse(Call<SetPasswordResponse> call, Response<SetPasswordResponse> response) {
                    // Runs first in the callback, so the loader closes whatever the response
                    // holds.
                    hideloadingDialog();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            SharedPreferences.Editor editor = mPreferences.edit();
                            editor.putString("filterPassword", pass);
                            editor.apply();
                            AlertDialogs.showSuccessAlert(activity, getResources().getString(R.string.success_setpassword));
                        } else {
                            showError(getResources().getString(R.string.error_network));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SetPasswordResponse> call, Throwable t) {
                    hideloadingDialog();
                    showError(getResources().getString(R.string.error_network));
                }
            });
        } else {
            hideloadingDialog();
            InternetConnection.showSnack(activity, false, rlSettings);
        }
    }


    /**
     * Same request, storage step and alerts as setFilterPassword; only the endpoint differs,
     * updatePasswordPin instead of setPasswordPin.
     */
    private void updateFilterPassword(final String pass) {
        final String token = SharedpreferenceUtility.getInstance(ChatSettingsActivity.this).getString("token");
        if (InternetConnection.checkConnection(activity)) {
            RetroInterface apiServices = RetroClient.getApiServices();
            SetPasswordRequest setPasswordRequest = new SetPasswordRequest();
            setPasswordRequest.setUserid(String.valueOf(CommonUtils.USER_ID(activity)));
            setPasswordRequest.setPassword(pass);
            apiServices.updatePasswordPin(setPasswordRequest, token).enqueue(new Callback<SetPasswordResponse>() {
                @Override
                public void onResponse(Call<SetPasswordResponse> call, Response<SetPasswordResponse> response) {
                    hideloadingDialog();
                    if (response.isSuccessful()) {
                        if (response.body().getStatus() == 1) {
                            SharedPreferences.Editor editor = mPreferences.edit();
                            editor.putString("filterPassword", pass);
                            editor.apply();
                            AlertDialogs.showSuccessAlert(activity, getResources().getString(R.string.success_setpassword));
                        } else {
                            showError(getResources().getString(R.string.error_network));
                        }
                    }
                }

                @Override
                public void onFailure(Call<SetPasswordResponse> call, Throwable t) {
                    hideloadingDialog();
                    showError(getResources().getString(R.string.error_network));
                }
            });
        } else {
            hideloadingDialog();
            InternetConnection.showSnack(activity, false, rlSettings);
        }
    }
}
