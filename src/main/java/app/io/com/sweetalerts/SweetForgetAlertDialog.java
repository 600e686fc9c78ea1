package app.io.com.sweetalerts;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Sweet alert that asks for an e-mail address, with cancel and confirm buttons. The field sits
 * above the buttons and hides while the dialog shows progress.
 */
public class SweetForgetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    private EditText mEmailEDT;

    public SweetForgetAlertDialog(Context context) {
        super(context, NORMAL_TYPE);
        setTitleText("Forgot password?");
        showCancelButton(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        mEmailEDT = new EditText(getContext());
        mEmailEDT.setHint("Email");
        mEmailEDT.setSingleLine(true);
        mEmailEDT.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(mEmailEDT, root.getChildCount() - 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showEmailFor(getAlerType());
    }

    @Override
    public void changeAlertType(int alertType) {
        super.changeAlertType(alertType);
        showEmailFor(alertType);
    }

    private void showEmailFor(int alertType) {
        if (mEmailEDT != null) {
            mEmailEDT.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        }
    }

    /** The address typed so far, empty before the dialog is shown. */
    public String getmEmail() {
        return mEmailEDT == null ? "" : mEmailEDT.getText().toString();
    }

    public SweetForgetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    public SweetForgetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    /** Receives this type; the served dialog's own callback is passed on to it. */
    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
        void onClick(SweetForgetAlertDialog dialog);

        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
            onClick((SweetForgetAlertDialog) dialog);
        }
    }
}
