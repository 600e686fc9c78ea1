/*
 * Plays a sequence of image stories full screen, driven by a StoriesProgressView whose callbacks
 * (onNext, onPrev, onComplete) move a shared index, counter, through the static playlist and
 * resources arrays, which must be filled before the activity starts. Each move reloads the image,
 * refreshes the caption and owner controls in pageActions, reports the story as seen to the
 * server, and shows a scratch overlay for stories whose swipe filter is "1". Taps on the side
 * views skip or reverse, and long presses pause. The description opens the seen-by list. The trash
 * icon deletes through a dialog whose outcome arrives in AfterDelete. The save icon hands the
 * image to the system DownloadManager once storage permission is held.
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
import com.bumptech.glide.request.RequestOptions;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@SuppressLint("NewApi")
public class test extends BaseActivity implements StoriesProgressView.StoriesListener {
    /**
     * Set to 1 while a seen-list request is outstanding, so repeated taps on the description do
     * not start parallel requests. It is cleared once the request completes.
     */
    int seenListBusy = 0;
    /**
     * Static inputs read by setTimer and the navigation methods. Nothing in this class assigns
     * them, so they must be set before launch. playlist and resources are read at the same
     * position, and durations must hold one entry per story for the PROGRESS_COUNT stories.
     */
    public static List<PlayStoriesData> playlist;
    public static int USERID;
    /**
     * Result of the storage permission check. Once true it stays true for the life of the
     * activity, because nothing in this class resets it.
     */
    boolean allowed;
    public static int PROGRESS_COUNT;
    /**
     * Index of the story on screen, shared by playlist, resources and every handler. onNext and
     * onPrev keep it between 0 and playlist.size() - 1.
     */
    private int counter = 0;
    public static long[] durations;
    public static String[] resources;
    public static int POS;
    public int mDuration;
    /**
     * Set to true by the overlay's reveal callback and cleared in onCreate.
     */
    boolean isRevealed;
    @BindView(R.id.stories)
    public StoriesProgressView storiesProgressView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image1)
    ScratchImageView image1;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.saveIV)
    ImageView saveIV;
    @BindView(R.id.avloadingIndicatorViewSave)
    AVLoadingIndicatorView avloadingIndicatorViewSave;
    @BindView(R.id.description_layout)
    RelativeLayout description_layout;
    @BindView(R.id.usernameTV)
    TextView usernameTV;
    @BindView(R.id.postedOnTV)
    TextView postedOnTV;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.trashIV)
    ImageView trashIV;

    // variable to track event time
    long pressTime = 0L;
    /**
     * Hold time in milliseconds beyond which a press on reverse or skip counts as a pause rather
     * than a tap; see onTouchListener.
     */
    long limit = 500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_story);
        activity = this;
        bind();

        isRevealed = false;
        // setTimer uses the bound views and the static inputs, so it has to run after bind().
        setTimer();
    }

    /**
     * Gives the progress view the story count and the per-story durations, and registers this
     * activity as its listener. It then loads the current image, starts playback and attaches the
     * swipe-down-to-close and tap handlers.
     */
    private void setTimer() {
        storiesProgressView.setStoriesCount(PROGRESS_COUNT);
        storiesProgressView.setStoriesCountWithDurations(durations);
        storiesProgressView.setStoriesListener(this);
        Glide.with(activity).load(resources[counter]).apply(RequestOptions.circleCropTransform()).into(image);
        String mSwipeFilter = playlist.get(counter).mSwipeFilter;
        // A null mSwipeFilter throws here. For "1" the progress is started and paused at once, so
        // the story waits behind the scratch overlay.
        if (mSwipeFilter.equals("1")) {
            startSlider();
            storiesProgressView.pause();
        } else {
            startSlider();
        }
        Log.e("swipe filter", "swipe filter is 2adfdsafasd........................");
        ScratchImage();

        // A downward swipe on the main image closes the player. Other gestures fall through to the
        // base listener.
        image.setOnTouchListener(new OnSwipeTouchListener(activity) {

            @Override

            public void onSwipeBottom() {
                finish();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return super.onTouch(v, event);
            }

        });
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        // The touch listener runs alongside the click listener and decides whether the release
        // still counts as a click.
        reverse.setOnTouchListener(onTouchListener);

        skip.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                storiesProgressView.skip();

            }
        });
        skip.setOnTouchListener(onTouchListener);
    }

    /**
     * Loads the current image and refreshes the page. startStories is called only for index 0;
     * later indices are reached through onNext while the progress view is already running.
     */
    public void startSlider() {
        Glide.with(activity).load(resources[counter]).apply(RequestOptions.circleCropTransform()).into(image);
        if (counter == 0) {
            storiesProgressView.startStories();
        }
        pageActions(counter);
    }

    @OnClick(R.id.saveIV)
    void Save() {
        // askForStoragePermission returns false while a request is pending, so after a first-time
        // grant the user has to tap save again. The download starts only on a tap made while
        // permission is held.
        if (askForStoragePermission()) {
            new DownloadFileFromURL().execute(playlist.get(counter).mStories);
        }
    }

    @OnClick(R.id.description)
    void SeenBy() {
        if (seenListBusy == 0) {
            seenListBusy = 1;
            storiesProgressView.pause();
            // A fresh list is created before the request so results from an earlier story do not
            // mix in. showSeenList then fills it before SeenListStoryActivity is opened.
            SeenListStoryActivity.seenList = new ArrayList<>();
            SeenListStoryActivity.seenList.clear();
            showSeenList(playlist.get(counter).mStoryId);
        }
    }

    @OnClick(R.id.trashIV)
    void Delete() {
        // Playback stays paused while the dialog is open, and AfterDelete resumes it.
        storiesProgressView.pause();
        AlertDialogs.showDeleteStoryDialog(this, playlist.get(counter).mStoryId, counter);
        showToast(counter + "");
    }

    /**
     * Receives the deleted position, which Delete passes as counter. counter itself is not
     * changed, so the next entry slides into view. With three stories and counter 1, the former
     * third story shows at index 1. With counter 2, the size drops to 2, counter is no longer
     * below it, and onComplete runs.
     */
    public void AfterDelete(int pos) {
        storiesProgressView.resume();
        playlist.remove(pos);
        resources = withoutResource(pos);
        // With the last story deleted there is nothing to show, so the activity closes. Otherwise
        // it moves on to the next entry, which now sits at counter.
        if (playlist.size() == 0) {
            finish();
            return;
        }
        if (counter < playlist.size()) {
            Glide.with(activity).load(resources[counter]).apply(RequestOptions.circleCropTransform()).into(image);
            pageActions(counter);
            ScratchImage();
        } else {
            onComplete();
        }
    }

    /**
     * Copies resources without index pos; for example {"a","b","c"} with pos 1 gives {"a","c"}.
     * resources must be non-empty and pos a valid index, otherwise the shorter array cannot be
     * allocated or filled.
     */
    private String[] withoutResource(int pos) {
        String[] rest = new String[resources.length - 1];
        for (int i = 0, j = 0; i < resources.length; i++) {
            if (i != pos) rest[j++] = resources[i];
        }
        return rest;
    }


    @Override
    public void onNext() {
        // The counter is incremented before any read. When counter + 1 is not a valid playlist
        // index, the player completes instead.
        if (counter + 1 >= playlist.size()) {
            onComplete();
            return;
        }
        counter++;
        startSlider();
        String mSwipeFilter = playlist.get(counter).mSwipeFilter;
        // Only scratch stories re-run ScratchImage here, which makes the overlay visible and loads
        // the new image into it.
        if (mSwipeFilter.equals("1")) {
            ScratchImage();
        } else {
            Log.e("Swipe filter is not 1", mSwipeFilter);
        }
    }

    /**
     * Shows the scratch overlay (image1) only for filter "1" and hides it otherwise, then loads
     * the same image into it. It also registers a reveal listener that hides the overlay once
     * enough of it has been scratched away.
     */
    private void ScratchImage() {
        if (playlist.get(counter).mSwipeFilter.equals("1")) {
            image1.setVisibility(View.VISIBLE);
        } else {
            image1.setVisibility(View.GONE);
        }
        Glide.with(activity).load(resources[counter]).apply(RequestOptions.circleCropTransform()).into(image1);
        ScratchImageView scratchImageView = new ScratchImageView(this);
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

                // Above 0.3 the remaining overlay is revealed at once and hidden, so only part of
                // it needs scratching. A percent of 0.35 clears it, while 0.2 leaves it in place.
                if (percent > 0.3) {
                    image1.reveal();
                    image1.setVisibility(View.GONE);

                    Log.e("isRevealed", scratchImageView.isRevealed() + "");
                }
                Log.e("percent =", percent + "");
            }
        });
    }

    @Override
    public void onPrev() {
        // At the first story a backward tap does nothing, so counter never goes below 0.
        if ((counter - 1) < 0) return;
        --counter;
        Glide.with(activity).load(resources[counter]).apply(RequestOptions.circleCropTransform()).into(image);
        pageActions(counter);
        ScratchImage();
    }

    @Override
    public void onComplete() {
        // Clearing the static playlist here means it must be refilled before the activity is
        // launched again.
        playlist.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The progress view is released before the activity's own teardown.
        storiesProgressView.destroy();
        super.onDestroy();

    }

    /**
     * Fills the caption for index i with date, poster name and seen count. When USERID differs
     * from the signed-in id, the trash, save, seen-by area and spinner are hidden. When online and
     * the story's mUserId differs from the signed-in id, the view is reported through SeenStory.
     * The PROGRESS_COUNT guard skips all of this for a zero count or an index past it.
     */
    private void pageActions(int i) {
        if (PROGRESS_COUNT != 0 && i < PROGRESS_COUNT) {
            if (USERID != CommonUtils.USER_ID(activity)) {
                trashIV.setVisibility(View.GONE);
                saveIV.setVisibility(View.GONE);
                description_layout.setVisibility(View.GONE);
                avloadingIndicatorViewSave.setVisibility(View.GONE);
            }
            postedOnTV.setText(playlist.get(i).mDateTime);
            usernameTV.setText(playlist.get(i).mFriendName);
            mDescription.setText(getResources().getString(R.string.text_seen_by) + " " + playlist.get(i).mSeenCount);
            if (InternetConnection.checkConnection(activity) && !playlist.get(i).mUserId.equals(CommonUtils.USER_ID(activity))) {
                SeenStory(playlist.get(i).mStoryId);
            }
        }
    }

    /**
     * Posts a seen marker for StoryId on behalf of the signed-in user, using the stored token. The
     * call is asynchronous, success is only logged and failures are ignored, so navigation never
     * waits on it.
     */
    private void SeenStory(int StoryId) {
        String userToken = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        SeenStoryRequest sendMessageRequest = new SeenStoryRequest();
        sendMessageRequest.setSeenUserId(CommonUtils.USER_ID(activity));
        sendMessageRequest.setStoryId(StoryId);
        Call<SeenStoryResponse> call = service.SetSeenStory(sendMessageRequest, userToken);
        call.enqueue(new retrofit2.Callback<SeenStoryResponse>() {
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
     * Fetches who has seen StoryId and fills SeenListStoryActivity.seenList, prefixing each
     * profile image with HushConstants.IMAGE_URL. Each outcome clears seenListBusy so the next tap
     * works. On status 1 the list opens with playback still paused, and onResume resumes it on
     * return. Otherwise playback resumes here, with an alert on network failure.
     */
    private void showSeenList(int StoryId) {
        String userToken = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface service = RetroClient.getApiServices();
        final Call<GetSeenListResponse> call = service.getStorySeenList(CommonUtils.USER_ID(activity), StoryId, userToken);
        call.enqueue(new retrofit2.Callback<GetSeenListResponse>() {
            @Override
            public void onResponse(Call<GetSeenListResponse> call, Response<GetSeenListResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1) {
                    for (int i = 0; i < response.body().getMessage().size(); i++) {
                        SeenListStoryActivity.seenList.add(new SeenStoryListData(response.body().getMessage().get(i).getId(), response.body().getMessage().get(i).getName(), HushConstants.IMAGE_URL + response.body().getMessage().get(i).getProfileImage()));
                    }
                    seenListBusy = 0;
                    startNewIntent(new Intent(test.this, SeenListStoryActivity.class));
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
     * From Android M on, returns true at once when write storage is granted. Otherwise it requests
     * read and write storage under code 101 and returns allowed as it stands;
     * onRequestPermissionsResult sets allowed after a grant. Below M it always returns true.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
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

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only grantResults[0] decides the outcome, and it matches READ_EXTERNAL_STORAGE,
                // the first entry in the request.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {
                    showAlert(getResources().getString(R.string.permission_storage));
                }
                break;
        }
    }

    /**
     * Shared by reverse and skip: it pauses playback on press and resumes it on release. Returning
     * true on release consumes the event so the click does not fire. An 800 ms hold returns true
     * and only pauses, while a 200 ms tap returns false and the skip or reverse click runs.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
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
     * Queues the current image with DownloadManager, showing the spinner in place of the save
     * icon. onPostExecute swaps the icon back as soon as the request is queued, not when the file
     * arrives.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        public DownloadFileFromURL() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avloadingIndicatorViewSave.setVisibility(View.VISIBLE);
            saveIV.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {

                // Creates HushImages under the external storage root so the destination exists.
                // The name is HushStory followed by the current time in milliseconds and .jpg.
                File root = new File(Environment.getExternalStorageDirectory() + "");
                String fileName = "HushStory" + System.currentTimeMillis() + ".jpg";

                File sdImageMainDirectory = new File(root, "HushImages/" + fileName);


                if (!sdImageMainDirectory.exists()) {
                    sdImageMainDirectory.getParentFile().mkdirs();
                }

                DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                // The URI is taken from resources[counter] as it stands when the background step
                // runs.
                Uri downloadUri = Uri.parse(resources[counter]);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);

                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE)
                        .setDescription(getResources().getString(R.string.text_created_on) + playlist.get(counter).mDateTime)
                        .setDestinationInExternalPublicDir("/HushImages", fileName);

                mgr.enqueue(request);
                showToast(getResources().getString(R.string.alert_image_saved));

            } catch (Exception e) {
                // Any failure is only logged here, and onPostExecute still restores the save icon.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }


            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            avloadingIndicatorViewSave.setVisibility(View.GONE);
            saveIV.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback when the activity returns to the foreground, for example from the
        // seen-by list; the null check skips this when the field is unset.
        if (storiesProgressView != null) {
            storiesProgressView.resume();
        }
    }
}
