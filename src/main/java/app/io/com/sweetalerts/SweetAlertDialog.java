/*
 * Subclasses the library sweet-alert dialog only to narrow return types. Each overridden setter
 * calls the library setter and returns this, and the listener interface adapts the library
 * callback by casting the dialog it receives back to this class. The constructors pass straight
 * through, so the dialog's type, look and behaviour all come from the library.
 */
package app.io.com.sweetalerts;

import android.content.Context;

/**
 * The served sweet-alert dialog with setters that return this type, so chains started here keep
 * accepting this type's click listener.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public SweetAlertDialog(Context context) {
        super(context);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean isShow) {
        super.showCancelButton(isShow);
        return this;
    }

    /**
     * Overloads rather than overrides the library setter, because its parameter is this file's
     * listener type; the library stores it as its own listener type, which this one extends.
     */
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(listener);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(listener);
        return this;
    }

    /** Receives this type; the served dialog's own callback is passed on to it. */
    public interface OnSweetClickListener extends cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);

        @Override
        default void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
            onClick((SweetAlertDialog) dialog);
        }
    }
}
