/*
 * Lets the user decorate a captured chat image before sending it. The bitmap in
 * ChatCameraFragment.capturedImage is shown in iv, stickers and a text bubble are layered over it
 * on rlContentRoot, and a wheel dialog picks how long the image stays visible. Taps on rlEditImage
 * go through a GestureDetector that adds, focuses or removes the text bubble, and the bubble field
 * records whether that bubble is present. SendImage draws rlContentRoot into a bitmap and encodes
 * it as Base64 JPEG in a JSON object, together with the duration and the filter flags held on
 * StoryEditImageActivity. It then emits that object on ChattingFragment's socket and finishes. The
 * rotate button overwrites the shared captured image, so onResume redraws the rotated version.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hush.libs.utils.pickView.StoriesWheelViewAdapter;
import io.successive.app.hush.libs.utils.pickView.WheelAdapter;
import io.successive.app.hush.libs.utils.pickView.WheelView;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleInputDialog;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleTextView;
import io.successive.app.hush.libs.utils.stickersModel.view.StickerView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.StickersCustomAdapter;
import io.successive.app.hushh.fragments.ChatCameraFragment;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-screen editing state: the stickers added so far, the sticker or text bubble currently
 * in edit mode, the chosen duration string and the bubble flag.
 */
@SuppressLint("NewApi")
public class ChatEditImageActivity extends BaseActivity {


