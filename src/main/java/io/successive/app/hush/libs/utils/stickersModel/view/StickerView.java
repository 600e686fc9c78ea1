/*
 * Maps the base class's event codes to OperationListener calls; with no listener set every event
 * is dropped, and a CLICK code calls no method.
 */
package io.successive.app.hush.libs.utils.stickersModel.view;

import android.content.Context;

/**
 * Picture sticker: moved, scaled, rotated and deleted by touch (see StickerBase).
 */
public class StickerView extends StickerBase {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private OperationListener listener;

    public StickerView(Context context) {
        super(context);
    }

    public void setOperationListener(OperationListener operationListener) {
        listener = operationListener;
    }

    @Override
    protected void notifyListener(int event) {
        if (listener == null) {
            return;
        }
        // onDeleteClick gets no view argument, so the listener must already know which sticker it
        // belongs to.
        if (event == DELETE) {
            listener.onDeleteClick();
        } else if (event == EDIT) {
            listener.onEdit(this);
        } else if (event == TOP) {
            listener.onTop(this);
        }
    }
}
