package io.successive.app.hush.libs.utils.storiesProgress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row of progress segments, one per story. The current segment fills over its story's duration;
 * when it is full (or skipped) the next one starts and the listener hears onNext, after the last
 * one it hears onComplete. The segments are kept in their own list, so removing a child view does
 * not change the sequence.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private static final long DEFAULT_DURATION = 2000;
    private static final int MAX = 1000;
    /** Milliseconds between two updates of the running segment. */
    private static final long FRAME = 16;

    private final List<ProgressBar> bars = new ArrayList<>();
    private long[] durations = new long[0];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    private int current = -1;
    /** Time the current story has run before startedAt, which is when it last (re)started. */
    private long elapsed, startedAt;
    private boolean running, paused, complete;
    /** True while a listener call runs; skip and reverse made from inside it are ignored. */
    private boolean notifying;
    private StoriesListener listener;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoriesProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        long[] d = new long[count];
        Arrays.fill(d, DEFAULT_DURATION);
        setStoriesCountWithDurations(d);
    }

    /** One segment per entry, each lasting that many milliseconds. Stops any running story. */
    public void setStoriesCountWithDurations(long[] storyDurations) {
        destroy();
        removeAllViews();
        bars.clear();
        durations = storyDurations.clone();
        complete = false;
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < durations.length; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            bar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
            bar.setProgressBackgroundTintList(ColorStateList.valueOf(0x66FFFFFF));
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins(gap, 0, gap, 0);
            addView(bar, lp);
            bars.add(bar);
        }
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    /** Starts the first story; does nothing while the stories are already running. */
    public void startStories() {
        if (bars.isEmpty() || (current >= 0 && !complete)) {
            return;
        }
        complete = false;
        for (ProgressBar bar : bars) {
            bar.setProgress(0);
        }
        play(0);
    }

    /** Fills the current segment and moves on as if its time were up. */
    public void skip() {
        if (notifying || complete || current < 0) {
            return;
        }
        next();
    }

    /** Empties the current segment and restarts the previous one (or the first). */
    public void reverse() {
        if (notifying || complete || current < 0) {
            return;
        }
        bars.get(current).setProgress(0);
        play(Math.max(current - 1, 0));
        notifyListener(1);
    }

    public void pause() {
        if (running && !paused) {
            paused = true;
            elapsed += SystemClock.uptimeMillis() - startedAt;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            handler.post(tick);
        }
    }

    /** Stops the running segment; the view stays as drawn. */
    public void destroy() {
        stop();
        current = -1;
    }

    private void play(int index) {
        stop();
        current = index;
        bars.get(index).setProgress(0);
        running = true;
        paused = false;
        elapsed = 0;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(tick, FRAME);
    }

    private void update() {
        long duration = durations[current];
        long time = elapsed + SystemClock.uptimeMillis() - startedAt;
        if (time >= duration) {
            next();
            return;
        }
        bars.get(current).setProgress((int) (MAX * time / duration));
        handler.postDelayed(tick, Math.min(FRAME, duration - time));
    }

    private void stop() {
        handler.removeCallbacks(tick);
        running = false;
    }

    /** The next segment starts before onNext, so pause() inside onNext holds the new story. */
    private void next() {
        bars.get(current).setProgress(MAX);
        if (current + 1 < bars.size()) {
            play(current + 1);
            notifyListener(0);
        } else {
            stop();
            complete = true;
            notifyListener(2);
        }
    }

    private void notifyListener(int event) {
        if (listener == null) {
            return;
        }
        notifying = true;
        try {
            if (event == 0) {
                listener.onNext();
            } else if (event == 1) {
                listener.onPrev();
            } else {
                listener.onComplete();
            }
        } finally {
            notifying = false;
        }
    }
}
