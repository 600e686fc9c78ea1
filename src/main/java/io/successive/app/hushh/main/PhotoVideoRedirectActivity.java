/*
 * Shows a captured photo or video named by intent extras, lets the user lay stickers and text
 * bubbles over it, and sends the video one of three ways, chosen by the "chat", "status" or
 * "match" extras. onCreate reads the path, thumbnail, duration and mode, then init builds the
 * preview, the sticker grid and the tap gestures. The send button opens stopVideo's confirm
 * dialog. From there, chat goes to postVideo (sometimes through askPassword), status goes to
 * AddStory, and match goes to sendVideo and then addMatchedProfileImage. Overlays are tracked in
 * mViews, and setCurrentEdit gives at most one of them edit mode. Match uploads read and write
 * static fields on Utils and AddImagesActivity, so they depend on values left there by other
 * screens.
 */
package io.successive.app.hushh.main;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.io.com.sweetalerts.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.successive.app.hush.libs.utils.stickersModel.view.BubbleInputDialog;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleTextView;
import io.successive.app.hush.libs.utils.stickersModel.view.StickerView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.adapters.StickersCustomAdapter;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.pojoModel.AddMatchProfileResponse;
import io.successive.app.hushh.pojoModel.UpdateMatchProfileResponse;
import io.successive.app.hushh.pojoModel.storiesPostGet.AddStoriesResponse;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity redirects to send video to the next profile and chat pages, provides
 * editing features
 */

