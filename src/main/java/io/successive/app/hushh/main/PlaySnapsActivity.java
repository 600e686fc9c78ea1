/*
 * Plays a series of chat snaps full screen, showing each as an image or a video while a segmented
 * story progress bar counts through their durations. The caller fills the static list and arrays
 * before starting the activity, and the same counter indexes all of them. onResume puts the
 * current snap behind a scratch-off overlay or a password dialog when it has those filters, and
 * otherwise calls setTimer, which starts the progress and shows the snap. The progress callbacks
 * onNext and onPrev then move counter forward or back. Each received snap that is opened is
 * reported to the server as deleted, followed by a socket notification.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hush.libs.utils.swipe.OnSwipeTouchListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.ChatSnapData;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.pojoModel.deleteChat.DeleteChatRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class PlaySnapsActivity extends BaseActivity implements StoriesProgressView.StoriesListener {

    private static final String TAG = PlaySnapsActivity.class.getSimpleName();
    /**
     * Must be set by the caller before launch, together with snapDurations, snapsResources,
     * msgType and names, with one entry per snap at matching indexes, because counter indexes all
     * of them.
     */
    public static List<ChatSnapData> snapList;
    public static long[] snapDurations;
    /**
     * Passed to the progress view as the segment count alongside snapDurations, so the two should
     * agree.
     */
    public static int PROGRESS_COUNT;
    public static String[] snapsResources;
    /**
     * Media kind of each snap; only "image" and "video" are handled, and any other value leaves
     * the screen unchanged.
     */
    public static String[] msgType;
    public static String[] names;
    public int mDuration;
    @BindView(R.id.image)
    ImageView imageMain;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.stories)
    StoriesProgressView storiesProgressView;
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;
    @BindView(R.id.image1)
    ScratchImageView imageSkretch;
    @BindView(R.id.video_view)
    SimpleExoPlayerView simpleExoPlayerView;
    private Dialog mFilterDialog;
    /**
     * Index of the snap on screen, into snapList and the parallel arrays; only onNext and onPrev
     * change it.
     */
    private int counter = 0;
    boolean isRevealed = false;
    long pressTime = 0L;
    long limit = 500L;
    private String path = "";
    private Timeline.Window window;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * Play-when-ready flag for the next player; releasePlayer copies the old player's setting into
     * it, and setData then sets it to true for each new video.
     */
    private boolean shouldAutoPlay;
    private BandwidthMeter bandwidthMeter;
    /**
     * Stops onResume from calling setTimer again when the activity comes back from a pause, which
     * would restart the progress and resend the delete.
     */
    private boolean timerStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_snaps);
        activity = this;
        bind();

        storiesProgressView.setStoriesCount(PROGRESS_COUNT); // <- set stories
        // Each duration becomes the length of its own segment, so snapDurations must line up with
        // snapList.
        storiesProgressView.setStoriesCountWithDurations(snapDurations);
        // Registers this activity for the onNext, onPrev and onComplete callbacks.
        storiesProgressView.setStoriesListener(this);
        Log.d(TAG, "onCreateCall");

    }

    /**
     * Starts showing the current snap once any gate has been passed: pageActions reports a
     * received snap as deleted, then the progress starts and setData shows the media. It is called
     * from onResume, after the scratch overlay is more than half cleared, and after a correct
     * password. A swipe down on the image closes the viewer.
     */
    private void setTimer() {
        pageActions();
        storiesProgressView.startStories(); // <- start progress
        setData();

        imageMain.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public void onSwipeBottom() {
                finish();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return super.onTouch(v, event);
            }

        });

    }

    /**
     * Shows the snap at counter. Images are loaded into imageMain by Glide; videos hide the image,
     * pause the progress and build a fresh player for the snap's resource.
     */
    private void setData() {

        if (msgType[counter].equals("image")) {
            imageMain.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setVisibility(View.GONE);
            Log.e(TAG, msgType[counter]);
            Glide.with(activity).load(snapsResources[counter]).into(imageMain);
        } else if (msgType[counter].equals("video")) {
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            imageMain.setVisibility(View.GONE);
            MediaController mediaController = new MediaController(this);

            Log.e(TAG, Uri.parse(snapsResources[counter]) + "");

            // the video drives playback, so the story progress waits
            storiesProgressView.pause();


            // Releases any player left from the previous video before a new one is created, so the
            // old one is not kept when the field is replaced.
            releasePlayer();
            // Set after releasePlayer, which would otherwise carry over the old player's paused
            // state, so each new video starts by itself.
            shouldAutoPlay = true;
            bandwidthMeter = new DefaultBandwidthMeter();
            // The same meter measures transfers through this factory and feeds the adaptive track
            // selection built in initializePlayer.
            mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
            window = new Timeline.Window();

            initializePlayer(snapsResources[counter], names[counter]);
        }

    }

    /**
     * Builds a new player bound to the view and starts downloading the snap; playback can begin
     * only after the download callback prepares the saved file.
     */
    private void initializePlayer(String snapsResource, String name) {

        simpleExoPlayerView.requestFocus();

        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        // The paused progress moves on once the video has played to its end.
        player.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    storiesProgressView.skip();
                }
            }
        });

        simpleExoPlayerView.setPlayer(player);

        player.setPlayWhenReady(shouldAutoPlay);
        // Captured so that the download callback prepares the player that existed when the
        // download started, even if setData has replaced the field since then.
        final SimpleExoPlayer snapPlayer = player;

        final DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
        // The download runs off the main thread; the video is prepared once it is saved.
        new ProgressBack(snapsResource, name) {
            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                // The media source is the downloaded local path, not the remote resource.
                MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(path),
                        mediaDataSourceFactory, defaultExtractorsFactory, null, null);
                snapPlayer.prepare(mediaSource);
                snapPlayer.getPlayWhenReady();
            }
        }.execute();


        Log.e("filePath", snapsResource);

    }

    /**
     * Covers the snap with a circle-cropped scratch layer. Once more than half of it is scratched
     * off (the percent is a fraction, so 0.6 passes and 0.4 does not), the layer is revealed and
     * hidden, and setTimer starts the snap.
     */
    private void ScratchImage() {
        imageSkretch.setVisibility(View.VISIBLE);
        Glide.with(activity).load(snapsResources[counter]).apply(RequestOptions.circleCropTransform()).into(imageSkretch);
        final ScratchImageView scratchImageView = new ScratchImageView(activity);
        scratchImageView.init();

        imageSkretch.setRevealListener(new ScratchImageView.IRevealListener() {
            @Override
            public void onRevealed(ScratchImageView tv) {
                Log.e("revealed", "revealed");
                isRevealed = true;
                imageSkretch.setVisibility(View.GONE);
            }

            @Override
            public void onRevealPercentChangedListener(ScratchImageView siv, float percent) {
                if (percent > 0.5) {
                    imageSkretch.reveal();
                    imageSkretch.setVisibility(View.GONE);
                    setTimer();
                    Log.e(TAG, scratchImageView.isRevealed() + "");

                }
            }
        });


    }

    /**
     * Reports the current snap as deleted only when someone else sent it (its UserId differs from
     * the signed-in user), so the user's own snaps stay. For a snap without the swipe filter, it
     * also starts the progress and shows the image with the swipe-down-to-close listener.
     */
    private void pageActions() {
        Log.d(TAG, counter + " counter");
        if (snapList.get(counter).UserId != CommonUtils.USER_ID(activity)) {
            DeleteChat(String.valueOf(snapList.get(counter).ChatId), HushConstants.DELETE_MSG);
        }
        if (!snapList.get(counter).mSwipeFilter.equals("1")) {
            storiesProgressView.startStories();
            imageMain.setVisibility(View.VISIBLE);
            imageMain.setOnTouchListener(new OnSwipeTouchListener(activity) {
                @Override
                public void onSwipeBottom() {
                    finish();
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return super.onTouch(v, event);
                }
            });
        }
    }

    /**
     * Called when a segment finishes. If the next snap needs scratching or a password, the viewer
     * closes, because those gates run only in onResume; otherwise the next snap is reported
     * deleted if it was received, and then shown. When counter reaches the list size, nothing
     * happens here and closing is left to onComplete.
     */
    @Override
    public void onNext() {
        counter++;
        if (counter < snapList.size()) {
            String mSwipeFilter = snapList.get(counter).mSwipeFilter;
            Log.e(TAG, "calling");
            if (mSwipeFilter.equals("1")) {
                finish();
            } else if (snapList.get(counter).mFilterPassword.length() > 0) {
                finish();
            } else {
                if (snapList.get(counter).UserId != CommonUtils.USER_ID(activity)) {
                    DeleteChat(String.valueOf(snapList.get(counter).ChatId), HushConstants.DELETE_MSG);
                }
                setData();
            }
        }
    }

    @Override
    public void onPrev() {
        // At the first snap there is nothing to go back to, so counter stays at 0. No delete is
        // sent when going back, because the snap was reported when it was first shown.
        if ((counter - 1) < 0) return;
        counter--;
        if (counter >= 0) {
            if (snapList.get(counter).mSwipeFilter.equals("1")) {
                finish();
            } else if (snapList.get(counter).mFilterPassword.length() > 0) {
                finish();
            } else {
                setData();
            }
        }
    }

    /**
     * Decides how the snap at counter opens each time the activity comes to the front. Images with
     * the swipe filter get the scratch overlay, snaps with a password get the dialog, and all
     * others start the timer once and then resume the paused progress. For videos the swipe filter
     * is not checked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "calling");
        if (msgType[counter].equals("image")) {
            if (snapList.get(counter).mSwipeFilter.equals("1")) {
                ScratchImage();
            } else if (snapList.get(counter).mFilterPassword.length() > 0) {
                showPasswordDialog(snapList.get(counter).mFilterPassword);
            } else {
                if (!timerStarted) {
                    timerStarted = true;
                    setTimer();
                }

                if (storiesProgressView != null) {
                    storiesProgressView.resume();
                }
            }
        } else if (msgType[counter].equals("video")) {
            if (snapList.get(counter).mFilterPassword.length() > 0) {
                showPasswordDialog(snapList.get(counter).mFilterPassword);
            } else {
                if (!timerStarted) {
                    timerStarted = true;
                    setTimer();
                }

                if (storiesProgressView != null) {
                    storiesProgressView.resume();
                }
            }
        }
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "complete");
        finish();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        storiesProgressView.destroy();
        releasePlayer();
        Log.d(TAG, "onDestroy");
    }

    /**
     * Does nothing when no player exists, so setData and onDestroy can both call it at any time.
     */
    private void releasePlayer() {
        if (player != null) {
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Asks for the snap's password before showing it. The dialog is created once and reused, and
     * each call gives the tick button a new listener bound to this pass. An empty or non-matching
     * trimmed entry only marks the field with an error; a match dismisses the dialog, hides the
     * scratch layer and calls setTimer.
     */
    public void showPasswordDialog(final String pass) {
        if (mFilterDialog == null) {
            mFilterDialog = new Dialog(activity);
            mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mFilterDialog.setContentView(R.layout.dialog_password);
            mFilterDialog.setCanceledOnTouchOutside(true);
            mFilterDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
            mFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mFilterDialog.show();
        Fonts.overrideBoldFonts(activity, mFilterDialog.findViewById(R.id.rlMain));
        final EditText passwordText = mFilterDialog.findViewById(R.id.passwordText);
        mFilterDialog.findViewById(R.id.rlTick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordText.getText().toString().trim().isEmpty())
                    passwordText.setError("");
                else if (!passwordText.getText().toString().trim().equals(pass))
                    passwordText.setError("");
                else {
                    mFilterDialog.dismiss();
                    imageSkretch.setVisibility(View.GONE);

                    setTimer();
                }
            }
        });

    }

    /**
     * Asks the server, using the stored token, to delete ChatId for the signed-in user and the
     * friend in ChatPagerActivity.FriendID, with mType as the delete key. The call is
     * asynchronous: a successful response emits a delete notification on the chat socket, and a
     * failure is only logged.
     */
    public void DeleteChat(String ChatId, String mType) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface apiServices = RetroClient.getApiServices();
        DeleteChatRequest mRequest = new DeleteChatRequest();
        mRequest.setChatid(ChatId);
        mRequest.setUserid(String.valueOf(CommonUtils.USER_ID(activity)));
        mRequest.setName(String.valueOf(CommonUtils.USER_NAME(activity)));
        mRequest.setFriendId(String.valueOf(ChatPagerActivity.FriendID));
        mRequest.setDeleteKey(mType);
        apiServices.deleteChat(mRequest, token)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            JSONObject deletenotification = new JSONObject();
                            try {
                                deletenotification.put("username", CommonUtils.USER_NAME(activity));
                                deletenotification.put("userid", String.valueOf(CommonUtils.USER_ID(activity)));
                                deletenotification.put("friendid", ChatPagerActivity.FriendID);
                                // The notification carries DELETE_IMG whatever mType was sent to
                                // the server.
                                deletenotification.put("deletekey",HushConstants.DELETE_IMG);
                            } catch (JSONException e) {
                                // A JSON error skips the socket notification entirely.
                                return;
                            }
                            ChattingFragment.mSocket.emit("delete notification",deletenotification);
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e("conversation delete", "fails");
                    }
                });

    }
}
