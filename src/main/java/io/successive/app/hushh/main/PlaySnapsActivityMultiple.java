/*
 * Plays a run of chat snaps as timed stories. The static fields, filled before launch, give the
 * snap count, the duration of each snap, the image sources and the snap records. onCreate hands
 * the count and the durations to StoriesProgressView, and the activity, as its listener, receives
 * onNext, onPrev and onComplete. Each snap is shown in one of three ways, chosen from its record:
 * a scratch-to-reveal overlay when mSwipeFilter is "1", a password dialog when mFilterPassword is
 * not empty, or a plain circle-cropped image. Once a snap is unlocked, setTimer starts playback.
 * pageActions asks the server to delete each snap the other user sent as it is shown, and emits a
 * socket notification when the request succeeds.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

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

/**
 * The progress view drives which snap is current. counter indexes snapList and snapsResources
 * together.
 */
@SuppressLint("NewApi")
public class PlaySnapsActivityMultiple extends BaseActivity implements StoriesProgressView.StoriesListener {

    /**
     * These statics must be set before the activity starts. snapList and snapsResources are read
     * with the same counter index, so their entries must line up one to one.
     */
    public static int PROGRESS_COUNT;
    public static long[] snapDurations;
    public static String[] snapsResources;
    public static List<ChatSnapData> snapList;
    @BindView(R.id.stories)
    StoriesProgressView storiesProgressView;
    @BindView(R.id.image)
    ImageView imageMain;
    @BindView(R.id.image1)
    ScratchImageView imageSkretch;
    @BindView(R.id.reverse)
    View reverse;
    @BindView(R.id.skip)
    View skip;
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;

