/*
 * Offers a two-item chooser, Camera or Gallery, and passes the tapped label to the listener set
 * through setiPicModeSelectListener.
 */
package io.successive.app.hushh.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class PicModeSelectDialogFragment extends DialogFragment {

    public interface IPicModeSelectListener {
        public void onPicModeSelected(String picMode);
    }

    /**
     * The dialog lists these labels in this order, and the tapped index picks the same string for
     * the listener; index 1 gives "Gallery".
     */
    private String[] picMode = new String[]{"Camera", "Gallery"};
    private IPicModeSelectListener iPicModeSelectListener;

    public PicModeSelectDialogFragment() {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(picMode, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                // With no listener registered, a tap only dismisses the dialog.
                if(iPicModeSelectListener != null)
                    iPicModeSelectListener.onPicModeSelected(picMode[index]);
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * The listener is a plain field, so a fragment recreated by the system starts with none until
     * this setter is called again.
     */
    public void setiPicModeSelectListener(IPicModeSelectListener iPicModeSelectListener) {
        this.iPicModeSelectListener = iPicModeSelectListener;
    }

}
