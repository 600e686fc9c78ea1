/*
 * Plays three fixed drawables as timed stories, each covered by a scratch layer that must be
 * rubbed away. onCreate starts the progress bar with per-item durations and arms the scratch layer
 * for the first item. Once more than half of it is scratched, the layer hides, progress resumes
 * and counter moves on, with setImage loading that index into the main image. The progress bar's
 * callbacks drive onNext, onPrev and onComplete, and the reverse and skip areas step back or
 * forward, pausing while held.
 */
package io.successive.app.hushh.main;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hush.libs.utils.swipe.OnSwipeTouchListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.utils.BaseActivity;

public class PlayingSnapsActivity extends BaseActivity implements StoriesProgressView.StoriesListener {
    @BindView(R.id.image)
    ImageView MImageMain;
    /**
     * Set in onCreate from snapsResources.length, so it is 3 here.
     */
    public int PROGRESS_COUNT = 0;
    @BindView(R.id.scratch_view)
    ScratchImageView scratchImageView;
    ScratchImageView scratchImageViews;
    private final int[] snapsResources = new int[]{R.drawable.ic_video_add,  R.drawable.alert_icon, R.drawable.add_brown};
    /**
     * Milliseconds per snap by index (4000, 5000, 1000), one entry per item in snapsResources.
     */
    private final long[] durations = new long[]{
            4000L, 5000L, 1000L};

    @BindView(R.id.progressView)
    StoriesProgressView storiesProgressView;
    @BindView(R.id.reverse)
    View reverse_View;
    @BindView(R.id.skip)
    View skip_View;

    /**
     * pressTime marks when the current press on reverse or skip began; limit is the hold length in
     * milliseconds beyond which the release counts as a long press.
     */
    long pressTime = 0L;
    long limit = 500L;
    /**
     * Index of the current snap: the reveal listeners advance it and onPrev lowers it.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playing_snaps);
        ButterKnife.bind(this);
        PROGRESS_COUNT = snapsResources.length;
        // Must be set before showScratch and the swipe listener below, since both use activity.
        activity = this;
        storiesProgressView.setStoriesCount(PROGRESS_COUNT); // <- set stories
        storiesProgressView.setStoriesCountWithDurations(durations);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.startStories();
        showScratch();
        setImage(counter); // <- set a image resource

        // A downward swipe on the main image closes the screen; other touches go to the base swipe
        // handling.
        MImageMain.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return super.onTouch(v, event);
            }

            @Override
            public void onSwipeBottom() {
                finish();
            }

        });

        // bind reverse view
        reverse_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        reverse_View.setOnTouchListener(onTouchListener);

        // bind skip view
        skip_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.skip();
            }
        });
        skip_View.setOnTouchListener(onTouchListener);
    }


    @Override
    public void onNext() {
        // Runs when the progress bar moves on. While counter is in range, it shows the scratch
        // layer again and installs a listener that, once more than half is revealed, hides the
        // layer, advances counter, resumes progress and loads that image.
        if (counter < snapsResources.length) {
            scratchImageView.setVisibility(View.VISIBLE);

            final ScratchImageView[] scratchImageViews = {new ScratchImageView(this)};
            scratchImageViews[0].init();
            Log.e("scracth", "calling");
            scratchImageView.setRevealListener(new ScratchImageView.IRevealListener() {
                @Override
                public void onRevealed(ScratchImageView tv) {
                    Log.e("revealed", "revealed");
                    scratchImageView.setVisibility(View.GONE);
                }

                @Override
                public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

                    // The test is strict: 0.5 does not trigger but 0.51 does, and counter then
                    // goes, for example, from 1 to 2, so setImage(2) loads the third drawable.
                    if (percent > 0.5) {
                        scratchImageView.reveal();
                        scratchImageView.setVisibility(View.GONE);
                        counter++;
                        storiesProgressView.resume();
                        setImage(counter);
                        Log.e("isRevealed", "" + scratchImageViews[0].isRevealed());
                    }
                }
            });

        }
    }

    @Override
    public void onPrev() {
        // At counter 0 nothing changes; at counter 2 it drops to 1 and the second drawable is
        // loaded.
        if ((counter - 1) < 0) return;
        --counter;
        if (counter >= 0) {
            setImage(counter);
        }
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    protected void onDestroy() {
        storiesProgressView.destroy();
        super.onDestroy();
    }


    // Pauses the stories while pressed; a long press consumes the release so no click follows
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            events = motionEvent;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    public MotionEvent events;


    private void showScratch() {

        // Loads the drawable at counter, cropped to a circle, into the scratch layer itself, then
        // shows that layer.
        Glide.with(activity)
                .load(snapsResources[counter])
                .apply(RequestOptions.circleCropTransform())
                .into(scratchImageView);
        scratchImageView.setVisibility(View.VISIBLE);
        scratchImageViews = new ScratchImageView(activity);
        scratchImageViews.init();
        Log.e("scracth", "calling");
        scratchImageView.setRevealListener(new ScratchImageView.IRevealListener() {
            @Override
            public void onRevealed(ScratchImageView tv) {
                Log.e("revealed", "revealed");
                scratchImageView.setVisibility(View.GONE);
            }

            @Override
            public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {

                if (percent > 0.5) {
                    scratchImageView.reveal();
                    scratchImageView.setVisibility(View.GONE);
                    storiesProgressView.resume();
                    // Pre-increment: counter advances first, so the next snap's index is the one
                    // loaded.
                    setImage(++counter);

                    Log.e("isRevealed", "" + scratchImageViews.isRevealed());
                }
            }
        });
    }

    private void setImage(int counter) {
        // With three drawables, counter 3 (after the last reveal) loads nothing instead of reading
        // past the array. The parameter shadows the field of the same name.
        if (counter < snapsResources.length) {
            Glide.with(activity)
                    .load(snapsResources[counter])
                    .apply(RequestOptions.circleCropTransform())
                    .into(MImageMain);
        }
    }
}
