/*
 * Shows a feedback form and hands the message to a mail app. init fills the name and email fields
 * from stored user data. Submit checks the form with isValid, builds a send intent limited to
 * mailto handlers, opens a chooser and closes the screen. When no app can take the intent, a toast
 * appears instead.
 */
package io.successive.app.hushh.settingsActivities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;

@SuppressLint("NewApi")
public class FeedbackScreen extends BaseActivity {

    @BindView(R.id.feedbackrelativeRl)
    RelativeLayout feedbackrelativeRl;
    @BindView(R.id.nameEDT)
    EditText nameEditText;
    @BindView(R.id.emailEDT)
    EditText emailEditText;
    @BindView(R.id.messageEDT)
    EditText messageEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_screen);
        activity = this;
        bind();
        init();
    }

    private void init() {
        // Only fills the fields; the user can still edit them before sending.
        nameEditText.setText(CommonUtils.USER_NAME(getApplicationContext()));
        emailEditText.setText(CommonUtils.USER_EMAIL(getApplicationContext()));
    }

    @OnClick(R.id.btn_Submit)
    void Submit() {
        if (isValid()) {
            // EXTRA_EMAIL expects an array of addresses, not a single string.
            String[] TO = {"feedback@contact.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            // The selector limits the choice to apps that handle mailto, while the ACTION_SEND
            // intent still carries the recipient, subject and body.
            emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hush App Feedback..");
            // The body holds the trimmed email and the untrimmed message; the name field is
            // validated but not sent.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "From : " + emailEditText.getText().toString().trim() + "\nMessage : " + messageEditText.getText().toString());
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                // The screen closes as soon as the chooser starts, whether or not the user
                // actually sends the mail.
                finish();
                Log.e("Finished sending email.", "");
            } catch (ActivityNotFoundException ex) {
                showToast(getResources().getString(R.string.error_email_send));
            }
        }
    }

    /**
     * Checks name, email and message in that order and marks only the first empty one (after
     * trimming). For example, with name and message both blank, only the name field shows an
     * error.
     */
    private boolean isValid() {
        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameEditText.setError(getResources().getString(R.string.error_name));
        } else if (emailEditText.getText().toString().trim().isEmpty()) {
            emailEditText.setError(getResources().getString(R.string.error_email));
        } else if (messageEditText.getText().toString().trim().isEmpty()) {
            messageEditText.setError(getResources().getString(R.string.error_message));
        } else {
            return true;
        }
        return false;
    }

    @OnClick(R.id.rlBack)
    void Back() {
        onBackPressed();
    }
}
