/*
 * Draws a bitmap through one Matrix that maps bitmap coordinates to view coordinates, and touches
 * change that matrix. setImageResource rasterises a drawable and clears placed, so the next onDraw
 * that sees a laid-out view calls place to fit and centre it; until then onTouchEvent ignores
 * touches. corners maps the four bitmap corners through the current matrix on every call, so the
 * frame, the handle hit tests and the turn centre all follow the latest transform. A subclass
 * turns the event codes into callbacks and may draw over the picture.
 */
package io.successive.app.hush.libs.utils.stickersModel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture laid over its parent (the view itself fills the parent) that the finger moves. In edit
 * mode it is framed, with three corner handles: top left deletes, bottom right scales and rotates,
 * bottom left asks to be put on top. Touches outside the picture pass to the views below.
 */
public abstract class StickerBase extends View {

    protected static final int DELETE = 0, EDIT = 1, TOP = 2, CLICK = 3;
    private static final int NONE = 0, MOVE = 1, TURN = 2;

    protected Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handle radius in pixels, 12 dp (36 px at density 3); it also sets the frame stroke, the hit
     * radius and the scale limits.
     */
    private final float handle;
    private final int touchSlop;
    /**
     * wasInEdit keeps inEdit as it was before notifyListener(EDIT) runs, so a tap counts as CLICK
     * only when the picture was already in edit mode.
     */
    private boolean inEdit, placed, wasInEdit, moved;
    private int mode = NONE;
    private float downX, downY, lastX, lastY;

    protected StickerBase(Context context) {
        super(context);
        handle = 12 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the drawable, centred and at most half the parent's size. */
    public void setImageResource(int resId) {
        Drawable d = ContextCompat.getDrawable(getContext(), resId);
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 200;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 200;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean edit) {
        inEdit = edit;
        invalidate();
    }

    /** Passes DELETE, EDIT, TOP or CLICK (a tap while in edit mode) to the listener. */
    protected abstract void notifyListener(int event);

    /** Draws over the picture, in the picture's own coordinates. */
    protected void drawContent(Canvas canvas) {
    }

    private void place() {
        // The picture is never enlarged: in a 1080x1920 view a 400x300 bitmap gets min(1, 1.35,
        // 3.2) = 1, a 3000x1000 bitmap gets min(1, 0.18, 0.96) = 0.18.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight()));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /** The picture's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout the size is zero and place would compute a zero scale, so fitting waits
        // for a real size.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!placed) {
            place();
        }
        paint.setColor(Color.WHITE);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        drawContent(canvas);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        paint.setStrokeWidth(handle / 6);
        // Joins each corner to the next; the modulo 8 wraps from bottom left back to top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        drawHandle(canvas, p[0], p[1], 0xFFE53935);
        drawHandle(canvas, p[4], p[5], 0xFF1E88E5);
        drawHandle(canvas, p[6], p[7], 0xFF43A047);
        float k = handle / 2;
        paint.setColor(Color.WHITE);
        canvas.drawLine(p[0] - k, p[1] - k, p[0] + k, p[1] + k, paint);
        canvas.drawLine(p[0] - k, p[1] + k, p[0] + k, p[1] - k, paint);
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        paint.setColor(color);
        canvas.drawCircle(x, y, handle, paint);
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit radius is 1.5 times the drawn radius, 54 px at density 3.
        return Math.hypot(x - px, y - py) <= 1.5f * handle;
    }

    private boolean contains(float x, float y) {
        // Maps the touch back into bitmap coordinates, so the bounds test holds under any rotation
        // or scale.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] q = {x, y};
        inverse.mapPoints(q);
        return q[0] >= 0 && q[1] >= 0 && q[0] <= bitmap.getWidth() && q[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Corners are taken before this event changes the matrix, so turn works from the previous
        // transform.
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested in the order delete, to top, scale; where two hit areas
                // overlap, the earlier test wins.
                mode = NONE;
                if (inEdit && near(x, y, p[0], p[1])) {
                    notifyListener(DELETE);
                    return true;
                }
                if (inEdit && near(x, y, p[6], p[7])) {
                    notifyListener(TOP);
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = TURN;
                } else if (contains(x, y)) {
                    mode = MOVE;
                    wasInEdit = inEdit;
                    notifyListener(EDIT);
                } else {
                    // Returning false on ACTION_DOWN hands the rest of this gesture to the views
                    // below.
                    return false;
                }
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    turn(p, x, y);
                }
                // Once the finger has left the slop circle around the down point, moved stays true
                // for the gesture.
                moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A MOVE gesture that never passed the slop and began in edit mode is reported as
                // a tap.
                if (mode == MOVE && !moved && wasInEdit) {
                    notifyListener(CLICK);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Scales and rotates about the picture's centre as the handle moves from (lastX, lastY). */
    private void turn(float[] p, float x, float y) {
        float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
        float before = (float) Math.hypot(lastX - cx, lastY - cy), after = (float) Math.hypot(x - cx, y - cy);
        // Predicted on-screen width after this step; the max with 1 avoids dividing by zero when
        // the last point sat on the centre.
        float width = (float) Math.hypot(p[2] - p[0], p[3] - p[1]) * after / Math.max(before, 1f);
        // Scaling is skipped, rotation still applied, when the width would drop below 3 handle
        // radii or exceed twice the larger view side; with width 300, before 200 and after 250 the
        // new width is 375, allowed when the handle is 36 and the view 1080x1920.
        if (before > 0 && width >= 3 * handle && width <= 2 * Math.max(getWidth(), getHeight())) {
            matrix.postScale(after / before, after / before, cx, cy);
        }
        // The angle the finger swept around the centre since the last event, in radians;
        // postRotate takes degrees.
        double angle = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
        matrix.postRotate((float) Math.toDegrees(angle), cx, cy);
    }
}