    @BindView(R.id.rlEditImage)
    RelativeLayout rlEditImage;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlBottomIcons)
    RelativeLayout rlBottomIcons;
    @BindView(R.id.rlContentRoot)
    RelativeLayout rlContentRoot;

    /**
     * Stickers in the order they were added. onTop moves a sticker to the end and onDeleteClick
     * removes it. Only addStickerView appends here, so the text bubble is never in this list.
     */
    private ArrayList<View> mViews;
    /**
     * The sticker currently in edit mode. setCurrentEdit clears the previous one, and SendImage
     * switches it off so that the draw captures it out of edit mode.
     */
    private StickerView mCurrentView;
    @BindView(R.id.recyclerviewStickers)
    RecyclerView mRecyclerView;
    /**
     * Its completion callback writes the entered text into the BubbleTextView that the dialog
     * passes back.
     */
    private BubbleInputDialog mBubbleInputDialog;
    private BubbleTextView mCurrentEditTextView;
    float angle = 0;

    @BindView(R.id.button_send)
    Button button_send;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Static, so StoryEditImageActivity can point at the same view. init stores it in both
     * classes' fields and onDestroy clears them.
     */
    public static ImageView edit_image;
    @BindView(R.id.duration_tv)
    TextView duration_tv;
    Dialog dialog;
    /**
     * Seconds as a string: "1" to "10" from the wheel, "11" for Replay, and "" until the dialog is
     * first opened. SendImage turns "" into "10".
     */
    String mDuration = "";
    String[] durationStringArray;
    @BindView(R.id.hushBg)
    ImageView hushBg;
    private EditText et;
    /**
     * JPEG bytes of the last composite built by SendImage.
     */
    byte[] inputData;
    private int _xDelta;
    private int _yDelta;
    /**
     * 0 while no text bubble has been added to rlContentRoot, 1 afterwards. A double tap removes
     * et and sets it back to 0, so the next tap or AddText adds the bubble again.
     */
    int bubble = 0;
    /**
     * Not read here: ChatEditFilterActivity sets StoryEditImageActivity's flags (and its
     * edit_image), which this screen reads. Sending and the back key clear isPassOn and isBgHush.
     */
    public static boolean isPassOn = false, isSwipeFilter = false, isBgHush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because init looks up edit_image by id and uses
        // mRecyclerView and rlEditImage.
        setContentView(R.layout.activity_editimage);
        // SendImage passes this field to CommonUtils.FILTER_PASSWORD.
        activity = this;
        bind();
        init();

    }

    private void init() {
        // One EditText is created per screen and reused every time a bubble is added, so re-adding
        // after a double tap puts the same view, with its text, back.
        et = new EditText(ChatEditImageActivity.this);
        // setDuration rebuilds the same eleven labels each time the dialog opens.
        durationStringArray = new String[]{"1s", "2s", "3s", "4s", "5s", "6s", "7s", "8s",
                "9s", "10s",  "Replay"};

        // Both static fields refer to the same view. onDestroy clears StoryEditImageActivity's
        // field only if it still holds this one.
        StoryEditImageActivity.edit_image = edit_image = (ImageView) findViewById(R.id.edit_image);
        // The adapter is built from this same list, so a grid position maps straight to a drawable
        // id in the click listener below.
        final ArrayList<Integer> mResIds = addStickers();
        // Five stickers per row; the 13 stickers give three rows, the last holding three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRecyclerView.setAdapter(CommonUtils.setAnimAdapter(new StickersCustomAdapter(mResIds, ChatEditImageActivity.this)));

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a sticker closes the grid panel, brings back the icon bar and adds the
                // sticker over the image in edit mode.
                CommonUtils.collapse(rlBottom);
                CommonUtils.expand(rlBottomIcons);
                addStickerView(mResIds.get(position));
            }
        }));

        mViews = new ArrayList<>();
        mBubbleInputDialog = new BubbleInputDialog(this);
        // The callback casts the view it receives to BubbleTextView before setting the text.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String content) {
                ((BubbleTextView) v).setText(content);
            }
        });

        rlEditImage.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(ChatEditImageActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Log.e("single", "onSingleTapUp");
                    // A single tap first closes the sticker grid if it is open. It then adds the
                    // text bubble if none is present, or otherwise asks the keyboard to show for
                    // et.
                    if (rlBottom.getVisibility() == View.VISIBLE) {
                        CommonUtils.collapse(rlBottom);
                        rlBottomIcons.setVisibility(View.VISIBLE);

                    }
                    if (bubble == 0) {
                        addBubble(et, rlContentRoot);
                        bubble = 1;
                    } else {
                        if (et != null) {
                            InputMethodManager keyboard = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            keyboard.showSoftInput(et, 1);
                        }
                    }
                    return super.onSingleTapUp(e);
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // GestureDetector also reports onSingleTapUp for the first tap of a double
                    // tap. A double tap on an image with no bubble therefore adds the bubble and
                    // then removes it here, leaving bubble at 0.
                    rlContentRoot.removeView(et);
                    bubble = 0;
                    return super.onDoubleTap(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return super.onSingleTapConfirmed(e);
                }

            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes the down event, so the detector also
                // receives the rest of each gesture.
                gestureDetector.onTouchEvent(event);

                // return true if the event was handled
                return true;
            }
        });
    }


    @OnClick(R.id.imgBack)
    void Back() {
        // Unlike onBackPressed, this leaves StoryEditImageActivity's isPassOn and isBgHush as they
        // are.
        finish();
    }

    @OnClick(R.id.addTextTV)
    void AddText() {
        // Does nothing once a bubble is present; only a double tap on the image resets bubble to
        // 0.
        if (bubble == 0) {
            addBubble(et, rlContentRoot);
            bubble = 1;
        }

    }

    @OnClick(R.id.duration_tv)
    void openDialog() {
        setDuration();
    }

    /**
     * Each call builds a new dialog and wheel and starts the wheel on the last label, Replay. It
     * also sets mDuration to "11" to match, so opening the dialog and closing it without pressing
     * set still leaves Replay as the duration.
     */
    private void setDuration() {

        dialog = new Dialog(ChatEditImageActivity.this);
        dialog.setContentView(R.layout.dialog_wheel);

        WheelView durationWheel = (WheelView) dialog.findViewById(R.id.duration_wheel);
        TextView set = (TextView) dialog.findViewById(R.id.tv_set);
        durationStringArray = new String[]{"1s", "2s", "3s", "4s", "5s", "6s", "7s", "8s",
                "9s", "10s", "Replay"};

        // Index 10 of the eleven labels is Replay.
        durationWheel.setCurrentItem(durationStringArray.length - 1);
        mDuration = "11";
        durationWheel.setLoopable(false);

        durationWheel.setTextSize(15f);
        final List<CharSequence> durationItems = Arrays.asList(durationStringArray);

        StoriesWheelViewAdapter mDurationAdapter = new StoriesWheelViewAdapter(durationItems);
        durationWheel.setAdapter(mDurationAdapter);
        dialog.show();


        durationWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelAdapter<?> adapter, int position) {
                Log.e("item", "onItemSelected: " + durationItems.get(position) + position);
                mDuration = (String) durationItems.get(position);

                // Removing the letter s turns a label into seconds, so "7s" becomes "7". "Replay"
                // has no lowercase s, so it falls through to the else branch and becomes "11".
                if (mDuration.contains("s")) {
                    mDuration = mDuration.replace("s", "");
                } else if (mDuration.equals("Replay")) {
                    mDuration = "11";
                }

                Log.e("item", "onItemSelected: " + mDuration);
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDuration keeps the numeric value; a Replay choice ("11") is shown as "Replay".
                // If the wheel was never moved, mDuration holds the Replay value set on opening.
                String shown = mDuration;
                if (mDuration.equalsIgnoreCase("11")) {
                    shown = "Replay";
                }


                duration_tv.setText(shown);
                dialog.dismiss();
            }
        });
    }



    @OnClick(R.id.rotate_text)
    void RotateImage() {
        // the captured image already holds the previous rotations, so turn it by a quarter each time
        Bitmap bmp = rotateImage(ChatCameraFragment.capturedImage, 90);
        // Writing the result back to the static field keeps onResume, which reloads iv from it,
        // from undoing the rotation.
        ChatCameraFragment.capturedImage = bmp;
        iv.setImageBitmap(bmp);
    }

    @OnClick(R.id.smilyImageView)
    void Smiley() {
        // Toggles between the sticker grid and the icon bar; only one of them is visible at a
        // time.
        if (rlBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(rlBottom);
            rlBottomIcons.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.expand(rlBottom);
            rlBottomIcons.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.AddFilterIV)
    void Filters() {
        // When this screen comes back to the front, onResume reapplies capturedImage and the
        // hushBg visibility.
        startNewIntent(new Intent(this, ChatEditFilterActivity.class));
    }

    @OnClick(R.id.button_send)
    void SendImage() {

        try {
            if (InternetConnection.checkConnection(this)) {
                // Every exit after this point dismisses AlertDialogs.storyDialog. When there is no
                // connection, the else branch below shows an error without opening the dialog.
                AlertDialogs.showPostImageDialog(this, getResources().getString(R.string.dialog_sending_image));

                Log.e("SENDDD", "1");
                String chatDateFormat = "";

                Calendar cal = Calendar.getInstance();
                // Locale.US keeps the formatted digits and names independent of the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        HushConstants.DATE_TIME_FORMAT, Locale.US);
                chatDateFormat = sdf.format(cal.getTime());
                Log.e("SENDDD", "2");
                // Edit mode is switched off on both the current sticker and the text view before
                // rlContentRoot is drawn below.
                if (mCurrentView != null)
                    mCurrentView.setInEdit(false);
                if (mCurrentEditTextView != null)
                    mCurrentEditTextView.setInEdit(false);


                // An empty duration means the dialog was never opened, so the image is sent with
                // 10 seconds.
                if (mDuration.equals("")) {
                    mDuration = "10";
                }
                Log.e("SENDDD", "3");
                // The composite is the whole rlContentRoot at its laid-out size, so the stickers
                // and the bubble are flattened onto the image. A 1080 by 1920 root needs about 8.3
                // MB of ARGB_8888 pixels before compression. A zero size makes createBitmap throw,
                // which ends up in the outer catch.
                Bitmap bitmap = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                rlContentRoot.draw(canvas);
                Log.e("SENDDD", "4");


                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                inputData = stream.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, so the message string contains
                // newlines.
                String message = Base64.encodeToString(inputData, Base64.DEFAULT);
                Log.e("SENDDD", "5");
                JSONObject object = new JSONObject();
                Log.e("FILTER_PASSWORD", isPassOn + "c");
                Log.e("isSwipeFilter ", isSwipeFilter + "c");
                try {
                    object.put("username", CommonUtils.USER_NAME(this));
                    object.put("userid", String.valueOf(CommonUtils.USER_ID(this)));
                    object.put("friendid", ChatPagerActivity.FriendID);
                    object.put("duration", mDuration);
                    object.put("message", message);
                    object.put("datetime", chatDateFormat);
                    // filter_password carries the stored password only while isPassOn is set, and
                    // is empty otherwise. image_filter is "1" for the swipe filter and empty
                    // otherwise.
                    if (!StoryEditImageActivity.isPassOn)
                        object.put("filter_password", "");
                    else
                        object.put("filter_password", CommonUtils.FILTER_PASSWORD(activity) + "");

                    if (!StoryEditImageActivity.isSwipeFilter)
                        object.put("image_filter", "");
                    else
                        object.put("image_filter", "1");
                } catch (JSONException e) {
                    // Returning here, or below when the socket is not connected, leaves without
                    // emitting and without finishing, after dismissing the sending dialog.
                    AlertDialogs.storyDialog.dismiss();
                    return;
                }
                Log.e("dataIUImage", "duration " + mDuration);
                // The socket is checked only after the payload is built, so a dropped connection
                // still costs the encoding work.
                if (!ChattingFragment.mSocket.connected()) {
                    AlertDialogs.storyDialog.dismiss();
                    showError(getResources().getString(R.string.error_network));
                    return;
                }
                // The broadcast is sent just before the emit, on every path that reaches it.
                sendBroadcast(new Intent("chatReceive"));
                ChattingFragment.mSocket.emit("image message", object);
                AlertDialogs.storyDialog.dismiss();
                // isSwipeFilter is left unchanged after sending.
                StoryEditImageActivity.isPassOn = StoryEditImageActivity.isBgHush = false;
                finish();
            } else
                showError(getResources().getString(R.string.error_network));


        } catch (Exception ignored) {
            // Any runtime failure after the checks above is logged. The sending dialog is closed
            // if it exists, and the screen stays open.
            Log.e("SENDDD", "send failed", ignored);
            if (AlertDialogs.storyDialog != null)
                AlertDialogs.storyDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after returning from ChatEditFilterActivity. hushBg is
        // visible only while StoryEditImageActivity.isBgHush is set.
        iv.setImageBitmap(ChatCameraFragment.capturedImage);
        if (StoryEditImageActivity.isBgHush)
            hushBg.setVisibility(View.VISIBLE);
        else
            hushBg.setVisibility(View.GONE);
    }

    /**
     * Each sticker fills rlContentRoot through MATCH_PARENT params, is appended to mViews and
     * becomes the view in edit mode.
     */
    private void addStickerView(int resId) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                rlContentRoot.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // Hands edit mode to the touched sticker after clearing it on the text view and on
                // the previous sticker.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. With three stickers, bringing index 0
                // forward gives the order 1, 2, 0. This reorders the list only, not
                // rlContentRoot's children.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlContentRoot.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void setCurrentEdit(StickerView stickerView) {
        // Both overloads clear edit mode on the current sticker and the text view before marking
        // the new one, so at most one of them is in edit mode at a time.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    private void setCurrentEdit(BubbleTextView textView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = textView;
        mCurrentEditTextView.setInEdit(true);
    }


    /**
     * Rotating by 90 swaps width and height, so a 1280 by 720 source becomes 720 by 1280. Passing
     * true filters the pixels while they are resampled.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return bitmap;
    }


    private void generateBitmap() {

        Bitmap bitmap = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        rlContentRoot.draw(canvas);

    }


    /**
     * Unlike SendImage's capture, this paints white first when the view has no background, so
     * transparent areas come out white instead of clear.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * The order here is the order of the grid. Each call returns a new list with 13 ids.
     */
    public static ArrayList<Integer> addStickers() {
        ArrayList<Integer> mResIds = new ArrayList<>();
        mResIds.add(R.drawable.sticker1);
        mResIds.add(R.drawable.sticker2);
        mResIds.add(R.drawable.sticker3);
        mResIds.add(R.drawable.sticker4);
        mResIds.add(R.drawable.sticker5);
        mResIds.add(R.drawable.sticker6);
        mResIds.add(R.drawable.sticker7);
        mResIds.add(R.drawable.sticker8);
        mResIds.add(R.drawable.sticker9);
        mResIds.add(R.drawable.sticker10);
        mResIds.add(R.drawable.sticker11);
        mResIds.add(R.drawable.sticker12);
        mResIds.add(R.drawable.sticker13);
        return mResIds;
    }

    /*  FOR SAVING IMAGE  */
    private String saveChatImage(String chatId, String image_name, Bitmap finalBitmap) {

        File myDir = new File("" + Environment.getExternalStorageDirectory());
        File file = new File(myDir, chatId + "/" + image_name);
        FileOutputStream out;
        String tmpImg = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            tmpImg = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return tmpImg;
    }

    @Override
    protected void onDestroy() {
        // Dropping the static references keeps the destroyed screen's view from staying reachable.
        // StoryEditImageActivity's field is left alone if it already points elsewhere.
        if (StoryEditImageActivity.edit_image == edit_image)
            StoryEditImageActivity.edit_image = null;
        edit_image = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets isPassOn and isBgHush so the next edit starts without the password filter or the
        // hush background. isSwipeFilter is not reset here.
        StoryEditImageActivity.isPassOn = StoryEditImageActivity.isBgHush = false;
        finish();

    }
}