    /**
     * Index of the current snap. It starts at 0, moves forward in onNext and moves back in onPrev,
     * which stops at 0.
     */
    private int counter = 0;
    boolean isRevealed = false;
    /**
     * pressTime holds the time of the last ACTION_DOWN. limit, 500 ms, separates a tap from a hold
     * in onTouchListener.
     */
    long pressTime = 0L;
    long limit = 500L;
    public int mDuration;
    private Dialog mFilterDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_snaps);
        activity = this;
        bind();
        // Only the count, the durations and the listener are set here. Playback starts later, from
        // onResume through setTimer or after a locked snap is opened.
        storiesProgressView.setStoriesCount(PROGRESS_COUNT);
        storiesProgressView.setStoriesCountWithDurations(snapDurations);
        storiesProgressView.setStoriesListener(this);

    }


    /**
     * Starts playback of the current snap. pageActions runs first, so a received snap is marked
     * for deletion. The progress then starts, the image loads, and the swipe, reverse and skip
     * listeners are attached again. It is called from onResume for unlocked snaps, after more than
     * half of the scratch overlay is cleared, and after a correct password.
     */
    private void setTimer() {
        pageActions();
        storiesProgressView.startStories();

        Glide.with(activity).load(snapsResources[counter]).apply(RequestOptions.circleCropTransform()).into(imageMain);
        // A swipe down on the image closes the player. onTouch defers to OnSwipeTouchListener's
        // own gesture handling.
        imageMain.setOnTouchListener(new OnSwipeTouchListener(activity) {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return super.onTouch(view, event);
            }

            @Override
            public void onSwipeBottom() {
                finish();
            }
        });
        // bind reverse view
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        // The shared touch listener also pauses progress while the area is held. It returns false
        // on ACTION_DOWN, so a short tap still reaches the click listener above.
        reverse.setOnTouchListener(onTouchListener);

        // bind skip view
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.skip();
            }
        });
        skip.setOnTouchListener(onTouchListener);
    }

    /**
     * Shows the current snap under a scratch overlay by loading the same image into both the main
     * view and the overlay. When the reported percent passes 0.5, the overlay is revealed and
     * hidden, and setTimer starts playback.
     */
    private void ScratchImage() {
        imageSkretch.setVisibility(View.VISIBLE);
        Glide.with(activity).load(snapsResources[counter]).apply(RequestOptions.circleCropTransform()).into(imageMain);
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
                    Log.e("isRevealed", scratchImageView.isRevealed() + "");
                }
            }
        });
    }


    /**
     * Runs when a snap is shown. If the snap's UserId differs from the signed-in user's id, the
     * snap was received, so a delete request goes to the server. For snaps that are not scratch
     * snaps, it also starts the progress, shows the main image and attaches the
     * swipe-down-to-close listener again.
     */
    private void pageActions() {
        Log.e("snapList counter", counter + " counter");
        if (snapList.get(counter).UserId.intValue() != CommonUtils.USER_ID(activity)) {
            DeleteChat(String.valueOf(snapList.get(counter).ChatId), HushConstants.DELETE_MSG);
        }

        if (!snapList.get(counter).mSwipeFilter.equals("1")) {
            storiesProgressView.startStories();
            imageMain.setVisibility(View.VISIBLE);
            imageMain.setOnTouchListener(new OnSwipeTouchListener(activity) {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return super.onTouch(view, event);
                }

                @Override
                public void onSwipeBottom() {
                    finish();
                }
            });
        }
    }


    /**
     * Advances counter first, then picks the display path from the new snap's record. Example:
     * with filters "0" and "1" and counter at 0, onNext moves to 1 and calls ScratchImage, and
     * pageActions then waits for setTimer after the reveal. With filter "0" and an empty password,
     * the image loads and pageActions runs at once.
     */
    @Override
    public void onNext() {
        counter++;
        String value = snapList.get(counter).mSwipeFilter;
        Log.e("passNext", snapList.get(counter).mFilterPassword + " calling");
        if (value.equals("1")) {
            ScratchImage();
        } else {
            if (snapList.get(counter).mFilterPassword.length() > 0) {
                showPasswordDialog(snapList.get(counter).mFilterPassword);
            } else {
                Glide.with(activity).load(snapsResources[counter]).apply(RequestOptions.circleCropTransform()).into(imageMain);
                pageActions();
            }
        }
    }

    // Pauses the stories while a side area is held; a long press does not count as a click
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                // Example: a press at 1000 ms and a release at 1700 ms give 700 > 500, so the
                // event is consumed and no skip or reverse click fires. A 300 ms tap returns
                // false, and the click goes through.
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    /**
     * Does nothing at the first snap. Unlike onNext, the plain-image branch only reloads the image
     * and does not call pageActions, so stepping back sends no delete request.
     */
    @Override
    public void onPrev() {
        if ((counter - 1) < 0) return;
        --counter;
        if (snapList.get(counter).mSwipeFilter.equals("1")) {
            ScratchImage();
        } else {
            if (snapList.get(counter).mFilterPassword.length() > 0) {
                showPasswordDialog(snapList.get(counter).mFilterPassword);
            } else {
                Glide.with(activity).load(snapsResources[counter]).apply(RequestOptions.circleCropTransform()).into(imageMain);
            }
        }
    }

    /**
     * Every resume checks the current snap again, so coming back to the activity shows the scratch
     * overlay or the password dialog again for a locked snap. Only a plain snap calls setTimer and
     * resumes the progress here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("pass", snapList.get(counter).mFilterPassword + " calling");
        if (snapList.get(counter).mSwipeFilter.equals("1")) {
            ScratchImage();
        } else {
            if (snapList.get(counter).mFilterPassword.length() > 0) {
                showPasswordDialog(snapList.get(counter).mFilterPassword);
            } else {
                setTimer();
                if (storiesProgressView != null)
                    storiesProgressView.resume();
            }
        }
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Very important !
        storiesProgressView.destroy();
        super.onDestroy();
    }

    /**
     * The dialog is built once and reused for later locked snaps. Each call shows it and sets a
     * new tick listener tied to this snap's password, which replaces the one before.
     */
    public void showPasswordDialog(final String pass) {

        if (mFilterDialog == null) {
            mFilterDialog = new Dialog(activity);
            mFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mFilterDialog.setContentView(R.layout.dialog_password);
            mFilterDialog.setCanceledOnTouchOutside(true);
            // The animation style is written straight into the dialog window's attributes, so it
            // applies each time the dialog is shown.
            mFilterDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
            mFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mFilterDialog.show();

        Fonts.overrideBoldFonts(activity, mFilterDialog.findViewById(R.id.rlMain));
        final EditText passwordText = (EditText) mFilterDialog.findViewById(R.id.passwordText);

        mFilterDialog.findViewById(R.id.rlTick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is trimmed before it is compared. An empty entry or a wrong one marks
                // the field with an error and leaves the dialog open. A match closes the dialog,
                // hides the scratch overlay and starts playback.
                if (passwordText.getText().toString().trim().isEmpty()) {
                    passwordText.setError("");
                } else if (!passwordText.getText().toString().trim().equals(pass)) {
                    passwordText.setError("");
                } else {
                    mFilterDialog.dismiss();
                    imageSkretch.setVisibility(View.GONE);
                    setTimer();
                }
            }
        });
    }

    /**
     * Sends a delete request for one chat message. The request carries the user's id and name, the
     * friend id from ChatPagerActivity and the given delete key, and is sent with the stored
     * token. enqueue makes the call asynchronous, so the snap keeps playing while it runs.
     */
    public void DeleteChat(String ChatId, String deletekey) {

        String TOKEN = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface mApiService = RetroClient.getApiServices();
        DeleteChatRequest loginRequest = new DeleteChatRequest();
        loginRequest.setChatid(ChatId);
        loginRequest.setUserid(String.valueOf(CommonUtils.USER_ID(activity)));
        loginRequest.setName(String.valueOf(CommonUtils.USER_NAME(activity)));
        loginRequest.setFriendId(String.valueOf(ChatPagerActivity.FriendID));
        loginRequest.setDeleteKey(deletekey);

        Call<Void> loginResponseCall = mApiService.deleteChat(loginRequest, TOKEN);
        loginResponseCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only a successful HTTP response sends the socket notification. That notification
                // always carries DELETE_IMG as its key, whatever deletekey was passed in.
                if (response.isSuccessful()) {
                    JSONObject onlineJSOn = new JSONObject();
                    try {
                        onlineJSOn.put("username", CommonUtils.USER_NAME(activity));
                        onlineJSOn.put("userid", String.valueOf(CommonUtils.USER_ID(activity)));
                        onlineJSOn.put("friendid", ChatPagerActivity.FriendID);
                        onlineJSOn.put("deletekey", HushConstants.DELETE_IMG);
                    } catch (JSONException e) {
                        // If the JSON cannot be built, nothing is emitted.
                        return;
                    }
                    ChattingFragment.mSocket.emit("delete notification", onlineJSOn);

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // A failure is only logged. The request is not retried.
                Log.e("conversation delete", "fails");
            }
        });

    }

}
