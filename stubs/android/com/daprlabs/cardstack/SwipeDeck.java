// Stand-in for com.daprlabs.cardstack's SwipeDeck (not served by the registry): a FrameLayout that
// stacks up to three of its adapter's views, the top card last and the others slightly lower and
// smaller. The top card follows a horizontal drag and leaves to that side once dragged past a third
// of the deck's width (otherwise it springs back); swipeTopCardLeft/Right(duration) send it off in
// code, at once for a duration of 0. After each swipe the next card is added at the bottom, then
// the callback gets the swiped card's adapter position, and cardsDepleted() once none is left.
package com.daprlabs.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class SwipeDeck extends FrameLayout {

    private static final int VISIBLE_CARDS = 3;
    private static final int SWIPE_DURATION = 200;

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Adapter adapter;
    private SwipeEventCallback eventCallback;
    private int topPosition;
    private int nextPosition;
    private View swipingCard;
    private float downX;
    private float downY;
    private boolean dragging;

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void cardActionDown();

        void cardActionUp();
    }

    public SwipeDeck(Context context) {
        super(context);
    }

    public SwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeDeck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        swipingCard = null;
        topPosition = 0;
        nextPosition = 0;
        while (nextPosition < adapter.getCount() && getChildCount() < VISIBLE_CARDS) {
            addView(adapter.getView(nextPosition++, null, this), 0);
        }
        arrangeCards();
    }

    public void swipeTopCardLeft(int duration) {
        swipeTopCard(false, duration);
    }

    public void swipeTopCardRight(int duration) {
        swipeTopCard(true, duration);
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void arrangeCards() {
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            int depth = getChildCount() - 1 - i;
            View card = getChildAt(i);
            if (card == swipingCard) continue;
            card.setTranslationY(depth * step);
            card.setScaleX(1 - depth * 0.04f);
            card.setScaleY(1 - depth * 0.04f);
        }
    }

    private void swipeTopCard(final boolean right, int duration) {
        final View card = topCard();
        if (card == null || card == swipingCard) return;
        if (duration <= 0) {
            finishSwipe(card, right);
            return;
        }
        swipingCard = card;
        card.animate().translationX((right ? 1 : -1) * (getWidth() + card.getWidth()))
                .rotation(right ? 30 : -30).setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        finishSwipe(card, right);
                    }
                });
    }

    private void finishSwipe(View card, boolean right) {
        if (card.getParent() != this) return;
        swipingCard = null;
        removeView(card);
        int position = topPosition++;
        if (nextPosition < adapter.getCount()) {
            addView(adapter.getView(nextPosition++, null, this), 0);
        }
        arrangeCards();
        if (eventCallback == null) return;
        if (right) {
            eventCallback.cardSwipedRight(position);
        } else {
            eventCallback.cardSwipedLeft(position);
        }
        if (getChildCount() == 0) eventCallback.cardsDepleted();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null || card == swipingCard) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                if (eventCallback != null) eventCallback.cardActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                dragging = dx > touchSlop && dx > Math.abs(event.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A child handled this gesture as a tap or scroll: the card stays.
                if (eventCallback != null) eventCallback.cardActionUp();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = topCard();
        if (card == null || card == swipingCard) return false;
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setRotation(15 * dx / Math.max(1, getWidth()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (eventCallback != null) eventCallback.cardActionUp();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx > 0, SWIPE_DURATION);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(SWIPE_DURATION);
                }
                break;
        }
        return true;
    }
}
