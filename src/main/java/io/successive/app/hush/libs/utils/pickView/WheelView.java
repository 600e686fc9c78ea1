/*
 * The selection is kept as an item index (current) plus a pixel offset for a drag in progress.
 * onTouchEvent shifts rows between the two, and onDraw paints the rows around current moved by
 * offset. index() maps any row number onto the adapter by wrapping or clamping, so current can run
 * past either end while looping.
 */
package io.successive.app.hush.libs.utils.pickView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical picker showing five rows of the adapter's items, the selected one in the middle between
 * two lines. Dragging turns the wheel; on release it settles on the middle row and, if that row
 * changed, tells the OnItemSelectedListener. A loopable wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelAdapter<?> adapter, int position);
    }

    /**
     * The measured height fits five rows; onDraw also paints one extra row at each end, so rows
     * sliding in during a drag are already drawn.
     */
    private static final int ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean loopable = true;
    /**
     * selectedAtDown records the item at touch down; on release the listener fires only if current
     * differs from it.
     */
    private int current, selectedAtDown;
    /** How far the rows are dragged from their resting place, in pixels (down is positive). */
    private float offset, lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        // A layout pass is needed because the measured height follows the text size through
        // rowHeight.
        requestLayout();
        invalidate();
    }

    public void setLoopable(boolean loop) {
        loopable = loop;
        // Re-maps current under the new mode, e.g. a wrapped index may need clamping once looping
        // is off.
        current = index(current);
        invalidate();
    }

    public void setAdapter(WheelAdapter<?> wheelAdapter) {
        adapter = wheelAdapter;
        // Brings a position set earlier into the new adapter's range. Example: current 7 with 5
        // items gives 2 when loopable, otherwise 4.
        current = index(current);
        offset = 0;
        invalidate();
    }

    /** Selects the item without telling the listener; may be called before setAdapter. */
    public void setCurrentItem(int position) {
        // Without an adapter there is no count to normalise against, so the raw position is kept
        // until setAdapter maps it.
        current = adapter == null ? position : index(position);
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        listener = itemSelectedListener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Wraps (loopable) or clamps a row number to an item position. */
    private int index(int row) {
        int n = count();
        if (n == 0) {
            // With no items there is nothing to wrap or clamp against, and this also avoids a
            // modulo by zero.
            return row;
        }
        // Java's % keeps the sign of the dividend, so n is added before the second %. Example: row
        // -1, n 5 gives (-1 + 5) % 5 = 4.
        return loopable ? (row % n + n) % n : Math.max(0, Math.min(n - 1, row));
    }

    private boolean hasRow(int row) {
        // A non-loopable wheel has no rows past its ends. Such rows are left blank in onDraw and
        // stop a drag in onTouchEvent.
        return loopable || (row >= 0 && row < count());
    }

    private float rowHeight() {
        return paint.getFontSpacing() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus vertical padding; resolveSize still honours the parent's constraint.
        int height = (int) (rowHeight() * ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = rowHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        paint.setColor(0xFFCCCCCC);
        // The two lines bound the middle row, half a row height above and below the centre.
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        if (count() == 0) {
            return;
        }
        // Shifts the text so that its vertical centre, not its baseline, lies on each row's y.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // i runs from -3 to 3, seven rows in all.
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            if (!hasRow(current + i)) {
                continue;
            }
            float y = cy + i * h + offset;
            // Only the row within half a row of the centre is drawn dark.
            paint.setColor(Math.abs(y - cy) < h / 2 ? 0xFF222222 : 0xFF999999);
            canvas.drawText(String.valueOf(adapter.getItem(index(current + i))), cx, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        float h = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedAtDown = current;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY is stored after every event, including ACTION_DOWN, so the first move is
                // measured from the touch-down point.
                offset += event.getY() - lastY;
                // The row nearest the middle becomes the current one.
                while (offset > h / 2 && hasRow(current - 1)) {
                    // Example with h = 60: an offset of 70 passes once, leaving offset 10 and
                    // moving current to the previous item.
                    offset -= h;
                    current = index(current - 1);
                }
                while (offset < -h / 2 && hasRow(current + 1)) {
                    offset += h;
                    current = index(current + 1);
                }
                // At a non-loopable end, the drag is stopped by dropping any offset toward rows
                // that do not exist.
                if ((offset > 0 && !hasRow(current - 1)) || (offset < 0 && !hasRow(current + 1))) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to rest; current already holds the row nearest the middle.
                offset = 0;
                invalidate();
                // A drag that ends on the item it started from does not notify the listener.
                if (current != selectedAtDown && listener != null) {
                    listener.onItemSelected(adapter, current);
                }
                break;
        }
        lastY = event.getY();
        // Returning true from ACTION_DOWN on makes this view receive the rest of the gesture.
        return true;
    }
}
