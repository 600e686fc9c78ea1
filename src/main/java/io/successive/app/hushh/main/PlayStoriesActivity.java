/*
 * Plays a sequence of image and video stories full screen, driven by a segmented
 * StoriesProgressView. The view's onNext, onPrev and onComplete callbacks move the position, and
 * player events, dialogs and touches pause and resume its segments. Story data comes from public
 * static arrays and the static playlist, which must be filled before onCreate runs. counter
 * indexes the arrays, while deletePosition indexes playlist, which shrinks when a story is
 * deleted. Images load with Glide, videos play through one reused ExoPlayer, and for viewers other
 * than the owner, stories with swipe filter "1" sit under a scratch overlay. Retrofit calls mark
 * stories seen, fetch the seen-by list and delete stories, and DownloadManager saves the current
 * story.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hush.libs.utils.swipe.OnSwipeTouchListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.PlayStoriesData;
import io.successive.app.hushh.dataModel.SeenStoryListData;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryRequest;
import io.successive.app.hushh.pojoModel.deleteStory.DeleteStoryResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.GetSeenListResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryRequest;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Show user all his/her Stories.
 */
@SuppressLint("NewApi")
public class PlayStoriesActivity extends BaseActivity implements StoriesProgressView.StoriesListener, Player.EventListener {

