package io.successive.app.hush.libs.utils.stickersModel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text sticker: a bubble picture with centred, wrapped text that moves, scales and rotates with it
 * (see StickerBase). A tap on the bubble while it is in edit mode reaches onClick.
 */
public class BubbleTextView extends StickerBase {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private OperationListener listener;

    /**
     * @param color text colour (-1 is white)
     * @param id    the caller's number for this bubble; the view does not use it
     */
    public BubbleTextView(Context context, int color, long id) {
        super(context);
        textPaint.setColor(color);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setText(String value) {
        text = value == null ? "" : value;
        invalidate();
    }

    String getText() {
        return text;
    }

    public void setOperationListener(OperationListener operationListener) {
        listener = operationListener;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        int width = Math.max(1, (int) (bitmap.getWidth() * 0.8f));
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.translate((bitmap.getWidth() - width) / 2f, (bitmap.getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    @Override
    protected void notifyListener(int event) {
        if (listener == null) {
            return;
        }
        if (event == DELETE) {
            listener.onDeleteClick();
        } else if (event == EDIT) {
            listener.onEdit(this);
        } else if (event == TOP) {
            listener.onTop(this);
        } else {
            listener.onClick(this);
        }
    }
}
