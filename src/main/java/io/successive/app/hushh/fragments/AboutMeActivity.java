/*
 * Shows the about text passed in and saves it when the done button is pressed. save first checks
 * the connection, then shows a loading dialog and sends one updateProfile request. The dialog is
 * hidden in both callbacks. Only a reply with status 1 stores the text, in
 * ProfileFragment.aboutStr and in the "about" preference, and then closes the screen. Any other
 * reply, or a failed call, shows an error and leaves the screen open with the text kept.
 */
package io.successive.app.hushh.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.SplashActivity;
import io.successive.app.hushh.pojoModel.updateProfile.UpdateResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the "about me" text (extra "text") and saves it with updateProfile, sending the other
 * profile fields as they are and no image. It lives in the fragments package because AboutFragment,
 * which opens it, names it without an import.
 */
public class AboutMeActivity extends BaseActivity {

    EditText aboutED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        activity = this;
        aboutED = (EditText) findViewById(R.id.aboutED);
        String text = getIntent().getStringExtra("text");
        // A missing extra shows an empty field.
        aboutED.setText(text == null ? "" : text);
        findViewById(R.id.doneIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before saving, so surrounding spaces are dropped; an empty
                // result is still sent.
                save(aboutED.getText().toString().trim());
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void save(final String about) {
        // Offline, only a snackbar anchored on aboutED appears: no dialog is shown and no request
        // is made.
        if (!InternetConnection.checkConnection(this)) {
            InternetConnection.showSnack(this, false, aboutED);
            return;
        }
        showloadingDialog("");
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        MediaType text = MediaType.parse("text/plain");
        // The parts go in the order updateProfile declares them: user id, about text, six empty
        // image parts, latitude and longitude, the five SplashActivity values, then the token.
        // Reordering them would send values under the wrong fields.
        RetroClient.getApiServices().updateProfile(
                RequestBody.create(text, String.valueOf(CommonUtils.USER_ID(this))),
                RequestBody.create(text, about),
                emptyPart("Profile_image"), emptyPart("image"), emptyPart("image1"),
                emptyPart("image2"), emptyPart("image3"), emptyPart("image4"),
                RequestBody.create(text, HushConstants.Latitude),
                RequestBody.create(text, HushConstants.Longitude),
                RequestBody.create(text, SplashActivity.relationship),
                RequestBody.create(text, SplashActivity.friends),
                RequestBody.create(text, SplashActivity.fun),
                RequestBody.create(text, SplashActivity.conversation),
                RequestBody.create(text, SplashActivity.specified), token).enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                hideloadingDialog();
                // Retrofit gives a null body for a non-2xx reply, so a server error also ends in
                // the error branch.
                if (response.body() != null && response.body().getStatus() == 1) {
                    // Both copies are updated before finish, so the profile screen shows the new
                    // text without reloading it.
                    ProfileFragment.aboutStr = about;
                    mPreferences.edit().putString("about", about).apply();
                    showToast(getResources().getString(R.string.text_success_profile_updated));
                    finish();
                } else {
                    showError(getResources().getString(R.string.some_error_occuered));
                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                hideloadingDialog();
                // On a transport failure the activity stays open, so the user can press done
                // again.
                showError(getResources().getString(R.string.some_error_occuered));
            }
        });
    }

    /** An image slot sent empty, so the pictures stay as they are. */
    private static MultipartBody.Part emptyPart(String name) {
        // The part has an empty filename and an empty body, so no picture data is sent for that
        // slot.
        return MultipartBody.Part.createFormData(name, "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
    }
}
