/*
 * Plays a run of stories (images and videos) full screen from static arrays and a list that are
 * filled before launch, all indexed by counter. StoriesProgressView callbacks (onNext, onPrev,
 * onComplete) move counter and call startSlider. startSlider either builds a new ExoPlayer for a
 * video or loads an image with Glide, then pageActions fills the header and reports the story as
 * seen. For videos, the progress timer follows the player's state callbacks. The story owner gets
 * delete, save and seen-list controls, other viewers may get a scratch overlay, and a delete
 * removes the same index from every parallel array.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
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
import android.widget.Toast;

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
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hush.libs.utils.swipe.OnSwipeTouchListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.PlayStoriesData;
import io.successive.app.hushh.dataModel.SeenStoryListData;
import io.successive.app.hushh.pojoModel.seenStoryList.GetSeenListResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryRequest;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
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

@SuppressLint("NewApi")
public class PlayStoriesActivitybackup extends BaseActivity implements StoriesProgressView.StoriesListener,Player.EventListener {
    private static final String TAG = "PlayStoryActivity";

    /**
     * Number of stories. It is passed to the progress view, and pageActions uses it as the upper
     * bound for a valid index; AfterDelete does not lower it.
     */
    public static int PROGRESS_COUNT;
    /**
     * Per-story durations handed to setStoriesCountWithDurations; AfterDelete keeps it in step
     * with the other arrays.
     */
    public static long[] durations;
    /**
     * Media URLs indexed by counter: image URLs go to Glide, video URLs are parsed into an
     * ExoPlayer source.
     */
    public static String[] resources;
    /**
     * Per-story names kept parallel to resources and passed with it to initializePlayer.
     */
    public static String[] names;
    /**
     * Per-story records with ids, swipe filter flag, date, friend name, owner id and seen count;
     * every static array here is parallel to it by index.
     */
    public static ArrayList<PlayStoriesData> playlist;
    /**
     * Media kind per story. Only "video" and "image" have branches; any other value gets no media
     * shown.
     */
    public static String[] type;
    public static int POS;
    /**
     * Owner of the stories on screen. It is compared with CommonUtils.USER_ID to choose between
     * owner controls and the scratch overlay for other viewers.
     */
    public static int USERID;
    boolean allowed;                     // this boolean is use for save storage permission allow or deny


    /**
     * Shown while setTimer prepares the first story; hidden once an image loads or a player is
     * built.
     */
    @BindView(R.id.progress_bar)
    RelativeLayout progressWheel;
    @BindView(R.id.usernameTV)
    TextView usernameTV;
    @BindView(R.id.description)                                                 // id for description of image
            TextView mDescription;

    @BindView(R.id.avloadingIndicatorViewSave)
    AVLoadingIndicatorView avloadingIndicatorViewSave;

    @BindView(R.id.description_layout)
    RelativeLayout description_layout;

    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.filter_icon)
    ImageView filterImage;
    @BindView(R.id.video_view)
    PlayerView simpleExoPlayerView;

    /**
     * Scratch card laid over the image for viewers other than the owner when the story's swipe
     * filter is "1".
     */
    @BindView(R.id.image1)
    ScratchImageView image1;
    @BindView(R.id.stories)
    public StoriesProgressView storiesProgressView;
    @BindView(R.id.trashIV)
    ImageView trashIV;
    @BindView(R.id.saveIV)
    ImageView saveIV;

    @BindView(R.id.postedOnTV)
    TextView postedOnTV;
    /**
     * Holds one player at a time: initializePlayer releases the previous one before making a new
     * one, and onDestroy releases the last one.
     */
    private SimpleExoPlayer player;
    /**
     * Set true before each video so the new player plays as soon as it is ready.
     */
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private WindowManager windowManager;
    /**
     * Set to 1 while a seen-list request is in flight so repeated taps do not send more requests;
     * set back to 0 when the request finishes.
     */
    int seenListOpen = 0;

    private String path = "";

    private Timeline.Window window;
    /**
     * Set true once the scratch overlay reports a full reveal.
     */
    boolean isRevealed;
    /**
     * Index of the current story into playlist and every parallel array. onNext raises it, and
     * onPrev lowers it but never below 0.
     */
    private int counter = 0;
    /**
     * Time of the last ACTION_DOWN seen by onTouchListener, used with limit to tell a hold from a
     * tap.
     */
    long pressTime = 0L;
    /**
     * Hold threshold in milliseconds for onTouchListener.
     */
    long limit = 500L;

    /**
     * Order matters here: the window goes full screen before the layout is set, views are bound
     * before setTimer touches them, and activity is assigned first because setTimer and the Glide
     * calls use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_play_story);
        activity = this;

        bind();

        //for check scratched card reveled or not
        isRevealed = false;
        setTimer();
    }

    /**
     * Releases the player only when the current story is a video (only video stories create one),
     * then tears down the progress view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (type[counter].equals("video")) {
            releasePlayer();
        }
        storiesProgressView.destroy();
    }

    //set timer
    private void setTimer(){
        storiesProgressView.setStoriesCount(PROGRESS_COUNT);
        Log.e("durations", "" + durations[counter]);
        storiesProgressView.setStoriesCountWithDurations(durations);
        storiesProgressView.setStoriesListener(this);
        Log.e("typecounter", type[counter]);
        progressWheel.setVisibility(View.VISIBLE);

        if (type[counter].equals("video")) {

            simpleExoPlayerView.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            startSlider();
        } else if (type[counter].equals("image")) {

            simpleExoPlayerView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // Placeholder drawable shown until startSlider loads the real resource into the same
            // view.
            Glide.with(activity).load(R.drawable.ic_star_enable).into(image);
            // A filtered image keeps the progress paused while the overlay is set up.
            if (playlist.get(counter).mSwipeFilter.equals("1")) {
                storiesProgressView.pause();
            }
            Log.e("swipe filter", "swipe filter is 2adfdsafasd........................");
            ScratchImage();
            // Swiping down on the image closes the activity.
            image.setOnTouchListener(new OnSwipeTouchListener(activity){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return super.onTouch(v, event);
                }

                @Override
                public void onSwipeBottom() {
                    finish();
                }

            });
        }

        // Resumes the progress view. initializePlayer triggers this through performClick when
        // autoplay is on.
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.resume();
            }
        });



    }

    /**
     * Bound to the skip view. storiesProgressView.skip() is the same call onPlayerStateChanged
     * makes when a video ends.
     */
    @OnClick(R.id.skip)
    void tap(){
        Toast.makeText(activity, "tapped", Toast.LENGTH_SHORT).show();


        storiesProgressView.skip();

    }




    //when change the slider --- change the picture
    public void startSlider() {
        if (counter < type.length) {
            if (type[counter].equals("video")) {


                simpleExoPlayerView.setVisibility(View.GONE);
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);

                shouldAutoPlay = true;
                bandwidthMeter = new DefaultBandwidthMeter();

                mediaDataSourceFactory = new DefaultDataSourceFactory(
                        this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
                window = new Timeline.Window();
                initializePlayer(resources[counter], names[counter]);


            } else if (type[counter].equals("image")) {

                // Index 0 starts the progress view from the beginning; any later index resumes it
                // instead.
                if (counter == 0) {
                    storiesProgressView.startStories();
                } else {
                    storiesProgressView.resume();
                }

                simpleExoPlayerView.setVisibility(View.GONE);
                progressWheel.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(resources[counter]).into(image);

            }
            // Runs for both media kinds, so the header, owner controls and seen report always
            // match the shown index.
            pageActions(counter);
        }

    }




    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
    }



    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }


    /**
     * Wraps the URL in a progressive extractor source fetched over HTTP with a fixed user agent
     * string. Both initializePlayer and Delete use it to load the current video.
     */
    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(
                new DefaultHttpDataSourceFactory("exoplayer-codelab")).
                createMediaSource(uri);
    }

    /**
     * Replaces any existing player with a new SimpleExoPlayer bound to the view. It registers this
     * activity as listener so playback state drives the progress view, and prepares the source
     * from position 0. Because shouldAutoPlay is true, getPlayWhenReady returns true and
     * reverse.performClick() resumes the progress view right away.
     */
    private void initializePlayer(String resource, String name) {
        progressWheel.setVisibility(View.GONE);
        //request focus for player
        simpleExoPlayerView.requestFocus();
        // Releasing before replacing keeps only one player holding decoders and network streams.
        if (player != null) {
            player.release();
        }
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this), new DefaultTrackSelector(), new DefaultLoadControl());
        simpleExoPlayerView.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(shouldAutoPlay);
        player.seekTo(0, 0);

        if (player.getPlayWhenReady()) {
            reverse.performClick();
            progressWheel.setVisibility(View.GONE);
        }

        MediaSource mediaSource = buildMediaSource(Uri.parse(resource));
        // resetPosition true starts at the default position; resetState false keeps the player's
        // other state.
        player.prepare(mediaSource, true, false);



    }

    /**
     * Frees the current player; callers reach it only when type[counter] is "video".
     */
    private void releasePlayer(){
        Log.d(TAG, "releaseplayCalled");
        player.release();
    }

    /**
     * Starts the save only when askForStoragePermission returns true. On the first request it
     * returns false, so the user taps again after granting.
     */
    @OnClick(R.id.saveIV)
    void Save(){

        if (askForStoragePermission()) {

            // The download happens in DownloadFileFromURL, which saves the URL passed here; only
            // its description reads the current index.
            new DownloadFileFromURL().execute(playlist.get(counter).mStories);
        }
    }

    /**
     * seenListOpen allows only one seen-list request at a time. The stories are paused, and
     * SeenListStoryActivity gets a fresh empty list for showSeenList to fill.
     */
    @OnClick(R.id.seenFL)
    void SeenBy(){
        if (seenListOpen == 0) {
            seenListOpen = 1;
            storiesProgressView.pause();
            SeenListStoryActivity.seenList = new ArrayList<>();
            SeenListStoryActivity.seenList.clear();
            showSeenList(playlist.get(counter).mStoryId);
        }

    }

    /**
     * Pauses the progress. For a video, it stops the player and prepares the same source again. It
     * then opens the delete dialog with the story id and current index; any exception is printed
     * and swallowed.
     */
    @OnClick(R.id.trashIV)
    void  Delete(){
        Toast.makeText(activity, "deleted", Toast.LENGTH_SHORT).show();
        try {

            storiesProgressView.pause();
            if (type[counter].equals("video")) {


                player.stop();
                player.seekTo(1);
                MediaSource mediaSource = buildMediaSource(Uri.parse(resources[counter]));
                player.prepare(mediaSource, true, false);

            }

            AlertDialogs.showDeleteStoryDialog(this, playlist.get(counter).mStoryId, counter);
            showToast("" + counter);

        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Removes index pos from playlist and every parallel array so the indexes stay aligned. If
     * counter still points inside the shorter list and that story is a video, the player is
     * released and the progress skipped. If counter is past the end, the activity finishes.
     * Example: 3 stories, counter 2, pos 2; the size becomes 2, 2 < 2 is false, so it finishes.
     * The progress segment at pos is removed last.
     */
    public void AfterDelete(int pos){
        Toast.makeText(activity, "afterDelete", Toast.LENGTH_SHORT).show();
        playlist.remove(pos);
        type = removeAt(type, pos);
        resources = removeAt(resources, pos);
        names = removeAt(names, pos);
        durations = removeAt(durations, pos);

            if (counter < playlist.size()){
                if (type[counter].equals("video")){
                    releasePlayer();
                    storiesProgressView.skip();
                }

            }else {
                finish();
                storiesProgressView.destroy();
            }
        storiesProgressView.removeViewAt(pos);

    }

    /**
     * Copies every element except the one at pos into an array one shorter. Example: [a,b,c,d]
     * with pos 1; the first copy takes [a], the second copies 2 items from index 2 to index 1,
     * giving [a,c,d]. pos outside 0..length-1 makes arraycopy throw, and an empty array gives a
     * negative size.
     */
    private static String[] removeAt(String[] items, int pos) {
        String[] out = new String[items.length - 1];
        System.arraycopy(items, 0, out, 0, pos);
        System.arraycopy(items, pos + 1, out, pos, items.length - pos - 1);
        return out;
    }

    /**
     * Same removal for the durations array.
     */
    private static long[] removeAt(long[] items, int pos) {
        long[] out = new long[items.length - 1];
        System.arraycopy(items, 0, out, 0, pos);
        System.arraycopy(items, pos + 1, out, pos, items.length - pos - 1);
        return out;
    }
    /**
     * Advances counter only when the playlist is not empty, hides the filter icon and shows the
     * new story. If the new index is in range and its swipe filter is "1", ScratchImage then sets
     * up the overlay, and for the owner or an unfiltered story it calls startSlider again.
     */
    @Override
    public void onNext() {

        Log.d(TAG, "onNextCalled");
        if (playlist.size()!=0){
            ++counter;
            filterImage.setVisibility(View.GONE);
            startSlider();
        }
        if (counter < playlist.size()) {
            String swipeFilter = playlist.get(counter).mSwipeFilter;
            if (swipeFilter.equals("1")) {
                ScratchImage();
            } else {
                Log.e("Swipe filter is not 1", "" + swipeFilter);
            }
        }

    }


    //when get swipe filter have value 1--- scratch config
    private void ScratchImage() {
        String swipeFilter = playlist.get(counter).mSwipeFilter;
        Log.e("if", USERID + "call" + CommonUtils.USER_ID(activity));
        if (USERID == CommonUtils.USER_ID(activity)) {
            if (swipeFilter.equals("1")) {
                filterImage.setVisibility(View.VISIBLE);

                image1.setVisibility(View.GONE);


                startSlider();
            } else {

                filterImage.setVisibility(View.GONE);
                image1.setVisibility(View.GONE);
                startSlider();
            }
        } else {
            if (swipeFilter.equals("1")) {
                filterImage.setVisibility(View.GONE);
                image1.setVisibility(View.VISIBLE);
                Glide.with(activity).load(resources[counter]).into(image1);
                final ScratchImageView scratchImageView = new ScratchImageView(this);
                scratchImageView.init();
                image1.setRevealListener(new ScratchImageView.IRevealListener() {
                    @Override
                    public void onRevealed(ScratchImageView tv) {
                        Log.e("revealed", "revealed");
                        isRevealed = true;
                        image1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                        // Once the reported scratched share passes 0.6, the card is revealed
                        // fully, hidden, and the story underneath is shown through startSlider.
                        if (percent > .6) {
                            image1.reveal();
                            image1.setVisibility(View.GONE);
                            startSlider();
                            Log.e("isRevealed", scratchImageView.isRevealed() + "");
                        }
                        Log.e("percent =", "" + percent);

                    }
                });
            } else {
                image1.setVisibility(View.GONE);
                filterImage.setVisibility(View.GONE);
                startSlider();
            }
        }
    }

    /**
     * Stops at the first story; otherwise steps back and shows that story the same way onNext
     * does.
     */
    @Override
    public void onPrev() {
        Log.d(TAG, "onPreviewCall");
        if ((counter - 1) < 0) return;
        --counter;
        filterImage.setVisibility(View.GONE);
        startSlider();
        if (counter < playlist.size()){
            String swipeFilter = playlist.get(counter).mSwipeFilter;
            if (swipeFilter.equals("1")) {
                ScratchImage();
            } else {
                Log.e("Swipe filter is not 1", "" + swipeFilter);
            }
        }
    }

    /**
     * Runs after the last segment: clears the static playlist shared with the caller and closes
     * the activity.
     */
    @Override
    public void onComplete() {
        Log.d(TAG, "comleted");
        storiesProgressView.skip();
        playlist.clear();
        finish();

    }

    /**
     * Null check because only video stories create a player.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "destroyed");

        if (player != null) {
            player.release();
        }
        storiesProgressView.destroy();
        super.onDestroy();
    }

    /**
     * Fills the header for story i. It returns when the count is zero or i is out of range, and it
     * swallows IndexOutOfBoundsException when playlist is shorter than PROGRESS_COUNT, as after
     * AfterDelete. Viewers who are not the owner lose the trash, save and description controls. A
     * seen report is sent when the connection check passes and the story's mUserId does not equal
     * the current user id.
     */
    private void pageActions(int i) {
        try {
            if (PROGRESS_COUNT == 0 ||i>=PROGRESS_COUNT) {
                return;
            }


            if (USERID != CommonUtils.USER_ID(activity)) {
                trashIV.setVisibility(View.GONE);
                saveIV.setVisibility(View.GONE);
                description_layout.setVisibility(View.GONE);
                avloadingIndicatorViewSave.hide();
            }

            postedOnTV.setText(playlist.get(i).mDateTime);
            usernameTV.setText(playlist.get(i).mFriendName);
            //set image description
            mDescription.setText(getResources().getString(R.string.text_seen_by) + " " + playlist.get(i).mSeenCount);
            if (InternetConnection.checkConnection(activity) && !playlist.get(i).mUserId.equals(CommonUtils.USER_ID(activity))) {
                SeenStory(playlist.get(i).mStoryId);
            }
        } catch (IndexOutOfBoundsException ex) {

            return;
        }
    }

    /**
     * Posts a seen record (current user, story id) with the stored token. The response is only
     * logged and failures are ignored, so showing stories never waits on it.
     */
    private void SeenStory(int storyId) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface apiServices = RetroClient.getApiServices();
        SeenStoryRequest seenStoryRequest = new SeenStoryRequest();
        seenStoryRequest.setSeenUserId(CommonUtils.USER_ID(activity));
        seenStoryRequest.setStoryId(storyId);
        Call<SeenStoryResponse> call = apiServices.SetSeenStory(seenStoryRequest, token);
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
     * Fetches who saw the story. On status 1 it fills SeenListStoryActivity.seenList with id, name
     * and a profile URL prefixed by HushConstants.IMAGE_URL, then opens that activity with the
     * stories still paused. Otherwise it resumes the stories, and a network failure also shows an
     * alert. Every path resets seenListOpen to 0 so SeenBy works again.
     */
    private void showSeenList(int storyId) {

        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface apiServices = RetroClient.getApiServices();
        Call<GetSeenListResponse> call = apiServices.getStorySeenList(CommonUtils.USER_ID(activity), storyId, token);
        call.enqueue(new Callback<GetSeenListResponse>() {
            @Override
            public void onResponse(Call<GetSeenListResponse> call, Response<GetSeenListResponse> response) {

                if (response.body() != null && response.body().getStatus() == 1) {
                    for (int i = 0; i < response.body().getMessage().size(); i++) {
                        SeenListStoryActivity.seenList.add(new SeenStoryListData(response.body().getMessage().get(i).getId(),
                                response.body().getMessage().get(i).getName(), HushConstants.IMAGE_URL + response.body().getMessage().get(i).getProfileImage()));
                    }
                    seenListOpen = 0;
                    startNewIntent(new Intent(PlayStoriesActivitybackup.this, SeenListStoryActivity.class));

                } else {
                    seenListOpen = 0;
                    storiesProgressView.resume();
                }
            }

            @Override
            public void onFailure(Call<GetSeenListResponse> call, Throwable t) {
                seenListOpen = 0;
                storiesProgressView.resume();
                showAlert(getResources().getString(R.string.alert_no_seen));
            }
        });
    }





    /**
     * Of the player callbacks that follow, only loading, state and discontinuity changes touch the
     * progress view; the rest show a toast.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Toast.makeText(activity, "onTimeLineChanged", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        Toast.makeText(activity, "onTrackChanged", Toast.LENGTH_SHORT).show();
    }

    /**
     * Pauses the progress while the player loads; onPlayerStateChanged resumes it once playback is
     * ready.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

        Toast.makeText(activity, "onLoadingChange", Toast.LENGTH_SHORT).show();
        if (isLoading){
            storiesProgressView.pause();
        }

    }

    /**
     * Ties the progress to playback. When ready and playing, it starts the progress on the first
     * story or resumes it on later ones; when playback ends, it skips to the next segment.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if ((playWhenReady) && (playbackState == Player.STATE_READY)) {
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
    public void onRepeatModeChanged(int repeatMode) {

        Toast.makeText(activity, "onRepeatModeChange", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Toast.makeText(activity, "onSuffleMode", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Toast.makeText(activity, "onPLayError", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Toast.makeText(activity, "onPositionDiscontinuity", Toast.LENGTH_SHORT).show();
        if (reason == Player.DISCONTINUITY_REASON_SEEK &&
                reason == Player.DISCONTINUITY_REASON_INTERNAL &&
                reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT &&
                reason == Player.DISCONTINUITY_REASON_PERIOD_TRANSITION) {
            storiesProgressView.pause();
        }

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Toast.makeText(activity, "onPlayBack", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSeekProcessed() {
        Toast.makeText(activity, "onSeekProgressCall", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current story through DownloadManager: the URL goes into the public HushImages
     * directory under a timestamped .jpg name. A returned name only means the request was
     * enqueued, not that the file finished; any exception returns null, and onPostExecute turns
     * either result into a toast.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread show the loading indicator
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avloadingIndicatorViewSave.show();
            saveIV.setVisibility(View.GONE);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            try {
                String root = "" + Environment.getExternalStorageDirectory();
                // The current milliseconds make the name unique, so repeated saves do not
                // overwrite each other.
                String imgName = "HushStory" + System.currentTimeMillis() + ".jpg";
                File file = new File(root, "HushImages/" + imgName);

                // Creates the HushImages folder under external storage when the file is not there
                // yet.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }

                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri Download_Uri = Uri.parse(f_url[0]);
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                //Restrict the types of networks over which this download may proceed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                //Set a description of this download, to be displayed in notifications (if enabled)
                request.setDescription(getResources().getString(R.string.text_created_on) + playlist.get(counter).mDateTime);

                //Set the local destination for the downloaded file
                request.setDestinationInExternalPublicDir("/HushImages", imgName);
                //Enqueue a new download
                downloadManager.enqueue(request);
                return imgName;

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }
            return null;
        }

        /**
         * No progress is published, so this stays empty.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * After completing background task hide the loading indicator
         **/
        @Override
        protected void onPostExecute(String file_url) {
            avloadingIndicatorViewSave.hide();
            saveIV.setVisibility(View.VISIBLE);
            if (file_url != null) {
                showToast(getResources().getString(R.string.alert_image_saved));
            } else {
                Toast.makeText(activity, "Image not saved", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Returns allowed. It is true when write permission is granted or the device is below Android
     * M. Otherwise read and write storage are requested with code 101, and the current flag is
     * returned, which stays false until onRequestPermissionsResult sets it.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            } else allowed = true;
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Only the first grant result is checked, which is READ_EXTERNAL_STORAGE, first in the request
     * array. A denial shows an alert and leaves allowed unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {
                    showAlert(getResources().getString(R.string.permission_storage));
                }
                return;

            }
        }
    }

    /**
     * Resumes the progress for viewers who are not the owner, such as after returning from the
     * seen list; the owner's own stories are left as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (USERID != CommonUtils.USER_ID(activity) && storiesProgressView != null ) {
            storiesProgressView.resume();
        }
    }

    /**
     * Hold to pause: a press pauses the progress and a release resumes it. The release is consumed
     * when held longer than limit; for example, 800 ms gives 500 < 800, so true, while 200 ms
     * gives false and the tap passes on.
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


    /**
     * Last MotionEvent stored by onTouchListener.
     */
    public MotionEvent events;



}
