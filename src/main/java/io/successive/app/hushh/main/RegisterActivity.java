/*
 * Collects sign-up details, checks them and posts them as one multipart request. The register
 * button checks connectivity, then Validate, and only then calls Signup, which gathers the
 * location, picture and FCM token, shows a wait dialog and sends the request; the dialog is hidden
 * in both the response and the failure callback. Two fields filled by the pickers hold the state
 * the submit depends on: dob from the date dialog and imagePath from the image picker, which opens
 * only after camera and storage permissions are granted. A layout listener hides the bottom bar
 * while the keyboard is up.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import gun0912.tedbottompicker.TedBottomPicker;

import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.signup.SignupResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.GPSTracker;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up form opened from LoginActivity. It sends the form, the picture, the FCM token and the
 * location with updateUser (user/signup). The reply carries no token, so on success the user goes
 * back to LoginActivity to log in.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlRegister)
    RelativeLayout rlRegister;
    @BindView(R.id.LogoIV)
    ImageView LogoIV;
    @BindView(R.id.usernameEDT)
    EditText usernameEDT;
    @BindView(R.id.emailEDT)
    EditText emailEDT;
    @BindView(R.id.referralEDT)
    EditText referralEmailEDT;
    @BindView(R.id.passEDT)
    EditText passEDT;
    @BindView(R.id.passCEDT)
    EditText passConfirmEDT;
    @BindView(R.id.dayTV)
    TextView dayTV;
    @BindView(R.id.monthTV)
    TextView monthTV;
    @BindView(R.id.yearTV)
    TextView yearTV;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.maleRadio)
    RadioButton maleRadio;
    @BindView(R.id.femaleRadio)
    RadioButton femaleRadio;
    @BindView(R.id.term_check)
    CheckBox terms_CheckBox;

    /** Birth date as the server keeps it, "yyyy-MM-dd"; empty until picked. */
    String dob = "";
    /** Path of the picked profile picture; empty when none. */
    String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        bind();
        HideKeypad();
    }

    /** Hides the bottom bar while the keyboard takes more than 15 % of the screen. */
    private void HideKeypad() {
        rlRegister.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlRegister.getWindowVisibleDisplayFrame(r);
                int screenHeight = rlRegister.getRootView().getHeight();
                // Example: with a root height of 2000 px and a visible frame ending at 1400, 600
                // px are covered, which exceeds 300 (15 %), so the bar is hidden; with the frame
                // ending at 1950, only 50 px are covered and the bar shows again.
                rlBottom.setVisibility(screenHeight - r.bottom > screenHeight * 0.15 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.LogoIV)
    void ImagePick() {
        // The picker is shown only from onPermissionGranted, so a denial leaves imagePath and the
        // logo unchanged.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(RegisterActivity.this)
                        .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
                            @Override
                            public void onImageSelected(Uri uri) {
                                // Keeps the URI's path component, which Signup later opens as a
                                // File; picking again replaces the earlier choice.
                                imagePath = uri.getPath();
                                Glide.with(RegisterActivity.this).load(uri)
                                        .apply(RequestOptions.circleCropTransform()).into(LogoIV);
                            }
                        })
                        .create();
                tedBottomPicker.show(getSupportFragmentManager());
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                showToast("Permission Denied");
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @OnClick(R.id.lnDOB)
    void PickDate() {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, hence month + 1: month 0 and day 5 give "-01-05"
                // after the four-digit year, and the same padded values fill the three labels.
                dob = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                dayTV.setText(String.format(Locale.US, "%02d", day));
                monthTV.setText(String.format(Locale.US, "%02d", month + 1));
                yearTV.setText(String.valueOf(year));
            }
        }, today.get(Calendar.YEAR) - 18, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        dialog.show();
    }

    @OnClick(R.id.terms_text)
    void terms() {
        startNewIntent(new Intent(this, TermsActivity.class));
    }

    @OnClick(R.id.signinBT)
    void SignIn() {
        // Sign-in closes this screen instead of starting a new one, which returns to the screen
        // underneath.
        finish();
    }

    @OnClick(R.id.imgBack)
    void Back() {
        onBackPressed();
    }

    @OnClick(R.id.registerBTN)
    void Register() {
        // Without a connection only a snackbar is shown, and nothing is validated or sent.
        if (!InternetConnection.checkConnection(this)) {
            InternetConnection.showSnack(this, false, rlRegister);
        } else if (Validate()) {
            Signup();
        }
    }

    /** Whitespace-only input counts as empty. Only the first problem is reported. */
    private boolean Validate() {
        // message stays null unless a check fails, so it doubles as the result: null means every
        // check passed.
        String message = null;
        if (usernameEDT.getText().toString().trim().isEmpty()) {
            message = getResources().getString(R.string.alert_error_name);
        } else if (emailEDT.getText().toString().trim().isEmpty()) {
            message = getResources().getString(R.string.alert_error_email);
        } else if (passEDT.getText().toString().trim().isEmpty()) {
            message = getResources().getString(R.string.alert_error_password);
        } else if (passConfirmEDT.getText().toString().trim().isEmpty()) {
            message = getResources().getString(R.string.err_reenter_pass);
        } else if (!passEDT.getText().toString().trim().equals(passConfirmEDT.getText().toString().trim())) {
            message = getResources().getString(R.string.password_must_be_identical);
        } else if (dob.isEmpty()) {
            message = getResources().getString(R.string.alert_error_dob);
        } else if (radioGroup.getCheckedRadioButtonId() == -1) {
            message = getResources().getString(R.string.alert_error_gender);
        } else if (!terms_CheckBox.isChecked()) {
            message = getResources().getString(R.string.alert_error_terms);
        }
        if (message != null) {
            showAlert(message);
        }
        return message == null;
    }

    private void Signup() {
        // These defaults from HushConstants are sent when GPS tracking is off; city and country
        // then stay empty.
        String lat = HushConstants.Latitude;
        String lng = HushConstants.Longitude;
        String city = "";
        String country = "";
        GPSTracker gps = new GPSTracker(this);
        if (gps.getIsGPSTrackingEnabled()) {
            lat = String.valueOf(gps.latitude);
            lng = String.valueOf(gps.longitude);
            try {
                // Asks for at most one address for the current coordinates. A null or empty list
                // leaves city and country empty, and a null locality or country name becomes an
                // empty string so no part is built from null.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(gps.latitude, gps.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    city = addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality();
                    country = addresses.get(0).getCountryName() == null ? "" : addresses.get(0).getCountryName();
                }
            } catch (IOException | IllegalArgumentException e) {
                // no place name: city and country stay empty
            }
        }
        MultipartBody.Part image;
        // With no picture the Profile_image part is still sent, with an empty file name and an
        // empty body, so the request always carries the same parts.
        if (imagePath.isEmpty()) {
            image = MultipartBody.Part.createFormData("Profile_image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            File file = new File(imagePath);
            image = MultipartBody.Part.createFormData("Profile_image", file.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        // The FCM token can be null before one has been issued; a null is sent as an empty string.
        String deviceId = FirebaseInstanceId.getInstance().getToken();

        showloadingDialog(getResources().getString(R.string.dialog_text_wait));
        // Twelve text parts and the image part go in the order updateUser takes them. Gender is
        // "male", else "female", else an empty string, though Validate has already required a
        // checked button.
        RetroClient.getApiServices().updateUser(text(usernameEDT.getText().toString().trim()),
                text(emailEDT.getText().toString().trim()), text(passEDT.getText().toString().trim()), text(dob),
                text(maleRadio.isChecked() ? "male" : femaleRadio.isChecked() ? "female" : ""), text(city), text(country),
                image, text(deviceId == null ? "" : deviceId), text("A"), text(lat), text(lng),
                text(referralEmailEDT.getText().toString().trim())).enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignupResponse> call, @NonNull Response<SignupResponse> response) {
                hideloadingDialog();
                SignupResponse body = response.body();
                // Status is checked for null before it is unboxed; only 1 counts as success.
                if (body != null && body.getStatus() != null && body.getStatus() == 1) {
                    // No token comes back: the user logs in on the screen below.
                    new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getResources().getString(R.string.text_success))
                            .setContentText(body.getMessage())
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Only the confirm button closes this screen; the form stays
                                    // as filled until then.
                                    sDialog.dismiss();
                                    finish();
                                }
                            })
                            .show();
                } else if (body != null && body.getMessage() != null) {
                    showError(body.getMessage());
                } else {
                    showError(getResources().getString(R.string.error_occurred));
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignupResponse> call, @NonNull Throwable t) {
                // Network and parsing failures also hide the wait dialog, so it closes on either
                // outcome.
                hideloadingDialog();
                showError(getResources().getString(R.string.error_occurred));
            }
        });
    }

    /**
     * Wraps a string as a text/plain part; an empty string gives an empty part.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
