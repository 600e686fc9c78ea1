/*
 * Builds its layout in code: an EditText taking the spare width beside an OK button, with the
 * keyboard asked to show when the dialog opens. setBubbleTextView loads the bubble's text into the
 * field. The bubble itself is left unchanged here; any update is up to the callback.
 */
package io.successive.app.hush.libs.utils.stickersModel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog with a text field for a BubbleTextView. OK hands the bubble and the typed text to the
 * CompleteCallBack and closes the dialog.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }

    private final EditText input;
    private BubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        input = new EditText(context);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is skipped unless both the callback and the bubble are set, but the
                // dialog still closes.
                if (completeCallBack != null && bubbleTextView != null) {
                    completeCallBack.onComplete(bubbleTextView, input.getText().toString());
                }
                dismiss();
            }
        });
        LinearLayout root = new LinearLayout(context);
        // Zero width with weight 1 gives the field all the width the OK button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(ok);
        setContentView(root);
        // Asks for the soft keyboard to be shown when the dialog window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /** The bubble to edit; its current text fills the field. */
    public void setBubbleTextView(BubbleTextView bubble) {
        bubbleTextView = bubble;
        input.setText(bubble.getText());
        // Puts the cursor after the loaded text so typing continues it.
        input.setSelection(input.length());
    }

    public void setCompleteCallBack(CompleteCallBack callBack) {
        completeCallBack = callBack;
    }
}
