/*
 * Runs each touch event on a RecyclerView through a GestureDetector. A completed single tap is
 * reported as onClick from onInterceptTouchEvent, and a long press as onLongClick from the
 * detector's callback. It never claims the touch stream, so scrolling and the rows' own views keep
 * working.
 */
package io.successive.app.hushh.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on the rows of one RecyclerView to a ClickListener, with the
 * row's view and adapter position.
 */
public class RecyclerTouchListner implements RecyclerView.OnItemTouchListener {

    private final ClickListener clickListener;
    private final GestureDetector gestureDetector;

    /**
     * recyclerView is captured because onLongPress receives only the event, not the view it
     * happened on.
     */
    public RecyclerTouchListner(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report a tap's finger-up; a release after a
                // long press is not reported as a tap, so one gesture never fires both callbacks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // A row whose adapter position is unknown, such as one being removed, gets no
                    // callback.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        boolean tapped = gestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null && clickListener != null) {
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(child, position);
            }
        }
        return false;
    }

    /**
     * Never called, since onInterceptTouchEvent always returns false.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