public class PhotoVideoRedirectActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView mRecyclerView;
    RelativeLayout rlContentRoot, rlBottom, rlBottomIcons;
    ImageView imgBack;
    ImageView smilyImageView;
    TextView duration_tv;
    ImageView AddFilterIV;
    Intent intent;
    Button button_send;
    RelativeLayout rlEditImage;
    /**
     * The text bubble currently in edit mode, if any; it is paired with mCurrentView so the
     * setCurrentEdit overloads can clear whichever overlay was active before marking a new one.
     */
    private BubbleTextView mCurrentEditTextView;
    private StickerView mCurrentView;
    /**
     * Every sticker and text bubble added to rlContentRoot, in insertion order; the onTop handlers
     * treat the last entry as the topmost overlay and move an item there.
     */
    private ArrayList<View> mViews;
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Slide-in animation options built once in onCreate and passed to startActivity when the
     * filter screen is opened.
     */
    public Bundle translateBundle;
    /**
     * Taken from the "id" extra and sent as the id part only when an existing match profile is
     * updated (add is false).
     */
    private String Matchedprofile_id;
    /**
     * From the "add" extra; true makes addMatchedProfileImage call the add-profile endpoint, false
     * the update endpoint.
     */
    private boolean add;
    /**
     * From the "num" extra and sent as the "num" part of the match upload; the slot written in
     * sendVideo is chosen by AddImagesActivity.num instead.
     */
    private int num;
    RetroInterface serviceinterface;
    /**
     * One of "chat", "status" or "match", copied from whichever matching extra onCreate finds
     * first; stopVideo branches on it.
     */
    private String type;
    /**
     * An EditText built in code rather than found in the layout; the tap gestures add it to
     * rlContentRoot, remove it and point the soft keyboard at it.
     */
    private EditText et;
    /**
     * Static, so the path is shared by every instance of this screen and replaced by each
     * onCreate; postVideo, AddStory and sendVideo all read it.
     */
    private static String stringPath = "";
    private static String thumPath;
    /**
     * Clip length as text: after onCreate it holds bare seconds such as "7", and AddStory
     * overwrites it with a value measured from the file.
     */
    private String mDuration = "";
    Bundle bundle;
    /**
     * 0 while the text input is off the screen and 1 once a single tap has added it; a double tap
     * sets it back to 0.
     */
    int bubble = 0;
    /**
     * Set by the chat branch of stopVideo or by askPassword just before postVideo runs, and read
     * there to decide whether the filter password goes into the message.
     */
    private boolean isPassOn = false;
    VideoView videoView;
    String cameraType = "back";
    /**
     * Counts single taps on the edit area; its parity decides whether a tap shows or hides the
     * soft keyboard.
     */
    int count = 1;
    /**
     * Thumbnail paths for the four match slots; sendVideo fills only the slot it writes, so the
     * other three stay empty and go out as empty thumb parts.
     */
    String thumPath1 = "";
    String thumPath2 = "";
    String thumPath3 = "";
    String thumPath4 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photovideo_redirect);
        et = new EditText(this);
        // Built before any click can happen, because the AddFilterIV handler passes this bundle to
        // startActivity.
        translateBundle =
                ActivityOptions.makeCustomAnimation(getApplicationContext(), R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
        smilyImageView = findViewById(R.id.smilyImageView);
        rlBottom = findViewById(R.id.rlBottom);
        rlContentRoot = findViewById(R.id.rlContentRoot);
        imgBack = findViewById(R.id.imgBack);
        AddFilterIV = findViewById(R.id.AddFilterIV);
        button_send = findViewById(R.id.button_send);
        rlBottomIcons = findViewById(R.id.rlBottomIcons);
        duration_tv = findViewById(R.id.duration_tv);
        mRecyclerView = findViewById(R.id.recyclerviewStickers);
        rlEditImage = (RelativeLayout) findViewById(R.id.rlEditImage);
        smilyImageView.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        AddFilterIV.setOnClickListener(this);
        button_send.setOnClickListener(this);

        // All settings come from the launching intent; the "PATH" extra is read again by init to
        // load the preview.
        bundle = getIntent().getExtras();
        intent = getIntent();
        add = intent.getBooleanExtra("add", false);
        Matchedprofile_id = intent.getStringExtra("id");
        num = intent.getIntExtra("num", 0);
        stringPath = intent.getStringExtra("PATH");
        thumPath = intent.getStringExtra("THUMBNAIL");
        cameraType = intent.getStringExtra("cameraType");
        mDuration = intent.getStringExtra("mDuration");
        // Strips "00:" and then a leading "0" from the duration extra, so "00:07" becomes "7" and
        // "00:10" becomes "10". The caller must pass a non-null "mDuration" extra. No "s" is stored
        // here; the label adds it on display.
        mDuration = mDuration.replace("00:", "").replaceFirst("^0", "");

        duration_tv.setText(mDuration + "s");

        // The mode extras are checked in the order chat, status, match, and each must equal its
        // own key, ignoring case. With none present, type stays null.
        if (intent.getStringExtra("chat") != null && intent.getStringExtra("chat").equalsIgnoreCase("chat")) {
            type = intent.getStringExtra("chat");
        } else if (intent.getStringExtra("status") != null && intent.getStringExtra("status").equalsIgnoreCase("status")) {
            type = intent.getStringExtra("status");
        } else if (intent.getStringExtra("match") != null && intent.getStringExtra("match").equalsIgnoreCase("match")) {
            type = intent.getStringExtra("match");
        }

        // Fonts are applied to the edit layout before init adds stickers or bubbles, so only the
        // views from the layout are covered.
        Fonts.overrideFonts(this, rlEditImage);
        init();
    }

    /**
     * Initiates all the function like making the media editing features work on
     * the photo or video media
     */

    private void init() {
        // Sticker drawable ids are shared with the story editor, and the click handler casts each
        // element to Integer.
        final ArrayList mResIds = StoryEditImageActivity.addStickers();
        ImageView imgShow = (ImageView) findViewById(R.id.imgShow);
        videoView = (VideoView) findViewById(R.id.vidShow);

        // A five-column grid, so for example the seventh sticker (index 6) appears in the second
        // row, second column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        mRecyclerView.setAdapter(new StickersCustomAdapter(mResIds, PhotoVideoRedirectActivity.this));

        // Tapping a sticker closes the sticker panel, brings back the icon row and drops that
        // sticker onto the media as a new overlay.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CommonUtils.collapse(rlBottom);
                        CommonUtils.expand(rlBottomIcons);
                        addStickerView((Integer) mResIds.get(position));
                    }
                })
        );

        // Created here, before any overlay can exist, because the delete and onTop handlers of
        // every sticker and bubble read this list.
        mViews = new ArrayList<>();
        mBubbleInputDialog = new BubbleInputDialog(this);
        // When the input dialog is finished, the content goes into the BubbleTextView passed to it
        // by the bubble's onClick handler.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String content) {
                ((BubbleTextView) v).setText(content);
            }
        });

        // Only a "WHO" value of "Image" (any case) shows the image view; every other value takes
        // the video path. The extra must be present.
        if (getIntent().getStringExtra("WHO").equalsIgnoreCase("Image")) {
            imgShow.setVisibility(View.VISIBLE);
            // Both listener methods return false, so Glide still places the loaded drawable or its
            // error handling into imgShow itself.
            Glide.with(this).load(getIntent().getStringExtra("PATH")).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imgShow);
        } else {
            videoView.setVisibility(View.VISIBLE);
            try {
                // A null controller means no playback controls are drawn over the preview.
                videoView.setMediaController(null);
                videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("PATH")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.requestFocus();
            // Playback starts only once the media is prepared, and the completion handler restarts
            // it, so the preview loops until back is pressed or the screen closes.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
        }

        // Gestures on the edit area drive the text overlay: a single tap adds the text input or
        // shows the keyboard, and a double tap removes the input.
        rlEditImage.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(PhotoVideoRedirectActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Log.e("single", "onSingleTapUp");
                    // A tap while the sticker panel is open also closes it and brings back the
                    // icon row, the same as the smiley toggle does.
                    if (rlBottom.getVisibility() == View.VISIBLE) {
                        CommonUtils.collapse(rlBottom);
                        rlBottomIcons.setVisibility(View.VISIBLE);
                    }
                    // The first tap adds et; later taps, while bubble is 1, only ask for the
                    // keyboard again.
                    if (bubble == 0) {
                        addBubble(et, rlContentRoot);
                        bubble = 1;
                    } else if (et != null) {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }

                    // Parity of count toggles the keyboard: tap 1 (odd) shows it, tap 2 (even)
                    // hides it, tap 3 shows it again, and so on.
                    if ((count % 2) == 0) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                                hideSoftInputFromWindow
                                        (getCurrentFocus().getWindowToken(), 0);
                    } else {
                        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                    count++;

                    return super.onSingleTapUp(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Removing et and resetting bubble lets the next single tap add the input
                    // again.
                    rlContentRoot.removeView(et);
                    bubble = 0;
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    Log.e("single", "onSingleTapConfirmed");
                    return super.onSingleTapConfirmed(e);
                }

            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true claims every touch, including ACTION_DOWN, which Android needs
                // before it delivers the rest of a gesture to this listener; without it the
                // detector would never see taps.
                return true;
            }
        });
    }

    /**
     * Adds the sticker dragging feature on the media
     *
     * @param resId is the sticker drawable resource id
     */

    private void addStickerView(int resId) {
        // Each sticker becomes its own full-size overlay view holding the chosen drawable, with
        // handlers that keep mViews in step with the layout.
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both mViews and the layout, so the two stay in
                // step.
                mViews.remove(stickerView);
                rlContentRoot.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Switches edit mode from whichever overlay held it to this sticker.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. For example, with [A, B, C], onTop(A)
                // finds index 0, removes it to leave [B, C], then appends to give [B, C, A]. If
                // the sticker is already last, nothing changes.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // MATCH_PARENT gives the overlay the full size of rlContentRoot.
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        rlContentRoot.addView(stickerView, params);
        // The new sticker is recorded and then made current, which clears edit mode on any earlier
        // sticker or bubble.
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Adds the text feature on the media
     */

    private void addBubble() {
        final BubbleTextView textView = new BubbleTextView(this, -1, 0);

        textView.setImageResource(R.mipmap.new_bg_black);
        textView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Like stickers, a bubble is removed from mViews and the layout together.
                mViews.remove(textView);
                rlContentRoot.removeView(textView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                // Tapping the bubble binds it to the shared input dialog; the callback set in init
                // writes the typed content back into this bubble.
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // The same move-to-end reordering of mViews as for stickers.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                BubbleTextView bringToFrontText = (BubbleTextView) mViews.remove(position);
                mViews.add(mViews.size(), bringToFrontText);
            }
        });

        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlContentRoot.addView(textView, params);
        mViews.add(textView);
        setCurrentEdit(textView);
    }

    /**
     * Asks the user for confirmation, then sends, posts or uploads the video
     * depending on the type of the screen
     */

    private void stopVideo() {
        // Dialog text is chosen by type. If type matches none of the three, title and message stay
        // empty, and the confirm button does nothing beyond closing the dialog.
        String title = "";
        String msg = "";
        if (type.equals("chat")) {
            title = "Send Video";
            msg = "Are you sure to send video?";
        } else if (type.equals("status")) {
            title = "Post Story";
            msg = "Are you sure to post video in your story?";
        } else if (type.equals("match")) {
            title = "Upload Video";
            msg = "Are you sure to upload video?";
        }
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        Log.e("type", type);
                        // Chat sends over the socket, status uploads a story, and match fills a
                        // profile slot and uploads it.
                        if (type.equals("chat")) {
                            // if a filter password is set, asks whether to send the video with it
                            // before calling postVideo()
                            if (CommonUtils.FILTER_PASSWORD(PhotoVideoRedirectActivity.this).equals("")) {
                                isPassOn = false;
                                postVideo();

                            } else {
                                askPassword();
                            }

                        } else if (type.equals("status")) {
                            // The progress dialog is opened here, and AddStory's callbacks close
                            // it when the upload ends either way.
                            AlertDialogs.showPostImageDialog(PhotoVideoRedirectActivity.this, getResources().getString(R.string.dialog_posting_story));
                            AddStory(stringPath, thumPath, "");
                        } else if (type.equals("match")) {
                            sendVideo();
                        }
                    }
                })
                .show();
        // show() does not block, so this log line runs as soon as the dialog appears, before the
        // user answers.
        Log.v("Recording Stopped", "Recording Stopped");
    }

    /**
     * Sends the video to the receiver through socket Based on event call of
     * "video message" It appends the basic receiver required parameters like
     * username, user id, friend id, duration, date-time, the video in base64 and
     * the filter password
     */

    private void postVideo() {
        try {
            // When offline, only the network error is shown, and no dialog or socket work is
            // started.
            if (InternetConnection.checkConnection(activity)) {
                // This progress dialog is dismissed after a successful emit or in the catch block
                // below.
                AlertDialogs.showPostImageDialog(activity, getResources().getString(R.string.dialog_sending_image));
                Log.e("SENDDD", "1");
                Calendar cal = Calendar.getInstance();
                // Locale.US keeps the digits and month names of the timestamp the same on every
                // device language.
                SimpleDateFormat sdf = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT, Locale.US);
                final String dateTime = sdf.format(cal.getTime());
                Log.e("SENDDD", "2");
                // An empty duration becomes "10s"; any other value is sent as stored, without an
                // "s".
                if (mDuration.equals("")) {
                    mDuration = "10s";
                }
                Log.e("SENDDD", "3");

                Log.e("SENDDD", "4");
                // Loads the whole video into memory and Base64-encodes it. Base64.DEFAULT inserts
                // line breaks into the text. A failed read returns null, which makes the encoding
                // throw; the outer catch closes the dialog and shows an error, and nothing is sent.
                String imageValue = Base64.encodeToString(convertBytesToFile(stringPath), Base64.DEFAULT);

                Log.e("SENDDD", "5");
                // The socket payload carries sender name and id, the friend id from
                // ChatPagerActivity, the duration, the Base64 video, the timestamp and the filter
                // password.
                final JSONObject data = new JSONObject();
                try {
                    data.put("username", CommonUtils.USER_NAME(activity));
                    data.put("userid", String.valueOf(CommonUtils.USER_ID(activity)));
                    data.put("friendid", ChatPagerActivity.FriendID);
                    data.put("duration", "" + mDuration);
                    data.put("message", "" + imageValue);
                    data.put("datetime", "" + dateTime);

                    // The password is included only when isPassOn was set by askPassword's "with"
                    // button; otherwise an empty string is sent.
                    if (!isPassOn) {
                        data.put("filter_password", "");
                    } else {
                        data.put("filter_password", "" + CommonUtils.FILTER_PASSWORD(activity));
                    }
                    data.put("image_filter", "");
                    Log.e("dataIUImage", data.toString());
                } catch (JSONException e) {
                    return;
                }
                // The message is emitted only when ChattingFragment's shared socket is connected;
                // when it is not, the method returns without sending.
                if (!ChattingFragment.mSocket.connected()) {
                    return;
                } else {
                    // The "chatReceive" broadcast goes out just before the emit, and the screen
                    // closes right after it.
                    activity.sendBroadcast(new Intent("chatReceive"));
                    ChattingFragment.mSocket.emit("video message", data);
                    AlertDialogs.storyDialog.dismiss();
                    activity.finish();
                }
            } else {
                showError(getResources().getString(R.string.error_network));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (AlertDialogs.storyDialog != null) {
                AlertDialogs.storyDialog.dismiss();
            }
            showAlert(getResources().getString(R.string.error_occurred));
        }

    }

    /**
     * Sends the video to the match page
     */

    public void sendVideo() {
        try {
            Log.e("num", AddImagesActivity.num + " " + stringPath);
            // The slot comes from the static AddImagesActivity.num. For example, 2 writes the path
            // to Utils.imageString3, "2" to Utils.type2 and the thumbnail to thumPath3, then the
            // upload runs.
            switch (AddImagesActivity.num) {
                case 0:
                    Utils.imageString1 = stringPath;
                    Utils.type = "2";
                    thumPath1 = intent.getStringExtra("THUMBNAIL");
                    break;

                case 1:
                    Utils.imageString2 = stringPath;
                    Utils.type1 = "2";
                    thumPath2 = intent.getStringExtra("THUMBNAIL");
                    break;

                case 2:
                    Utils.imageString3 = stringPath;
                    Utils.type2 = "2";
                    thumPath3 = intent.getStringExtra("THUMBNAIL");
                    break;

                case 3:
                    Utils.imageString4 = stringPath;
                    Utils.type3 = "2";
                    thumPath4 = intent.getStringExtra("THUMBNAIL");
                    break;

                // Any number outside 0 to 3 clears all four paths and thumbnails and finishes the
                // activity.
                default:
                    Utils.imageString1 = "";
                    Utils.imageString2 = "";
                    Utils.imageString3 = "";
                    Utils.imageString4 = "";
                    thumPath1 = "";
                    thumPath2 = "";
                    thumPath3 = "";
                    thumPath4 = "";
                    activity.finish();
                    break;

            }

            // The progress dialog is shown before the multipart body is built; the add call's
            // failure handler dismisses it.
            AlertDialogs.showPostImageDialog(activity, getResources().getString(R.string.dialog_adding_match_profile));
            addMatchedProfileImage();
        } catch (Exception e) {
        }
    }

    /**
     * Uploads the match profile media through a multipart server call, adding a
     * new match profile or updating the existing one. It sends parameters like
     * user or matched profile id, distance, age range, media types, media files
     * with their thumbnails and interest.
     */


    public void addMatchedProfileImage() {
        // The saved login token is passed as the last argument of both the add and the update
        // call.
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        Log.e("add", add + " " + Matchedprofile_id + " " + Utils.start_age + " " + Utils.end_age + " "
                + Utils.distance + " " + Utils.imageString1 + " " + Utils.imageString2 + " " + Utils.imageString3 + " "
                + Utils.imageString4 + " " + Utils.type + " " + Utils.type1 + " " + Utils.type2 + " "
                + Utils.type3 + " " + Utils.interest);
        // Plain-text parts come straight from shared Utils fields set on the match settings
        // screens, plus the user id, the profile id and num.
        RequestBody usernamereqBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        RequestBody distancereqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.distance);
        RequestBody idreqBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Matchedprofile_id));
        RequestBody startagereqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.start_age);
        RequestBody endagereqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.end_age);
        RequestBody type1reqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.type);
        RequestBody type2reqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.type1);
        RequestBody type3reqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.type2);
        RequestBody type4reqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.type3);
        RequestBody interestreqBody = RequestBody.create(MediaType.parse("text/plain"), Utils.interest);
        RequestBody numreqBody = RequestBody.create(MediaType.parse("text/plain"), "" + num);
        MultipartBody.Part bodyimage = null;
        // Each of the four media slots becomes a part named image, image1, image2 or image3; an
        // empty path still yields a part, with an empty name and body, so the request always has
        // all eight file parts.
        if (!Utils.imageString1.equals("")) {
            File fileimage = new File(Utils.imageString1);
            RequestBody fileimageBody = RequestBody.create(MediaType.parse("video/*"), fileimage);
            bodyimage = MultipartBody.Part.createFormData("image", fileimage.getName(), fileimageBody);
        } else {
            bodyimage = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("video/*"), ""));
        }

        MultipartBody.Part bodyimagethum = null;
        // Thumbnails come from this instance's thumPath fields, so only the slot written in
        // sendVideo carries a real thumbnail file.
        if (!thumPath1.equals("")) {
            File fileimagethum = new File(thumPath1);
            RequestBody reqfileimagethum = RequestBody.create(MediaType.parse("multipart/form-data"), fileimagethum);
            bodyimagethum = MultipartBody.Part.createFormData("thumb", fileimagethum.getName(), reqfileimagethum);
        } else {
            bodyimagethum = MultipartBody.Part.createFormData("thumb", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        MultipartBody.Part bodyimage1 = null;
        if (!Utils.imageString2.equals("")) {
            File fileimage1 = new File(Utils.imageString2);
            RequestBody fileimageBody1 = RequestBody.create(MediaType.parse("video/*"), fileimage1);
            bodyimage1 = MultipartBody.Part.createFormData("image1", fileimage1.getName(), fileimageBody1);
        } else {
            bodyimage1 = MultipartBody.Part.createFormData("image1", "", RequestBody.create(MediaType.parse("video/*"), ""));
        }

        MultipartBody.Part bodyimage1thum = null;
        if (!thumPath2.equals("")) {
            File fileimagethum1 = new File(thumPath2);
            RequestBody reqfileimagethum1 = RequestBody.create(MediaType.parse("multipart/form-data"), fileimagethum1);
            bodyimage1thum = MultipartBody.Part.createFormData("thumb1", fileimagethum1.getName(), reqfileimagethum1);
        } else {
            bodyimage1thum = MultipartBody.Part.createFormData("thumb1", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        MultipartBody.Part bodyimage2 = null;
        if (!Utils.imageString3.equals("")) {
            File fileimage2 = new File(Utils.imageString3);
            RequestBody fileimageBody2 = RequestBody.create(MediaType.parse("video/*"), fileimage2);
            bodyimage2 = MultipartBody.Part.createFormData("image2", fileimage2.getName(), fileimageBody2);
        } else {
            bodyimage2 = MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("video/*"), ""));
        }

        MultipartBody.Part bodyimage2thum = null;
        if (!thumPath3.equals("")) {
            File fileimagethum2 = new File(thumPath3);
            RequestBody reqfileimagethum2 = RequestBody.create(MediaType.parse("multipart/form-data"), fileimagethum2);
            bodyimage2thum = MultipartBody.Part.createFormData("thumb2", fileimagethum2.getName(), reqfileimagethum2);
        } else {
            bodyimage2thum = MultipartBody.Part.createFormData("thumb2", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        MultipartBody.Part bodyimage3 = null;
        if (!Utils.imageString4.equals("")) {
            File fileimage3 = new File(Utils.imageString4);
            RequestBody fileimageBody3 = RequestBody.create(MediaType.parse("video/*"), fileimage3);
            bodyimage3 = MultipartBody.Part.createFormData("image3", fileimage3.getName(), fileimageBody3);
        } else {
            bodyimage3 = MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("video/*"), ""));
        }

        MultipartBody.Part bodyimage3thum = null;
        if (!thumPath4.equals("")) {
            File fileimagethum3 = new File(thumPath4);
            RequestBody reqfileimagethum3 = RequestBody.create(MediaType.parse("multipart/form-data"), fileimagethum3);
            bodyimage3thum = MultipartBody.Part.createFormData("thumb3", fileimagethum3.getName(), reqfileimagethum3);
        } else {
            bodyimage3thum = MultipartBody.Part.createFormData("thumb3", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }

        // No call is made when activity is null or the device is offline.
        if (activity != null) {
            if (InternetConnection.checkConnection(activity)) {

                // Add sends the user id to addMatchProfile; update sends Matchedprofile_id to
                // updateMatchedProfile. Both take the same settings and file parts.
                if (add) {
                    Log.e("If", "called. added" + Matchedprofile_id);
                    Call<AddMatchProfileResponse> call = RetroClient.getApiServices().addMatchProfile(usernamereqBody, distancereqBody,
                            startagereqBody, endagereqBody, type1reqBody, type2reqBody, type3reqBody, type4reqBody, bodyimage, bodyimage1,
                            bodyimage2, bodyimage3, bodyimagethum, bodyimage1thum, bodyimage2thum, bodyimage3thum, numreqBody, interestreqBody, token);
                    call.enqueue(new Callback<AddMatchProfileResponse>() {
                        @Override
                        public void onResponse(Call<AddMatchProfileResponse> call,
                                               Response<AddMatchProfileResponse> response) {
                            // Any server response, whatever its status, reopens AddImagesActivity,
                            // clears Utils.addImage and closes this screen.
                            startNewIntent(new Intent(activity, AddImagesActivity.class));
                            Utils.addImage = false;
                            activity.finish();
                        }

                        // A network failure closes the progress dialog and shows an error; the
                        // activity stays open.
                        @Override
                        public void onFailure(Call<AddMatchProfileResponse> call, Throwable t) {
                            AlertDialogs.storyDialog.dismiss();
                            showAlert(getResources().getString(R.string.error_occurred));
                        }
                    });
                } else {
                    Log.e("Else", "called. updated");
                    Call<UpdateMatchProfileResponse> call = RetroClient.getApiServices().updateMatchedProfile(idreqBody, distancereqBody,
                            startagereqBody, endagereqBody, type1reqBody, type2reqBody, type3reqBody, type4reqBody, bodyimage,
                            bodyimage1, bodyimage2, bodyimage3, bodyimagethum, bodyimage1thum, bodyimage2thum, bodyimage3thum, numreqBody, interestreqBody, token);
                    call.enqueue(new Callback<UpdateMatchProfileResponse>() {
                        @Override
                        public void onResponse(Call<UpdateMatchProfileResponse> call,
                                               Response<UpdateMatchProfileResponse> response) {
                            Utils.addImage = false;
                            startNewIntent(new Intent(activity, AddImagesActivity.class));
                            activity.finish();
                        }

                        @Override
                        public void onFailure(Call<UpdateMatchProfileResponse> call, Throwable t) {
                            // On update failure the error is only logged, and the screen stays
                            // open.
                            Log.e("t", t + "");
                        }
                    });

                }

            }
        }
    }

    /**
     * Asks in a dialog whether to send the video with the filter password
     */

    private void askPassword() {
        // Three buttons: "with" sends with the filter password, "without" sends without it, and
        // cancel closes the dialog without sending.
        final Dialog dialogAsk = new Dialog(this);
        dialogAsk.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAsk.setContentView(R.layout.dialog_ask_password);
        // A custom window animation and a transparent background let the layout's own shape show
        // as the dialog.
        dialogAsk.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
        dialogAsk.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogAsk.show();
        dialogAsk.findViewById(R.id.with_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAsk.dismiss();
                isPassOn = true;
                postVideo();
            }
        });
        dialogAsk.findViewById(R.id.without_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAsk.dismiss();
                isPassOn = false;
                postVideo();

            }
        });
        dialogAsk.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAsk.dismiss();
            }
        });
    }

    /**
     * Clears edit mode on both the current sticker and the current bubble, so exactly one overlay,
     * the given sticker, is left in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * The bubble version of the same rule: whichever overlay was active loses edit mode before
     * this bubble gains it.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    @Override
    public void onBackPressed() {
        // Pauses the looping preview before the normal back handling closes the screen.
        if (videoView.isPlaying())
            videoView.pause();
        super.onBackPressed();
    }


    /**
     * Handles based on the view that is being clicked.
     *
     * @param v the view that is being clicked.
     */
    @Override
    public void onClick(View v) {
        // Routes the four listeners set in onCreate; the rlEditImage case calls setMsg, which does
        // nothing.
        switch (v.getId()) {
            case R.id.smilyImageView:
                Smiley();
                break;
            case R.id.rlEditImage:
                setMsg();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.AddFilterIV:
                // Opens the filter screen with "val" set to 2, using the slide animation built in
                // onCreate.
                Intent in = new Intent(PhotoVideoRedirectActivity.this, StoryFilterActivity.class).putExtra("val", 2);
                startActivity(in, translateBundle);
                break;
            case R.id.button_send:
                stopVideo();
                break;
        }
    }

    /**
     * Shows or hides the sticker panel used to edit the media
     */

    private void Smiley() {
        // Toggles the sticker panel, always keeping it and the icon row in opposite states.
        if (rlBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(rlBottom);
            rlBottomIcons.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.expand(rlBottom);
            rlBottomIcons.setVisibility(View.GONE);
        }
    }

    private void setMsg() {

    }

    /**
     * Makes a server call: add story. Adds the story from user on their own story
     * page
     *
     * @param path      is the video to be added
     * @param thumbPath is the thumbnail of the video
     * @param filterVal is the filter value sent with the story
     */

    private void AddStory(String path, String thumbPath, String filterVal) {
        // Builds a multipart story post: user id, name, timestamp, duration, filter value, the
        // video type constant, the video file and its thumbnail.
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        Calendar cal = Calendar.getInstance();
        // Unlike postVideo, this formatter uses the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        final String dateTime = sdf.format(cal.getTime());
        Log.e("date time", dateTime + " path--- " + path);
        RetroInterface serviceinterface = RetroClient.getApiServices();
        // The duration is measured from the file itself in whole seconds, replacing the extra; for
        // example 7450 ms becomes "7", because integer division drops the remainder.
        MediaPlayer mp = MediaPlayer.create(this, Uri.parse(path));
        mDuration = String.valueOf(mp.getDuration() / 1000);
        mp.release();
        Log.e("mDuration", mDuration + " value");
        if (mDuration.equals("")) {
            mDuration = "10s";
        }
        RequestBody usernamereqBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(this)));
        RequestBody usernamereqBody2 = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_NAME(this));
        RequestBody locationreqbody = RequestBody.create(MediaType.parse("text/plain"), dateTime);
        RequestBody durationreqbody = RequestBody.create(MediaType.parse("text/plain"), mDuration);
        RequestBody isFilterreqbody = RequestBody.create(MediaType.parse("text/plain"), filterVal);
        // The story type part is HushConstants.STORY_TYPE_VIDEO, so the server gets this post
        // marked with the video type.
        RequestBody typereqbody = RequestBody.create(MediaType.parse("text/plain"), HushConstants.STORY_TYPE_VIDEO);
        File videofile = new File(path);
        RequestBody videofileBody = RequestBody.create(MediaType.parse("video/*"), videofile);
        // The video goes in a part named "image" and the thumbnail in one named "thumb", each
        // under its file's own name.
        MultipartBody.Part videobody = MultipartBody.Part.createFormData("image", videofile.getName(), videofileBody);
        File filethum = new File(thumbPath);
        RequestBody reqfilethum = RequestBody.create(MediaType.parse("multipart/form-data"), filethum);
        MultipartBody.Part bodythum = MultipartBody.Part.createFormData("thumb", filethum.getName(), reqfilethum);
        Call<AddStoriesResponse> call = serviceinterface.addStory(usernamereqBody, videobody, bodythum, usernamereqBody2, locationreqbody, durationreqbody, isFilterreqbody, typereqbody, token);

        call.enqueue(new Callback<AddStoriesResponse>() {
            @Override
            public void onResponse(Call<AddStoriesResponse> call, Response<AddStoriesResponse> response) {
                AlertDialogs.storyDialog.dismiss();
                // The screen closes only on an HTTP success whose body status is 1; any other
                // reply just closes the progress dialog.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddStoriesResponse> call, Throwable t) {
                // A network failure closes the progress dialog and shows the shared error alert,
                // and the screen stays open.
                AlertDialogs.storyDialog.dismiss();
                showAlert(getResources().getString(R.string.error_occurred));
            }
        });
    }

    // reads the file at the given path into a byte array for encoding to send to the
    // receiver.

    private byte[] convertBytesToFile(String path) {
        // Bytes are gathered in memory, so the returned array is the size of the whole file.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            File file = new File(path);
            try (FileInputStream fis = new FileInputStream(file)) {
                // Copies up to 1024 bytes per read. For example, a 2500-byte file can arrive as
                // 1024, 1024 and 452 bytes before read returns -1.
                for (int readNum; (readNum = fis.read(buffer)) != -1; ) {
                    bos.write(buffer, 0, readNum);
                }
            }
            return bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a read or open failure; the caller, postVideo, gets null.
        return null;
    }

    /**
     * @param message text shown in the alert dialog
     */
    @Override
    public void showAlert(String message) {
        // Uses the shared alert title from resources, with only the message varying per call.
        new SweetAlertDialog(PhotoVideoRedirectActivity.this)
                .setTitleText(getResources().getString(R.string.dialog_title_alert))
                .setContentText(message)
                .show();
    }

}
