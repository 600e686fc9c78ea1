/*
 * Shows alerts, progress spinners, pickers, a large image view and snackbars, and runs three
 * server calls (change password, forgot password, delete story) whose results are written back
 * into the dialog that started them. Progress dialogs live in public static fields, so other code
 * can dismiss them later, and each show call overwrites its field. The change-password flow runs
 * in order: showChangePasswordDialog stores its input fields in static fields, Validate reads
 * them, and ChangePassword posts the request and dismisses changePassDialog in its callbacks. The
 * forgot and delete flows switch their alert to progress type, enqueue a Retrofit call, then turn
 * that same alert into a success or error state.
 */
package io.successive.app.hushh.utils;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.io.com.sweetalerts.SweetAlertDialog;
import app.io.com.sweetalerts.SweetForgetAlertDialog;

import com.bumptech.glide.Glide;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.AddStoryActivity;
import io.successive.app.hushh.main.AddVideoStoryActivity;
import io.successive.app.hushh.main.PlayMyStoryActivity;
import io.successive.app.hushh.pojoModel.changePassword.ChangePasswordRequest;
import io.successive.app.hushh.pojoModel.changePassword.ChangePasswordResponse;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryRequest;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryResponse;
import io.successive.app.hushh.pojoModel.forgot.ForgetResponse;
import io.successive.app.hushh.pojoModel.forgot.ForgotRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppresses lint's API-level warnings for the whole class, which covers the ActivityOptions call
 * in showPickDialog.
 */
@SuppressLint("NewApi")
public class AlertDialogs {

    /**
     * Holds the most recent large-image dialog; showImageLarge builds a new one on every call and
     * stores it here.
     */
    public static Dialog imgdialog;
    /**
     * Read inside click listeners and inside the ChangePassword callbacks, so those handlers act
     * on whichever dialog their show method created last.
     */
    public static Dialog pickDialog, changePassDialog;

    /**
     * Each show method replaces its field, so if it is called twice before a dismiss, the first
     * dialog can no longer be reached through this field. Only waitDialog and profileDialog have
     * hide methods in this class.
     */
    public static SweetAlertDialog loginDialog, profileDialog, settingsDialog,playVideoDialog, logoutDialog,
            storyDialog, waitDialog;
    /**
     * Reassigned from RetroClient.getApiServices() at the start of ChangePassword and ForgotApi;
     * DeleteStory uses a local variable of the same name instead.
     */
    private static RetroInterface serviceinterface;

    /**
     * Set by showChangePasswordDialog and read by Validate and the confirm handler, so that method
     * must run before either of them.
     */
    private static EditText input_old_pass, input_new_pass, input_confirm_pass;

    /**
     * For normal error messages like validation.....
     */
    public static void showAlert(Context context, String message) {

        // The one-argument constructor gives the library's default alert type; only the title
        // comes from resources, and the caller's text becomes the content.
        new SweetAlertDialog(context)
                .setTitleText(context.getResources().getString(R.string.dialog_title_alert))
                .setContentText(message)
                .show();

    }