    private static final String TAG = "PlayStoryActivity";
    /**
     * PROGRESS_COUNT is the number of progress segments and bounds pageActions; USERID is the
     * story owner's id, compared with the logged-in user to pick owner or viewer controls.
     */
    public static int POS, PROGRESS_COUNT, USERID;
    public static long[] durations;
    /**
     * Parallel arrays indexed by counter, with one entry per story; type entries are compared with
     * "video" and "image".
     */
    public static String[] names, resources, type;
    /**
     * Per-story metadata, mostly indexed by deletePosition; entries are removed on delete and the
     * whole shared list is cleared in onComplete.
     */
    public static ArrayList<PlayStoriesData> playlist;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.postedOnTV)
    TextView postedOnTV;
    @BindView(R.id.usernameTV)
    TextView usernameTV;
    @BindView(R.id.stories)
    public StoriesProgressView storiesProgressView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image1)
    ScratchImageView image1;

    @BindView(R.id.video_view)
    PlayerView simpleExoPlayerView;
    @BindView(R.id.saveIV)
    ImageView saveIV;
    @BindView(R.id.trashIV)
    ImageView trashIV;
    @BindView(R.id.filter_icon)
    ImageView filterImage;
    @BindView(R.id.description_layout)
    RelativeLayout description_layout;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.avloadingIndicatorViewSave)
    AVLoadingIndicatorView avloadingIndicatorViewSave;

    @BindView(R.id.progress_bar)
    RelativeLayout progressWheel;

    /**
     * 1 while a seen-by request is in flight and 0 otherwise; SeenBy ignores taps while it is 1.
     */
    int seenListBusy = 0;
    private String path = "";
    private SimpleExoPlayer player;
    /**
     * Copied into setPlayWhenReady on every initializePlayer call; startSlider sets it true before
     * each video, and releasePlayer stores the last player's value here.
     */
    private boolean shouldAutoPlay;
    /**
     * Index of the current story into durations, names, resources and type. These arrays are never
     * shortened, so counter keeps counting past deleted stories.
     */
    private int counter = 0;
    /**
     * Press start time and hold threshold in milliseconds, used by onTouchListener to tell a tap
     * from a long press.
     */
    long pressTime = 0L;
    long limit = 500L;
    public MotionEvent events;
    boolean isRevealed;
    /**
     * Set by AfterDelete so the next onNext leaves deletePosition alone, because removing an item
     * shifts the following story into the same playlist index.
     */
    boolean isStoryDeleted;
    /**
     * Index into playlist of the story on screen; save, seen-by and delete all read it.
     */
    int deletePosition = 0;

    /**
     * Kind of the current story, set by startSlider; onNext reads it to decide whether the player
     * must be released.
     */
    public MediaType mediaType;

    /**
     * Latched true once storage permission is known to be granted; askForStoragePermission returns
     * it and nothing resets it.
     */
    boolean allowed;
    public enum MediaType {
        image, video
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_story);
        activity = PlayStoriesActivity.this;
        // setTimer touches the @BindView fields and reads the static arrays at counter 0, so it
        // comes after bind().
        bind();
        isRevealed = false;
        setTimer();

        // A downward swipe on the image closes the viewer; every other gesture goes to
        // OnSwipeTouchListener's own handling.
        image.setOnTouchListener(new OnSwipeTouchListener(activity) {
            public void onSwipeBottom() {
                finish();
            }

            public boolean onTouch(View v, MotionEvent event) {
                return super.onTouch(v, event);
            }

        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is released only when the current story is a video; the progress bar is
        // destroyed in either case.
        if (type[counter].equals("video")) {
            releasePlayer();
        }
        storiesProgressView.destroy();
    }


    /**
     * Sets up the progress bar for all stories and shows the first one. For a video, startSlider
     * starts playback, and the bar starts when the player reports ready. For an image, a
     * placeholder drawable shows first. ScratchImage then either calls startSlider at once or, for
     * a viewer of a swipe-filtered story, waits until the overlay is scratched, so the bar starts
     * only after the reveal.
     */
    private void setTimer() {

        storiesProgressView.setStoriesCount(PROGRESS_COUNT);
        Log.e("durations", "" + durations[counter]);

        storiesProgressView.setStoriesCountWithDurations(durations);
        storiesProgressView.setStoriesListener(this);

        Log.e("typecounter", type[counter]);

        if (type[counter].equals("video")) {
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);

            startSlider();
        } else if (type[counter].equals("image")) {
            simpleExoPlayerView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(R.drawable.ic_star_enable).into(image);

            // A swipe-filtered image keeps the bar paused until its overlay has been handled.
            if (playlist.get(counter).mSwipeFilter.equals("1")) {
                storiesProgressView.pause();
            }
            Log.e("swipe filter", "swipe filter is 2adfdsafasd........................");
            ScratchImage();
        }

        // initializePlayer clicks reverse from code once playback is requested, which resumes the
        // bar.
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.resume();
            }
        });

    }

    @OnClick(R.id.skip)
    void tap() {
        // Forwards to the progress bar's skip; startSlider also triggers this through
        // skip.performClick() for each video.
        storiesProgressView.skip();

    }

    /**
     * Handle all stories
     */
    public void startSlider() {
        // Guards against counter running past the arrays after the last story.
        if (counter < type.length) {
            if (type[counter].equals("video")) {
                mediaType = MediaType.video;
                // performClick runs the @OnClick tap() handler, so the bar gets skip() before the
                // player is set up.
                skip.performClick();
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                shouldAutoPlay = true;
                initializePlayer(resources[counter], names[counter]);

            } else if (type[counter].equals("image")) {

                mediaType = MediaType.image;
                // For images the bar is started here only on the first story; later stories find
                // it already running, and videos start it from onPlayerStateChanged instead.
                if (counter == 0) {
                    storiesProgressView.startStories();
                }
                simpleExoPlayerView.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(resources[counter])
                        .into(image);
            }
            // Updates the header and sends the seen request for the story at counter.
            pageActions(counter);
        }
    }



    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Progressive media fetched over HTTP; the string is the user-agent sent with each
        // request.
        return new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    /**
     * Reuses one player until releasePlayer nulls it, so the view binding and listener are
     * attached only when a new player is created. Each call rewinds to the start of window 0 and
     * prepares the new source with resetPosition true and resetState false.
     */
    private void initializePlayer(String mediaUrl, String type) {
        simpleExoPlayerView.requestFocus();
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(this),
                    new DefaultTrackSelector(), new DefaultLoadControl());

            simpleExoPlayerView.setPlayer(player);
            player.addListener(this);
        }
        player.setPlayWhenReady(shouldAutoPlay);
        player.seekTo(0, 0);

        // When autoplay is on, clicking reverse resumes the progress bar together with playback.
        if (player.getPlayWhenReady()) {
            reverse.performClick();
        }

        MediaSource mediaSource = buildMediaSource(Uri.parse(mediaUrl));
        player.prepare(mediaSource, true, false);
    }

    private void releasePlayer() {
        Log.d(TAG, "releaseplayCalled");
        if (player != null) {
            // Keeping playWhenReady lets a later initializePlayer continue in the same play state,
            // though startSlider sets it true again for each video.
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            // Nulling the field makes the next initializePlayer build and attach a fresh player.
            player = null;
        }
    }


    @OnClick(R.id.saveIV)
    void Save() {
        // The download starts only if permission is already granted. After a first grant the user
        // must tap again, since askForStoragePermission returns before the system dialog answers.
        if (askForStoragePermission()) {
            // Runs DownloadFileFromURL, which queues the download of the current story.
            new DownloadFileFromURL().execute(playlist.get(deletePosition).mStories);
        }
    }

    @OnClick(R.id.seenBy)
    void SeenBy() {
        // seenListBusy blocks repeated taps while the request is in flight. It is cleared once
        // the request finishes.
        if (seenListBusy == 0) {
            seenListBusy = 1;
            storiesProgressView.pause();
            // A fresh list is filled by showSeenList before SeenListStoryActivity is started.
            SeenListStoryActivity.seenList = new ArrayList<>();
            SeenListStoryActivity.seenList.clear();
            showSeenList(playlist.get(deletePosition).mStoryId);

        }

    }

    /**
     * Delete Story
     */
    @OnClick(R.id.trashIV)
    void Delete() {
        // The bar and any playing video are paused while the confirm dialog is open, and the
        // cancel button resumes both. Exceptions thrown while opening the dialog are only printed.
        try {
            storiesProgressView.pause();
            if (type[counter].equals("video")) {
                pausePlayer();
            }
            showDeleteStoryDialog(this, playlist.get(deletePosition).mStoryId, deletePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            int playbackState = player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            int playbackState = player.getPlaybackState();
        }
    }


    /**
     * Confirm hands this same dialog to DeleteStory, which turns it into a success or error alert
     * instead of opening a new one.
     */
    public void showDeleteStoryDialog(Context mContext, Integer mStoryId, Integer pos) {
        new app.io.com.sweetalerts.SweetAlertDialog(mContext, app.io.com.sweetalerts.SweetAlertDialog.WARNING_TYPE)
                .setTitleText(mContext.getResources().getString(R.string.dialog_delete_alert))
                .setContentText(mContext.getResources().getString(R.string.dialog_delete_subTitle))
                .setCancelText(mContext.getResources().getString(R.string.dialog_delete_cancel))
                .setConfirmText(mContext.getResources().getString(R.string.dialog_delete_yes))
                .showCancelButton(true)
                .setCancelClickListener(new app.io.com.sweetalerts.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(app.io.com.sweetalerts.SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        // Cancel restores both the video and the bar that Delete paused.
                        resumePlayer();
                        storiesProgressView.resume();
                    }
                })
                .setConfirmClickListener(new app.io.com.sweetalerts.SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(app.io.com.sweetalerts.SweetAlertDialog sweetAlertDialog) {
                        DeleteStory(mContext, mStoryId, sweetAlertDialog, pos);
                    }
                })
                .show();
    }

    /**
     * Sends the delete request with the stored token. On a response with status 1, the dialog
     * becomes a success alert whose OK calls AfterDelete. An HTTP error or a network failure turns
     * it into an error alert and resumes the bar. A successful HTTP response whose status is not 1
     * leaves the dialog and the paused bar as they are.
     */
    public void DeleteStory(Context mContext, int storyId, app.io.com.sweetalerts.SweetAlertDialog sdialog, final int pos) {
        final String token = SharedpreferenceUtility.getInstance(mContext).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        DeleteStoryRequest deleteStoryRequest = new DeleteStoryRequest();
        deleteStoryRequest.setStoryid(storyId);

        Call<DeleteStoryResponse> call = service.deleteStory(deleteStoryRequest, token);
        call.enqueue(new Callback<DeleteStoryResponse>() {
            @Override
            public void onResponse(Call<DeleteStoryResponse> call, Response<DeleteStoryResponse> response) {
                if (response.isSuccessful()) {
                    Log.d("DeleteResponse", String.valueOf(response));
                    if (response.body().getStatus() == 1) {
                        Log.e("delete", "delete" + String.valueOf(response.body()));
                        sdialog.setTitleText(mContext.getResources().getString(R.string.dialog_deleted))
                                .setContentText(response.body().getMessage())
                                .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(new app.io.com.sweetalerts.SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(app.io.com.sweetalerts.SweetAlertDialog sweetAlertDialog) {
                                        sdialog.cancel();
                                        // The story is removed locally only after the user
                                        // acknowledges the success alert.
                                        AfterDelete(pos);
                                    }
                                })
                                .changeAlertType(app.io.com.sweetalerts.SweetAlertDialog.SUCCESS_TYPE);

                    }
                } else {
                    sdialog.setTitleText(mContext.getResources().getString(R.string.text_oops))
                            .setContentText(mContext.getResources().getString(R.string.dialog_delete_error))
                            .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                            .showCancelButton(false)
                            .setCancelClickListener(null)
                            .setConfirmClickListener(null)
                            .changeAlertType(app.io.com.sweetalerts.SweetAlertDialog.ERROR_TYPE);
                    storiesProgressView.resume();
                }
            }

            @Override
            public void onFailure(Call<DeleteStoryResponse> call, Throwable t) {
                sdialog.setTitleText(mContext.getResources().getString(R.string.text_oops))
                        .setContentText(mContext.getResources().getString(R.string.dialog_delete_error))
                        .setConfirmText(mContext.getResources().getString(R.string.dialog_btn_ok))
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .changeAlertType(app.io.com.sweetalerts.SweetAlertDialog.ERROR_TYPE);
                storiesProgressView.resume();
            }
        });

    }

    /**
     * Removes the story from playlist and its segment view from the bar, then skips forward.
     * Example: playlist is [A, B, C] and B is at deletePosition 1. After removal, C sits at index
     * 1. Because isStoryDeleted is true, the following onNext raises counter to 2 but keeps
     * deletePosition at 1, which now names C.
     */
    public void AfterDelete(int position) {
        isStoryDeleted = true;
        Log.d(TAG, "AfterDelete: counter: " + counter);
        Log.d(TAG, "AfterDelete: list Size: " + playlist.size());
        playlist.remove(position);
        storiesProgressView.removeViewAt(position);
        storiesProgressView.skip();
        Log.d(TAG, "AfterDelete: counter after decrement: " + counter);
    }

    /**
     * Hold to pause: a press pauses the bar and a release resumes it. The release is consumed only
     * for holds longer than limit. A press at 1000 ms released at 1700 ms gives 700 > 500 and
     * returns true. A 300 ms tap returns false, so the view's own handling still runs.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            events = event;
            switch (event.getAction()) {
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


    @Override
    public void onNext() {
        Log.d(TAG, "onNextCalled");
        if (mediaType == MediaType.video) {
            releasePlayer();
        }
        // Nothing advances once the playlist is empty.
        if (playlist.size() != 0) {
            Log.d(TAG, "onNext: counter before increment" + counter);
            counter = counter + 1;
            // deletePosition moves with counter, except right after a delete, when the next story
            // has already shifted into its slot; the flag is consumed here.
            if (!isStoryDeleted) {
                deletePosition = deletePosition + 1;
            } else {
                isStoryDeleted = false;
            }

            Log.d(TAG, "onNext: counter after increment" + counter);
            filterImage.setVisibility(View.GONE);
            // startSlider shows the story at counter. A swipe-filtered story then goes through
            // ScratchImage, which calls startSlider again or waits for the scratch reveal.
            startSlider();

            // This bounds check covers advancing past the last playlist entry.
            if (deletePosition < playlist.size()) {
                String swipeFilter = playlist.get(deletePosition).mSwipeFilter;
                if (swipeFilter.equals("1")) {
                    ScratchImage();
                } else {
                    Log.e("Swipe filter is not 1", swipeFilter);
                }
            }
        }

    }

    /**
     * Decides how the story at deletePosition is presented by comparing the owner USERID with the
     * logged-in user. The owner never gets the overlay: swipe-filtered stories show a filter icon
     * and start at once. Other users see swipe-filtered stories under image1, loaded from
     * resources[counter], and startSlider runs only after more than 60% has been scratched.
     * Unfiltered stories start at once.
     */
    private void ScratchImage() {
        String swipeFilter = playlist.get(deletePosition).mSwipeFilter;

        Log.e("if", USERID + "call" + CommonUtils.USER_ID(activity));
        if (USERID == CommonUtils.USER_ID(activity)) {
            if (swipeFilter.equals("1")) {
                image1.setVisibility(View.GONE);
                filterImage.setVisibility(View.VISIBLE);
                startSlider();
            } else {
                image1.setVisibility(View.GONE);
                filterImage.setVisibility(View.GONE);
                startSlider();
            }
        } else {
            if (swipeFilter.equals("1")) {
                filterImage.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(resources[counter])
                        .into(image1);

                ScratchImageView view = new ScratchImageView(this);
                view.init();
                image1.setRevealListener(new ScratchImageView.IRevealListener() {
                    @Override
                    public void onRevealed(ScratchImageView scratchImageView) {
                        Log.e("revealed", "revealed");
                        isRevealed = true;
                        image1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRevealPercentChangedListener(ScratchImageView scratchImageView, float v) {

                        // 0.6 is the scratched fraction that counts as revealed. At 0.65 the
                        // overlay is revealed and hidden and the story starts; at 0.4 nothing
                        // happens yet.
                        if (v > 0.6) {
                            image1.reveal();
                            image1.setVisibility(View.GONE);
                            startSlider();
                            Log.e("isRevealed", "" + view.isRevealed());
                        }
                        Log.e("percent =", "" + v);
                    }
                });
            } else {
                image1.setVisibility(View.GONE);
                filterImage.setVisibility(View.GONE);
                startSlider();
            }
        }

    }

    @Override
    public void onPrev() {
        Log.d(TAG, "onPreviewCall");
        // On the first story there is nothing to go back to.
        if ((counter - 1) < 0) {
            return;
        }
        counter = counter - 1;
        if (deletePosition > 0) {
            deletePosition = deletePosition - 1;
        }
        filterImage.setVisibility(View.GONE);
        startSlider();
        // Checks the swipe filter of playlist entry counter when that index is in range, and runs
        // ScratchImage for filtered stories.
        if (counter < playlist.size()) {
            String swipeFilter = playlist.get(counter).mSwipeFilter;

            if (swipeFilter.equals("1")) {
                ScratchImage();
            } else {
                Log.e("Swipe filter is not 1", swipeFilter);
            }
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "comleted");
        storiesProgressView.skip();
        playlist.clear();
        releasePlayer();
        finish();

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "destroyed");
        storiesProgressView.destroy();
        super.onDestroy();
    }


    /**
     * Fills the header for story j and reports it seen. Nothing happens when PROGRESS_COUNT is 0
     * or j is at or past it. Viewers other than the owner lose the delete, save and seen-by
     * controls. The seen request goes out only when online and only for stories posted by someone
     * other than the logged-in user. An out-of-range playlist index is caught and ignored, leaving
     * the previous text on screen.
     */
    private void pageActions(int j) {
        try {
            if (PROGRESS_COUNT != 0 && j < PROGRESS_COUNT) {
                if (USERID != CommonUtils.USER_ID(activity)) {
                    trashIV.setVisibility(View.GONE);
                    saveIV.setVisibility(View.GONE);
                    description_layout.setVisibility(View.GONE);
                    avloadingIndicatorViewSave.hide();
                }
                postedOnTV.setText(playlist.get(j).mDateTime);
                usernameTV.setText(playlist.get(j).mFriendName);
                // Shows the seen-by label, a space, then the count, e.g. the label followed by "
                // 3".
                mDescription.setText(getResources().getString(R.string.text_seen_by) + " " + playlist.get(j).mSeenCount);
                if (InternetConnection.checkConnection(activity)) {
                    if (!playlist.get(j).mUserId.equals(CommonUtils.USER_ID(activity))) {
                        SeenStory(playlist.get(j).mStoryId);
                    }
                }
            }
        } catch (IndexOutOfBoundsException ex) {
        }

    }

    /**
     * Posts that the logged-in user saw story mId. The result is only logged and failures are
     * ignored, so a lost request is not retried.
     */
    private void SeenStory(int mId) {
        final String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        SeenStoryRequest seenStoryRequest = new SeenStoryRequest();
        seenStoryRequest.setSeenUserId(CommonUtils.USER_ID(activity));
        seenStoryRequest.setStoryId(mId);

        Call<SeenStoryResponse> call = service.SetSeenStory(seenStoryRequest, token);
        call.enqueue(new Callback<SeenStoryResponse>() {
            @Override
            public void onResponse(Call<SeenStoryResponse> call, Response<SeenStoryResponse> response) {

                if (response.body() != null && response.body().getStatus() == 1) {
                    Log.e("seen", "seen");
                }
            }

            @Override
            public void onFailure(Call<SeenStoryResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Loads the viewers of the story for the logged-in user. On status 1, each entry becomes a
     * SeenStoryListData whose profile image path is prefixed with HushConstants.IMAGE_URL. The
     * busy flag then clears and SeenListStoryActivity opens with the bar still paused; onResume
     * resumes it on return. Otherwise the flag clears and the bar resumes, with an alert shown
     * only on network failure.
     */
    private void showSeenList(int mStoryId_) {
        final String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        Call<GetSeenListResponse> call = service.getStorySeenList(CommonUtils.USER_ID(activity), mStoryId_, token);
        call.enqueue(new Callback<GetSeenListResponse>() {
            @Override
            public void onResponse(Call<GetSeenListResponse> call, Response<GetSeenListResponse> response) {

                if (response.body() != null && response.body().getStatus() == 1) {
                    for (int i = 0; i < response.body().getMessage().size(); i++) {
                        SeenListStoryActivity.seenList.add(new SeenStoryListData(response.body().getMessage().get(i).getId(), response.body().getMessage().get(i).getName(), HushConstants.IMAGE_URL + response.body().getMessage().get(i).getProfileImage()));
                    }

                    seenListBusy = 0;
                    startNewIntent(new Intent(PlayStoriesActivity.this, SeenListStoryActivity.class));
                } else {
                    seenListBusy = 0;
                    storiesProgressView.resume();
                }
            }

            @Override
            public void onFailure(Call<GetSeenListResponse> call, Throwable t) {
                seenListBusy = 0;
                storiesProgressView.resume();
                showAlert(getResources().getString(R.string.alert_no_seen));

            }
        });

    }

    /**
     * Queues a download of the current story through the system DownloadManager. While the task
     * runs, a spinner replaces the save button; onPostExecute restores the button whether or not
     * queuing succeeded.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avloadingIndicatorViewSave.show();
            saveIV.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... f_url) {

            try {
                // Creates the HushImages folder under the external storage root before queuing.
                File root = new File(Environment.getExternalStorageDirectory() + "");
                // The name includes the current time in milliseconds, so successive saves differ,
                // plus an .mp4 or .jpg extension chosen from type[counter].
                String fileName = "HushStory" + System.currentTimeMillis() + (type[counter].equals("video") ? ".mp4" : ".jpg");
                File sourceFile = new File(root, "HushImages/" + fileName);
                if (!sourceFile.exists()) {
                    sourceFile.getParentFile().mkdirs();
                }
                DownloadManager dm = (DownloadManager) PlayStoriesActivity.this.getSystemService(DOWNLOAD_SERVICE);
                // DownloadManager fetches the URL of the current story and writes it under the
                // public Pictures/HushImages directory, independently of this activity.
                Uri Download_Uri = Uri.parse(resources[counter]);

                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                //Restrict the types of networks over which this download may proceed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                //Set a description of this download, to be displayed in notifications (if enabled)
                request.setDescription(getResources().getString(R.string.text_created_on) + playlist.get(deletePosition).mDateTime);
                //Set the local destination for the downloaded file to a path within the public external storage directory
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "HushImages/" + fileName);
                //Enqueue a new download
                dm.enqueue(request);

                // doInBackground runs off the main thread, so the toast is posted to the UI
                // thread. It appears once the request is queued, before the file has downloaded.
                runOnUiThread(() -> showToast(getResources().getString(R.string.alert_image_saved)));
            } catch (Exception e) {
                // Any failure is only logged; no message reaches the user.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {

            avloadingIndicatorViewSave.hide();
            saveIV.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns whether saving may proceed now. Below Android M, runtime permission checks do not
     * apply, so it returns true. On M and later without WRITE_EXTERNAL_STORAGE, it requests read
     * and write under code 101 and returns the current allowed value, which stays false until
     * onRequestPermissionsResult sets it.
     */
    public boolean askForStoragePermission() {

        //  if Marshmallow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //  Check for permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CAMERA)) {

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);

                }
            } else {
                allowed = true;
            }


        } else {

            allowed = true;

        }

        return allowed;
    }

    /**
     * Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order of the
     * request array. A denial shows an alert, and allowed is left unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    allowed = true;
                } else {
                    showAlert(getResources().getString(R.string.permission_storage));
                }
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // The bar resumes after returning from another screen.
        if (storiesProgressView != null)
            storiesProgressView.resume();
    }


    /**
     * The bar pauses whenever the player starts loading, so segment time does not run while
     * buffering; onPlayerStateChanged resumes it once the player is ready.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            storiesProgressView.pause();
        }

    }

    /**
     * When playback is ready and play is requested, this starts the bar on the first story and
     * resumes it on later ones. A video that ends skips its segment, moving the bar on.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if ((playWhenReady && playbackState == Player.STATE_READY)) {
            if (counter == 0) {
                storiesProgressView.startStories();
            } else {
                storiesProgressView.resume();
            }
        } else if (playbackState == Player.STATE_ENDED) {
            storiesProgressView.skip();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        if (reason == 1 && reason == 4 && reason == 2 && reason == 0) {
            storiesProgressView.pause();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

}
