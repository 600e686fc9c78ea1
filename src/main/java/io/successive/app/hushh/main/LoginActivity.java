/*
 * Signs a user in: the email and password fields are checked for blanks, then posted with the
 * device's Firebase token as device id. On status 1 the user's profile and default search settings
 * go into mPreferences and the home tabs open; the server token is saved through
 * SharedpreferenceUtility, where other screens read it back as "token". While the form is up, a
 * layout listener hides the bottom panel whenever the soft keyboard is open. Location permissions
 * are requested at start, and the back key asks for confirmation before closing.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.login.LoginRequest;
import io.successive.app.hushh.pojoModel.login.LoginResponse;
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
public class LoginActivity extends BaseActivity {

    @BindView(R.id.usernameEDT)
    EditText usernameEDT;

    @BindView(R.id.passwordEDT)
    EditText passwordEDT;

    @BindView(R.id.rlLogin)
    RelativeLayout rlLogin;

    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    private String refreshedToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity = this;
        bind();

        // Read once here and later passed to Login as the device id; a token that changes while
        // this screen is open is not picked up.
        refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Installs the layout listener that toggles rlBottom with the keyboard.
        HideKeypad();
        askForLocationPermission();
    }

    /**
     * Login button. Offline it shows the snackbar; otherwise, once Validate passes, it closes the
     * keyboard, shows the progress dialog and sends the request. Login's callbacks dismiss that
     * dialog.
     */
    @OnClick(R.id.loginBT)
    void Home() {
        if (InternetConnection.checkConnection(LoginActivity.this)) {
            if (Validate()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(usernameEDT.getWindowToken(), 0);
                AlertDialogs.showLoginDialog(LoginActivity.this);
                Login(usernameEDT.getText().toString().trim(), passwordEDT.getText().toString().trim(), refreshedToken);
            }
        } else {
            InternetConnection.showSnack(LoginActivity.this, false, rlLogin);
        }
    }

    @OnClick(R.id.SignBT)
    void Signup() {
        startNewIntent(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.forgetBT)
    void ForgotPassword() {
        AlertDialogs.showForgotAlert(this, "");
    }

    /**
     * Runs on every layout pass of rlLogin. Keyboard height is the root view's height minus the
     * bottom of the visible frame, and above 15% of that height the keyboard counts as open.
     * Example: root 2000 px with visible bottom 1200 gives 800 > 300, so rlBottom is hidden; a
     * bottom of 1950 leaves 50 px and it shows again.
     */
    private void HideKeypad() {
        rlLogin.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rlLogin.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rlLogin.getRootView().getHeight();
                        double keypadHeight = screenHeight - r.bottom;
                        if (keypadHeight > screenHeight * 0.15) {
                            rlBottom.setVisibility(View.GONE);
                        } else {
                            rlBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Returns true only when both trimmed fields are non-empty; email is checked first, so with
     * both blank only the email alert appears.
     */
    private boolean Validate() {
        if (usernameEDT.getText().toString().trim().isEmpty()) {
            showAlert(getResources().getString(R.string.alert_error_email));
        } else if (passwordEDT.getText().toString().trim().isEmpty()) {
            showAlert(getResources().getString(R.string.alert_error_password));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds the request with device type "A" and the given token as device id, then handles the
     * reply on the callback.
     */
    private void Login(String email, String password, String refreshedToken) {

        RetroInterface service = RetroClient.getApiServices();
        LoginRequest request = new LoginRequest();
        request.setEmail(email);
        request.setPassword(password);
        request.setDevice_id(refreshedToken);
        request.setDevice_type("A");
        Call<LoginResponse> call = service.loginUser(request);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                Log.d("response", String.valueOf(response));
                // A non-2xx response skips all storage and only dismisses the dialog, with no
                // message to the user.
                if (response.isSuccessful()) {
                    // Any status other than 1 stores no profile and leaves the user on this
                    // screen.
                    if (response.body().getStatus()==1) {
                        //store userId, all details into shared preference
                        SharedPreferences.Editor editor = mPreferences.edit();
                        // These keys go to mPreferences, a separate store from the
                        // SharedpreferenceUtility one that holds the token.
                        editor.putInt("id", response.body().getMessage().getId());
                        editor.putString("email", response.body().getMessage().getEmail());
                        editor.putString("name", response.body().getMessage().getUserName());
                        editor.putString("city", response.body().getMessage().getCity());
                        editor.putString("country", response.body().getMessage().getCountry());
                        editor.putString("profile_image", response.body().getMessage().getProfileImage());
                        editor.putString("age", CommonUtils.getAgeCalculated(response.body().getMessage().getDob()));

                        //search setting to set the initial values
                        editor.putInt(HushConstants.NEARBY_KM,1);
                        editor.putInt(HushConstants.NEARBY_START_AGE,1);
                        editor.putInt(HushConstants.NEARBY_END,100);

                        // apply() writes to disk in the background but updates the in-memory
                        // values at once, so the home screen can read them straight away.
                        editor.apply();

                        //intent to home page of the app
                        startNewIntent(new Intent(LoginActivity.this, TabUserHomeActivity.class));
                        // Removes the login screen so back from the home tabs does not return
                        // here.
                        finish();
                    }

                    // Runs for every successful HTTP response whatever the status, so a token is
                    // saved even when status is not 1.
                    SharedpreferenceUtility.getInstance(LoginActivity.this).
                            putString("token", response.body().getToken());
                }
                // Dismisses the dialog shown in Home on every response path.
                AlertDialogs.loginDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                // Transport or parsing failure: dismisses the dialog and shows a generic login
                // error.
                AlertDialogs.loginDialog.dismiss();
                AlertDialogs.showAlert(LoginActivity.this, getResources().getString(R.string.error_login));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key only opens a confirmation dialog; super.onBackPressed is never called, so
        // the screen closes only through the confirm button's finish().
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.dialog_title_alert))
                .setContentText(getResources().getString(R.string.dialog_text_exit))
                .setCancelText(getResources().getString(R.string.dialog_btn_cancel))
                .setConfirmText(getResources().getString(R.string.dialog_btn_exit))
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
                        finish();
                    }
                })
                .show();
    }

    /**
     * On API 23 and above, if coarse location is not yet granted, it asks for coarse and fine
     * location and CHANGE_NETWORK_STATE under request code 101; both branches of the rationale
     * check issue that same request. Below API 23 nothing happens.
     */
    public void askForLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    ActivityCompat.requestPermissions(this, new String[]{
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.CHANGE_NETWORK_STATE},
                            101);
                } else {

                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.CHANGE_NETWORK_STATE}, 101);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Checks only the first result, coarse location; an empty result array, as when the
        // request is interrupted, also shows the toast. Login works on either way.
        if (requestCode == 101) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(getResources().getString(R.string.permission_location));
            }

        }
    }
}