    /**
     * For alerts with the success title... Called mostly at the time of success calls...
     */
    public static void showSuccessAlert(Context context, String message) {

        // Same as showAlert, but with the success icon and the success title string.
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.text_success))
                .setContentText(message).show();
    }

    /**
     * For alerts with the error title... Called mostly at the time of failed calls...
     */
    public static void showErrorAlert(Context context, String message) {

        // Same shape as showSuccessAlert, but with the error icon and the oops title string.
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(context.getResources().getString(R.string.text_oops))
                .setContentText(message).show();
    }

    /**
     * Show progressbar for login process
     */
    public static void showLoginDialog(Context context) {
        // Built as a spinner and made non-cancelable so a back press cannot close it; the caller
        // must dismiss loginDialog once sign-in ends.
        loginDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_signing_in));
        loginDialog.setCancelable(false);
        loginDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
        loginDialog.show();
    }

    /**
     * Show progressbar for Logout call
     */
    public static void showLogoutDialog(Context context) {
        // Same spinner setup as showLoginDialog, with the logging-out title and stored in
        // logoutDialog.
        logoutDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_logging_out));
        logoutDialog.setCancelable(false);
        logoutDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
        logoutDialog.show();
    }

    /**
     * Show progressbar to all remaining waiting part.....
     */
    public static void showWaitDialog(Context context) {
        // General-purpose spinner; hideWaitDialog closes it through the waitDialog field.
        waitDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_text_wait));
        waitDialog.setCancelable(false);
        waitDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
        waitDialog.show();
    }

    /**
     * HIDE WAIT DIALOG
     */
    public static void hideWaitDialog(Context mContext) {
        // The null check lets hideWaitDialog run before any showWaitDialog call without throwing.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * Show progressbar for update profile to server call....
     */
    public static void showProfileDialog(final Context context) {
        // Unlike showLoginDialog, this shows the dialog first and then sets cancelable and bar
        // colour; the setters act on the dialog that is already visible.
        profileDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_updating_profile));
        profileDialog.show();
        profileDialog.setCancelable(false);
        profileDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
    }

    /**
     * Hide Profile progress dialog.....
     */
    public static void hideDialog(Context context) {
        // Has no null check, so showProfileDialog must have run at least once before this is
        // called.
        profileDialog.dismiss();
    }

    /**
     * For showing updating Response for Service call of Settings.......
     */
    public static void showSettingsDialog(Context context) {
        // Same spinner pattern with the settings title; no hide method here, so callers dismiss it
        // through settingsDialog.
        settingsDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_updating_settings));
        settingsDialog.show();
        settingsDialog.setCancelable(false);
        settingsDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
    }

    /**
     * This is the only spinner here set cancelable (true), so the user can back out of it while a
     * video loads.
     */
    public static void showPlayVideo(final Context context) {
        playVideoDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(context.getResources().getString(R.string.dialog_video_play));
        playVideoDialog.show();
        playVideoDialog.setCancelable(true);
        playVideoDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
    }

    /**
     * The title is the caller's message and not a resource string, so one method serves any
     * posting step.
     */
    public static void showPostImageDialog(Context context, String message) {
        storyDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(message);
        storyDialog.show();
        storyDialog.setCancelable(false);
        storyDialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.orange_btn_bg_color));
    }


    public static void showPickDialog(final Context mContext)

    {
        // Built once and shared by both click handlers; the bundle carries the custom slide
        // animation that startActivity plays when the next screen opens.
        final Bundle translateBundle = ActivityOptions.makeCustomAnimation(mContext, R.animator.slide_in_left, R.animator.slide_out_left).toBundle();

        // A new Dialog is built on every call, and pickDialog points to it so the click listeners
        // can dismiss it.
        pickDialog = new Dialog(mContext);
        pickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickDialog.setContentView(R.layout.dialog_pick);

        // Applies the window animation style, and a transparent window background so only the
        // layout's own drawing shows around its content.
        pickDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
        pickDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView Video = (ImageView) pickDialog.findViewById(R.id.imageVideo);
        ImageView Gallery = (ImageView) pickDialog.findViewById(R.id.imageGallery);

        // Each choice dismisses the picker before it starts its activity, so the picker is not
        // still open over the calling screen when the user comes back.
        Video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                pickDialog.dismiss();
                mContext.startActivity(
                        new Intent(mContext, AddVideoStoryActivity.class), translateBundle);
            }
        });

        Gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pickDialog.dismiss();
                mContext.startActivity(
                        new Intent(mContext, AddStoryActivity.class), translateBundle);
            }

        });

        pickDialog.show();
    }

    /**
     * Cancel only dismisses the alert; confirm checks the entered email before any network call.
     */
    public static void showForgotAlert(final Context mContext, String message) {
        new SweetForgetAlertDialog(mContext)

                .setCancelClickListener(new SweetForgetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetForgetAlertDialog sDialog) {
                        sDialog.dismiss();

                    }
                })


                .setConfirmClickListener(new SweetForgetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetForgetAlertDialog sDialog) {
                        // Whitespace-only input counts as empty: "  " trims to "", shows a toast
                        // and leaves the dialog open as it was. Otherwise the trimmed email is
                        // sent.
                        if (sDialog.getmEmail().trim().equals("")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.alert_error_email), Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog turns into a spinner before the call so that ForgotApi's
                            // callbacks can later dismiss it or turn it into an error.
                            sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                            ForgotApi(mContext, sDialog.getmEmail().toString().trim(), sDialog);
                        }

                    }
                })

                .show();

    }

    /**
     * Delete a Current story....
     * For this we need an StoryId of our current Story.........
     */
    public static void showDeleteStoryDialog(final Context mContext, final Integer mStoryId, final Integer pos) {
        // mStoryId and pos are Integer but DeleteStory takes int, so they are unboxed at the call;
        // a null value for either throws NullPointerException when confirm is pressed.
        new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.dialog_delete_alert))
                .setContentText(mContext.getResources().getString(R.string.dialog_delete_subTitle))
                .setCancelText(mContext.getResources().getString(R.string.dialog_delete_cancel))
                .setConfirmText(mContext.getResources().getString(R.string.dialog_delete_yes))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel rewrites the same dialog in place: new text, one OK button and
                        // both listeners cleared. Pressing again therefore cannot re-run this
                        // handler or start a delete.
                        sDialog

                                .setTitleText("Cancelled!")
                                .setContentText(mContext.getResources().getString(R.string.dialog_deletecancelled))
                                .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog becomes a spinner and is passed on to DeleteStory, which
                        // later turns it into a success or error state.
                        sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        DeleteStory(mContext, mStoryId, sDialog, pos);
                    }
                })
                .show();
    }


    /**
     * Show story in Larger View after clicking on any image
     * Simple javaDialog...
     */
    public static void showImageLarge(Context context, String mStoryUrl) {
        // Any exception while building the dialog or starting the load is printed and swallowed,
        // so it never reaches the caller.
        try {
            if (imgdialog == null || imgdialog != null) {
                // A fresh dialog is built and stored in imgdialog on every call.
                imgdialog = new Dialog(context);
                imgdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                imgdialog.setContentView(R.layout.dailog_imglargeview);

                imgdialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
                imgdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            ImageView gLargeImg = (ImageView) imgdialog.findViewById(R.id.dialogIV);
            // Glide loads the URL into the view without blocking, so the dialog can appear before
            // the image arrives.
            Glide.with(context)
                    .load(mStoryUrl)
                    .into(gLargeImg);

            imgdialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Show a Simple snackbar with message and View as perameters....
     * View specifies in which View SnackBar is shown.
     */
    public static void showSnack(View context, String message) {
        // Color.parseColor turns the hex string into an int colour and would throw
        // IllegalArgumentException if the string were malformed.
        int defaultTextColor = Color.parseColor("#FE542B");
        // The View parameter, though named context, is the anchor Snackbar uses to find a parent
        // to attach to.
        final Snackbar snackbar = Snackbar.make(context, message, Snackbar.LENGTH_LONG);

        // snackbar_text is the design library's id for the message TextView inside the snackbar,
        // which lets the message text be recoloured.
        TextView snackbarTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarTextView.setTextColor(defaultTextColor);

        snackbar.show();
    }


    public static void showChangePasswordDialog(final Context mContext)

    {

        // A new dialog is built per call; changePassDialog points to it so the button handlers and
        // the ChangePassword callbacks can dismiss it.
        changePassDialog = new Dialog(mContext);
        changePassDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePassDialog.setContentView(R.layout.dialog_change_password);

        changePassDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
        changePassDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is shown before its views are looked up and styled.
        changePassDialog.show();
        Fonts.overrideFonts(mContext, (LinearLayout) changePassDialog.findViewById(R.id.lnChangePassword));

        // Stored in static fields so Validate and the confirm handler can read them outside this
        // method.
        input_old_pass = (EditText) changePassDialog.findViewById(R.id.input_old_pass);
        input_new_pass = (EditText) changePassDialog.findViewById(R.id.input_new_pass);
        input_confirm_pass = (EditText) changePassDialog.findViewById(R.id.input_confirm_pass);

        changePassDialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changePassDialog.dismiss();
            }
        });

        changePassDialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Runs only when every check passes: it dismisses the dialog, hides the keyboard,
                // then sends the trimmed old and new passwords.
                if (Validate(mContext)) {
                    changePassDialog.dismiss();

                    InputMethodManager inputManager = (InputMethodManager) mContext.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the confirm field's window token; the dialog
                    // was just dismissed, so nothing else would close it.
                    inputManager.hideSoftInputFromWindow(input_confirm_pass.getWindowToken(), 0);
                    // Both values are trimmed here, while Validate compares the new and confirm
                    // values untrimmed.
                    AlertDialogs.ChangePassword(mContext, input_old_pass.getText().toString().trim(), input_new_pass.getText().toString().trim());

                }
            }
        });

    }


    /**
     * The checks run in order and only the first failure shows a toast. The empty checks use
     * trimmed text, but the match check does not: new "abc " against confirm "abc" fails the match
     * even though both trim to "abc". Returns true only when all four checks pass.
     */
    private static boolean Validate(Context mContext) {
        boolean valid = true;

        if (input_old_pass.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_enter_old), Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (input_new_pass.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_enter_new), Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (input_confirm_pass.getText().toString().trim().isEmpty()) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_reenter_pass), Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (!input_new_pass.getText().toString().equals(input_confirm_pass.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.err_confim_not_match), Toast.LENGTH_SHORT).show();
            valid = false;
        }


        return valid;
    }


    public static void ChangePassword(final Context mContext, final String mOldPass, final String mNewPass) {
        // The auth token is read from shared preferences under the key "token" and sent with the
        // request; the user id comes from CommonUtils.USER_ID.
        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");
        serviceinterface = RetroClient.getApiServices();
        ChangePasswordRequest cpr = new ChangePasswordRequest();

        cpr.setUserId(CommonUtils.USER_ID(mContext));
        cpr.setOldPassword(mOldPass);
        cpr.setNewPassword(mNewPass);
        // enqueue returns at once, and Retrofit on Android delivers onResponse or onFailure on the
        // main thread, so the callbacks can touch dialogs and toasts.
        serviceinterface.ChangePassword(cpr, token).enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                if (response.isSuccessful()) {
                    // A status of 1 means success; any other status shows the server message in a
                    // toast. Responses that are not HTTP-successful show a general error alert.
                    int mResponse = response.body().getStatus();
                    // changePassDialog is dismissed on every outcome, including onFailure, even
                    // though the confirm handler has already dismissed it.
                    changePassDialog.dismiss();
                    if (mResponse == 1) {
                        showSuccessAlert(mContext, mContext.getResources().getString(R.string.success_password));
                    } else {
                        Toast.makeText(mContext, "Error : " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    changePassDialog.dismiss();
                    showErrorAlert(mContext, mContext.getResources().getString(R.string.error_occurred));
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // Network or parsing failures are logged with the exception's text before the
                // generic error alert is shown.
                Log.e("2nd Service Issue", t.toString());
                changePassDialog.dismiss();
                showErrorAlert(mContext, mContext.getResources().getString(R.string.error_occurred));
            }
        });
    }


    private static void ForgotApi(final Context mContext, String mEmailaddress, final SweetForgetAlertDialog sDailog) {

        // Sends the stored token along with the email, in the same way as the other two calls.
        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");

        serviceinterface = RetroClient.getApiServices();
        ForgotRequest fp = new ForgotRequest();
        fp.setEmail(mEmailaddress);

        serviceinterface.forgotPassword(fp, token).enqueue(new Callback<ForgetResponse>() {
            @Override
            public void onResponse(Call<ForgetResponse> call, Response<ForgetResponse> response) {
                Log.d("forgotResponse", String.valueOf(response));

                // Status 1 closes the forgot dialog and shows the server's message in a plain
                // alert. Any other status keeps the same dialog open as an error showing the
                // server message; the "" + prefix turns a null message into the text "null".
                if (response.isSuccessful()) {

                    int mStatus = response.body().getStatus();

                    if (mStatus == 1) {
                        sDailog.dismiss();
                        showAlert(mContext, response.body().getMessage().toString());
                    } else {
                        sDailog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        sDailog.setContentText("" + response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ForgetResponse> call, Throwable t) {
                // On network failure the dialog stays open as an error with the generic message,
                // so the user can close it.
                sDailog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                sDailog.setContentText(mContext.getResources().getString(R.string.error_occurred));
            }
        });


    }


    /**
     * mContext must be a PlayMyStoryActivity, because the success branch casts it to call
     * AfterDelete; any other Context throws ClassCastException there.
     */
    public static void DeleteStory(final Context mContext, int mStoryId, final SweetAlertDialog sDialog, final int pos) {

        String token = SharedpreferenceUtility.getInstance(mContext).getString("token");

        // A local service reference is used here, so the static serviceinterface field is left
        // untouched.
        RetroInterface serviceinterface = RetroClient.getApiServices();
        DeleteStoryRequest dsr = new DeleteStoryRequest();
        dsr.setStoryid(mStoryId);

        serviceinterface.deleteStory(dsr, token).enqueue(new Callback<DeleteStoryResponse>() {
            @Override
            public void onResponse(Call<DeleteStoryResponse> call, Response<DeleteStoryResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("DeleteResponse", String.valueOf(response));
                    int mStatus = response.body().getStatus();
                    // Only status 1 updates the dialog to success; the PlayMyStoryActivity
                    // callback runs after the dialog has changed.
                    if (mStatus == 1) {
                        Log.e("delete", "delete" + String.valueOf(response.body()));

                        sDialog
                                .setTitleText(mContext.getResources().getString(R.string.dialog_deleted))
                                .setContentText(response.body().getMessage())
                                .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        ((PlayMyStoryActivity) mContext).AfterDelete(pos);


                    } else {
                        // A status other than 1 turns the dialog into an error with the server's
                        // message; "" + shows a null message as "null". AfterDelete is not called.
                        sDialog.setTitleText(mContext.getResources().getString(R.string.text_oops))
                                .setContentText("" + response.body().getMessage())
                                .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                } else {

                    // HTTP error codes get the fixed delete-error text and the same single-button,
                    // listener-free error state as a server rejection.
                    sDialog.setTitleText(mContext.getResources().getString(R.string.text_oops))
                            .setContentText(mContext.getResources().getString(R.string.dialog_delete_error))
                            .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                            .showCancelButton(false)
                            .setCancelClickListener(null)
                            .setConfirmClickListener(null)
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);


                }
            }

            @Override
            public void onFailure(Call<DeleteStoryResponse> call, Throwable t) {
                // A network failure ends in the same error state as an HTTP error, so the user
                // sees one message for both.
                sDialog.setTitleText(mContext.getResources().getString(R.string.text_oops))
                        .setContentText(mContext.getResources().getString(R.string.dialog_delete_error))
                        .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        });
    }


}
