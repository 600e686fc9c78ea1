/*
 * Lets the user decorate a photo just taken by the camera and send it to one of three places
 * chosen by intent extras: a chat, the user's story, or a slot of a match profile. The shared
 * bitmap in CameraFragment.capturedImage is rotated to suit the camera and screen orientation,
 * shown in iv, and covered by sticker views and one text bubble inside rlContentRoot. Posting
 * renders rlContentRoot into a new bitmap, saves a JPEG copy to external storage, keeps its path
 * in imagePath, and then shows a confirmation dialog whose Yes branch depends on type. Chat images
 * go over the chat socket as Base64 inside JSON, while stories and match profile images go as
 * Retrofit multipart uploads. The static fields isPassOn and isSwipeFilter and the Utils slots
 * carry state between these steps and other screens.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hush.libs.utils.pickView.StoriesWheelViewAdapter;
import io.successive.app.hush.libs.utils.pickView.WheelAdapter;
import io.successive.app.hush.libs.utils.pickView.WheelView;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleInputDialog;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleTextView;
import io.successive.app.hush.libs.utils.stickersModel.view.StickerView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.adapters.StickersCustomAdapter;
import io.successive.app.hushh.fragments.CameraFragment;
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
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.ImageUtil;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class StoryEditImageActivity extends BaseActivity {

    /**
     * Which camera took the image. onCreate overwrites the default with the cameraType extra, and
     * getImageInCorectOrientation compares it against "back" ignoring case, treating any other
     * value as the front camera.
     */
    static String cameraType = "back";
    @BindView(R.id.recyclerviewStickers)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.duration_tv)
    TextView duration_tv;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlBottomIcons)
    RelativeLayout rlBottomIcons;
    @BindView(R.id.rlContentRoot)
    RelativeLayout rlContentRoot;
    @BindView(R.id.hushBg)
    ImageView hushBg;
    @BindView(R.id.rlEditImage)
    RelativeLayout rlEditImage;
    public static ImageView edit_image;
    byte[] inputData;
    Intent intent;
    String type;
    float angle = 0;
    /**
     * Set by stopVideo and askPassword just before postVideo runs. When true, the chat JSON
     * carries the user's filter password; otherwise that field is an empty string.
     */
    public static boolean isPassOn;
    /**
     * Read by postVideo here: true sends image_filter "1", and false sends an empty string.
     */
    public static boolean isSwipeFilter;
    public static boolean isBgHush;
    /**
     * How many seconds the image is shown, kept as a bare number string. The wheel maps "Replay"
     * to "11", and AddStory and postVideo replace an empty value with "10".
     */
    String mDuration = "3";
    Bitmap captureImageBitmap;
    /**
     * Stickers in the order they were added. onTop moves a sticker to the end when it is brought
     * to the front, and onDeleteClick removes it.
     */
    private ArrayList<View> mViews;
    String[] durationStringArray;
    private int _xDelta;
    private int _yDelta;
    /**
     * The sticker whose edit mode is on. setCurrentEdit and onEdit switch it, and posting turns
     * its edit mode off before rendering.
     */
    private StickerView mCurrentView;
    private BubbleTextView mCurrentEditTextView;
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * 0 while the text bubble et is not in rlContentRoot and 1 after it is added. A double tap
     * removes the bubble and resets this to 0, so a later tap or the text button can add it again.
     */
    int bubble = 0;
    String thumPath = "";
    Boolean touchAgain = false;
    /**
     * Tap counter for the keyboard toggle in onSingleTapUp: odd values show the keyboard for et,
     * even values hide it, and each tap increments it.
     */
    int count = 1;
    /**
     * Path of the rendered image. PostStory sets it before the confirmation dialog appears, and
     * AddStory and sendVideo read it once the user confirms.
     */
    String imagePath;
    @BindView(R.id.rotateIV)
    ImageView rotateIV;
    Dialog dialog;
    /*matched profile*/
    private boolean add;
    /**
     * Profile id taken from the id extra; addMatchedProfileImage sends it as user_id, but only on
     * the update call.
     */
    private String Matchedprofile_id;
    /**
     * Value of the num extra, sent as the num field of the match profile request. sendVideo picks
     * its slot from AddImagesActivity.num instead.
     */
    private int num;
    Bundle bundle;
    RetroInterface serviceinterface;
    /**
     * The single text bubble. init creates it once, and the tap handlers and the text button add
     * it to or remove it from the layout.
     */
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editimage);
        activity = this;
        intent = getIntent();
        // cameraType must be read before init runs, because init rotates the image through
        // getImageInCorectOrientation, which reads this field.
        cameraType = intent.getStringExtra("cameraType");
        bind();
        init();
    }

    private void init() {

        et = new EditText(this.activity);
        // Eleven wheel labels: ten durations in seconds, plus Replay, which setDuration maps to
        // 11.
        durationStringArray = new String[]{"1s", "2s", "3s", "4s", "5s", "6s", "7s", "8s", "9s", "10s", "Replay"};
        edit_image = (ImageView) findViewById(R.id.edit_image);
        // rotate the captured image to match the camera and screen orientation
        CameraFragment.capturedImage = getImageInCorectOrientation(CameraFragment.capturedImage);
        iv.setImageBitmap(CameraFragment.capturedImage);

        // The same list backs both the adapter and the click handler, so a grid position maps
        // straight to its drawable: tapping position 0 adds R.drawable.sticker1.
        final ArrayList<Integer> mResIds = StoryEditImageActivity.addStickers();

        // sticker code
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),
                5));
        mRecyclerView.setAdapter(new StickersCustomAdapter(mResIds, StoryEditImageActivity.this));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Picking a sticker closes the sticker grid and brings back the bottom icons
                // before the new sticker is added in edit mode.
                CommonUtils.collapse(rlBottom);
                CommonUtils.expand(rlBottomIcons);
                addStickerView(mResIds.get(position));
            }
        }));

        mViews = new ArrayList<View>();

        mBubbleInputDialog = new BubbleInputDialog(this);
        // When the input dialog completes, the entered text is written onto the bubble view the
        // dialog was opened for.
        mBubbleInputDialog
                .setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                    @Override
                    public void onComplete(View v, String text) {
                        ((BubbleTextView) v).setText(text);
                    }
                });


        // Taps anywhere on the edit area are fed to a GestureDetector. onTouch returns true so the
        // view keeps receiving the rest of each gesture after the down event, which tap and
        // double-tap detection need.
        rlEditImage.setOnTouchListener(new View.OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(
                    StoryEditImageActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            Log.e("single", "onSingleTapUp");
                            // A tap first closes the sticker grid if it is open.
                            if (rlBottom.getVisibility() == View.VISIBLE) {
                                CommonUtils.collapse(rlBottom);
                                rlBottomIcons.setVisibility(View.VISIBLE);
                            }
                            // The first tap adds the text bubble; later taps only ask the keyboard
                            // to show for it.
                            if(bubble==0)
                            {
                                addBubble(et,rlContentRoot);
                                bubble=1;

                            }
                            else
                            {
                                if (et != null)
                                {
                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                                }

                            }

                            // The parity of count makes the keyboard alternate regardless of what
                            // the bubble step above did: tap 1 (count 1) shows it, tap 2 (count 2)
                            // hides it, and tap 3 shows it again.
                            if(count%2==0)
                            {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                            }
                            else {
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                            }
                            count++;

                            return super.onSingleTapUp(e);
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {

                            // A double tap removes the text bubble and clears the flag, so the
                            // next single tap or the text button adds it back.
                            rlContentRoot.removeView(et);
                            bubble=0;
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
                return true;
            }
        });

        // add decides whether addMatchedProfileImage creates a match profile or updates an
        // existing one.
        add = intent.getBooleanExtra("add", false);
        Matchedprofile_id = intent.getStringExtra("id");
        num = intent.getIntExtra("num", 0);
        // The label starts as "3s", built from the default mDuration.
        duration_tv.setText(mDuration + "s");

        // type takes the value of the first of the chat, status or match extras whose value equals
        // its own key, ignoring case; if none of them matches, type stays null. Filters, stopVideo
        // and the confirmation dialog compare type against the lowercase words.
        if (intent.getStringExtra("chat") != null
                && intent.getStringExtra("chat").equalsIgnoreCase("chat")) {
            type = intent.getStringExtra("chat");

        } else if (intent.getStringExtra("status") != null
                && intent.getStringExtra("status").equalsIgnoreCase("status")) {
            type = intent.getStringExtra("status");

        } else if (intent.getStringExtra("match") != null
                && intent.getStringExtra("match").equalsIgnoreCase("match")) {
            type = intent.getStringExtra("match");

        }
    }

    @OnClick(R.id.ibBack)
    void Back() {

        // Leaves the editor without rendering, saving or sending anything.
        onBackPressed();
    }


    @OnClick(R.id.tvTextSticker)
    void AddText() {
        // Adds the bubble only when it is not already on screen; this flag is shared with the tap
        // handler.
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
     * Builds a new wheel dialog on each call. The wheel listener updates mDuration as the user
     * scrolls, and Set copies the value to the label and closes the dialog.
     */
    private void setDuration() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_wheel);

        WheelView wheel = (WheelView) dialog.findViewById(R.id.duration_wheel);
        TextView tv_set = (TextView) dialog.findViewById(R.id.tv_set);

        durationStringArray = new String[]{"1s", "2s", "3s", "4s", "5s","6s","7s","8s","9s","10s","Replay"};

        // The wheel opens on "Replay", so mDuration starts at its value, "11".
        wheel.setCurrentItem(durationStringArray.length-1);
        mDuration = "11";
        wheel.setLoopable(false);
        wheel.setTextSize(15);
        final List<String> durationItems = Arrays.asList(durationStringArray);
        wheel.setAdapter(new StoriesWheelViewAdapter(durationItems));
        dialog.show();
        wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelAdapter adapter, int position) {
                Log.e("item", "onItemSelected: " + durationItems.get(position) + position);
                mDuration = durationItems.get(position);
                // A label such as "5s" loses its suffix and becomes "5". "Replay" contains no
                // lowercase s, so it reaches the second branch and becomes "11".
                if(mDuration.contains("s"))
                {
                    mDuration = mDuration.replace("s", "");
                }
                else if (mDuration.equals("Replay"))
                {
                    mDuration = "11";
                }
                Log.e("item", "onItemSelected: " + mDuration);
            }
        });

        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mDuration keeps the numeric value that is sent; "11" is shown as "Replay". Other
                // choices are shown as bare digits without the "s" suffix that init uses.
                String shown = mDuration;
                if (mDuration.equalsIgnoreCase("11")) {
                    shown = "Replay";
                }
                duration_tv.setText(shown);
                dialog.dismiss();
            }
        });

    }


    @OnClick(R.id.rotateIV)
    void RotateImage() {
        // Each tap turns the shared bitmap another 90 degrees, so four taps bring it back to where
        // it started. Writing the result back to the shared field keeps the rotation when onResume
        // reloads it.
        CameraFragment.capturedImage = ImageUtil.rotateBitmap(CameraFragment.capturedImage, 90);
        iv.setImageBitmap(CameraFragment.capturedImage);
    }


    @OnClick(R.id.back)
    void Smiley() {
        // Switches between showing the sticker grid and showing the bottom icons.
        if (rlBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(rlBottom);
            rlBottomIcons.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.expand(rlBottom);
            rlBottomIcons.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.ibFilter)
    void Filters() {

        // For a story, the composed layout, stickers and text included, replaces the shared bitmap
        // before StoryFilterActivity opens, so that screen starts from what the user sees. For
        // chat, the filter screen opens without rendering, and other types do nothing.
        if (type.equals("status")) {
            CameraFragment.capturedImage = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c_temp = new Canvas(CameraFragment.capturedImage);
            rlContentRoot.draw(c_temp);
            startActivity(new Intent(this, StoryFilterActivity.class).putExtra("val", 1), translateBundle);
        } else if (type.equals("chat")) {
            startActivity(new Intent(this, ChatEditFilterActivity.class));

        }
    }

    @OnClick(R.id.btnSave)
    void Save() {

        // Edit mode is turned off on the current sticker and text bubble before drawing, so the
        // rendered bitmap shows them as not being edited.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }

        // The bitmap matches the size of rlContentRoot, so a 1080 by 1920 layout gives a 1080 by
        // 1920 ARGB_8888 image.
        Bitmap bitmap = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c_temp = new Canvas(bitmap);
        rlContentRoot.draw(c_temp);
        // The millisecond timestamp gives each save its own file name under HushImages.
        saveImage("HushImages", "Hush" + System.currentTimeMillis() + ".jpg", bitmap);


    }

    @OnClick(R.id.ibPost)
    void PostStory() {
        // Any exception here shows an error message, and the confirmation dialog never appears.
        try {

            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }

            Bitmap bitmap = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c_temp = new Canvas(bitmap);
            rlContentRoot.draw(c_temp);

            // A copy goes to the gallery folder first; getImageUri then gives the path that the
            // confirm branches upload.
            saveImage("HushImages", "Hush" + System.currentTimeMillis() + ".jpg", bitmap);

            imagePath = CommonUtils.getImageUri(this, bitmap);
            // stopVideo only shows the confirmation dialog. The upload starts from its Yes button,
            // after imagePath has already been set.
            stopVideo();
            Log.e("imageMain oathhhhhhh", imagePath);

        } catch (Exception e) {
            showAlert(getResources().getString(R.string.error_occurred));
        }


    }

    /**
     * Uploads the image at path as a story, sending the current user, the formatted time,
     * mDuration, the caption and the image story type, with the token saved in preferences. The
     * caller shows AlertDialogs.storyDialog first, and both callbacks dismiss it.
     */
    private void AddStory(final String path , final String GifStickerName) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");

        //current date and time calander create
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        String dateTime = dateFormat.format(calendar.getTime());
        Log.e("date time",dateTime);
        serviceinterface = RetroClient.getApiServices();
        // An empty duration falls back to 10 seconds.
        if(mDuration.equals("")){
            mDuration = "10";
        }

        RequestBody user_id = RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(this)));
        RequestBody user_name = RequestBody.create(
                MediaType.parse("text/plain"), CommonUtils.USER_NAME(this));

        RequestBody datetime = RequestBody.create(
                MediaType.parse("text/plain"), dateTime);

        RequestBody duration = RequestBody.create(
                MediaType.parse("text/plain"), mDuration);
        // The caption part carries GifStickerName, which stopVideo passes as an empty string.
        RequestBody caption = RequestBody.create(
                MediaType.parse("text/plain"), GifStickerName);

        /*set data into 'type' variable for video or image story*/
        RequestBody type = RequestBody.create(
                MediaType.parse("text/plain"), HushConstants.STORY_TYPE_IMAGE);

        File file = new File(path);

        RequestBody imageCompressFile = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);

        // The file goes in the image form field under its own name. Inside this method, the local
        // variable named type hides the type field.
        MultipartBody.Part image_data =
                MultipartBody.Part.createFormData("image",
                        file.getName(), imageCompressFile);

        //call service interface of retro client
        final Call<AddStoriesResponse> call = serviceinterface
                .addStoryImage(user_id,image_data,user_name,datetime,duration,caption,type,token);

        // enqueue sends the request in the background and delivers the callbacks later, so this
        // method returns at once.
        call.enqueue(new Callback<AddStoriesResponse>() {
            @Override
            public void onResponse(Call<AddStoriesResponse> call, Response<AddStoriesResponse> response) {
                Log.d("storyResponse", String.valueOf(response));
                AlertDialogs.storyDialog.dismiss();

                // The activity closes only when the HTTP call succeeds and the body reports status
                // 1. Any other reply closes the progress dialog and leaves the editor open with no
                // message.
                if (response.isSuccessful()) {

                    if (response.body().getStatus() == 1) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddStoriesResponse> call, Throwable t) {
                AlertDialogs.storyDialog.dismiss();
                showAlert(getResources().getString(R.string.error_occurred));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the shared bitmap on every return, so a replacement made while this screen was
        // paused, for example the one Filters makes, shows up.
        iv.setImageBitmap(CameraFragment.capturedImage);
    }


    /**
     * Picks a rotation from the camera and the screen orientation. Back camera: Portrait 90,
     * ReverseLandscape 180, Landscape none, anything else 270. Front camera: Portrait 270,
     * ReverseLandscape 180, Landscape none, anything else 90. It reads
     * CameraFragment.capturedImage rather than its parameter, and the one call in init passes that
     * same field. In the Landscape case the same bitmap object is returned.
     */
    private Bitmap getImageInCorectOrientation(Bitmap capturedImage) {
        if (cameraType.equalsIgnoreCase("back")) {
            return
                    WhatsappCameraActivity.screenOrientation ==
                            HushConstants.SCREEN_ORIENTATION.Potrait ?
                            rotateImage(CameraFragment.capturedImage, 90.0f) :
                            WhatsappCameraActivity.screenOrientation ==
                                    HushConstants.SCREEN_ORIENTATION.ReverseLandscape ?
                                    rotateImage(CameraFragment.capturedImage, 180.0f) :
                                    WhatsappCameraActivity.screenOrientation ==
                                            HushConstants.SCREEN_ORIENTATION.Landscape ?
                                            CameraFragment.capturedImage :
                                            rotateImage(CameraFragment.capturedImage, 270f);

        } else {
            return WhatsappCameraActivity.screenOrientation ==
                    HushConstants.SCREEN_ORIENTATION.Potrait ?
                    rotateImage(CameraFragment.capturedImage, 270.0f) :
                    WhatsappCameraActivity.screenOrientation ==
                            HushConstants.SCREEN_ORIENTATION.ReverseLandscape ?
                            rotateImage(CameraFragment.capturedImage, 180.0f) :
                            WhatsappCameraActivity.screenOrientation ==
                                    HushConstants.SCREEN_ORIENTATION.Landscape ?
                                    CameraFragment.capturedImage :
                                    rotateImage(CameraFragment.capturedImage, 90f);
        }
    }


    /**
     * Adds a sticker that fills rlContentRoot, records it in mViews and makes it the one in edit
     * mode. Its listener handles delete, edit focus and bringing it to the front.
     */
    private void addStickerView(final int res) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(res);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                rlContentRoot.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Taking edit focus clears it from the text bubble and the previous sticker before
                // marking this sticker.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews and to the front of the layout. A sticker
                // already last is left alone.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                // With mViews as [A, B, C] and A tapped, A is removed from position 0 and
                // appended, giving [B, C, A], and A is then drawn above B and C.
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContentRoot.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Makes the given sticker the only item in edit mode by first clearing edit mode on the
     * previous sticker and on the text bubble.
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
     * Returns a rotated copy made through a Matrix with filtering on. For 90 or 270 degrees the
     * width and height swap, so 1280 by 720 becomes 720 by 1280.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Thirteen sticker drawables in grid order; each entry's position is the position the sticker
     * grid shows and reports on click.
     */
    public static ArrayList<Integer> addStickers() {

        ArrayList<Integer> arrayList1 = new ArrayList<Integer>();

        arrayList1.add(R.drawable.sticker1);
        arrayList1.add(R.drawable.sticker2);
        arrayList1.add(R.drawable.sticker3);
        arrayList1.add(R.drawable.sticker4);
        arrayList1.add(R.drawable.sticker5);
        arrayList1.add(R.drawable.sticker6);
        arrayList1.add(R.drawable.sticker7);
        arrayList1.add(R.drawable.sticker8);
        arrayList1.add(R.drawable.sticker9);
        arrayList1.add(R.drawable.sticker10);
        arrayList1.add(R.drawable.sticker11);
        arrayList1.add(R.drawable.sticker12);
        arrayList1.add(R.drawable.sticker13);

        return arrayList1;
    }

    /**
     * Writes bmp as a JPEG at quality 100 to folderName/fileName under the external storage root,
     * creating the folder first, then asks the media scanner to index the file so galleries can
     * list it. An IOException is printed and otherwise ignored, so callers carry on as if the save
     * worked.
     */
    private void saveImage(String folderName, String fileName, Bitmap bmp) {


        //This point to the root of your android device memory
        File path = new File("" + Environment.getExternalStorageDirectory());

        //Creating a new File (Directory) to store a file
        File destination = new File(path, folderName + "/" + fileName);

        try {
            // make sure your Directory exists or have required permissions
            destination.getParentFile().mkdirs();
            // write the bytes in file
            FileOutputStream fos = new FileOutputStream(destination);
            // Writing the bitmap to the output stream
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{destination.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {


                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the Yes or No confirmation for the current type; the title and text stay empty when
     * type matches none of the three. Yes dispatches to postVideo or askPassword for chat, to
     * AddStory for status, and to sendVideo for match. No only closes the dialog, and the gallery
     * copy already saved by PostStory stays.
     */
    private void stopVideo() {
        // Ask for confirmation before sending, posting or uploading
        String title = "";
        String content = "";
        if (type.equals("chat")) {
            title = "Send Snap";
            content = "Are you sure to send snap?";
        } else if (type.equals("status")) {
            title = "Post Story";
            content = "Are you sure to post snap in your story?";
        } else if (type.equals("match")) {
            title = "Upload Snap";
            content = "Are you sure to upload snap?";
        }
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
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
                        if (type.equals("chat")) {
                            // With no stored filter password the image goes straight out without
                            // one; otherwise askPassword lets the user choose.
                            if (CommonUtils.FILTER_PASSWORD(StoryEditImageActivity.this).equals("")) {
                                isPassOn = false;
                                postVideo();

                            } else {
                                askPassword();
                            }

                        } else if (type.equals("status")) {
                            /*add story according to type*/
                            AlertDialogs.showPostImageDialog(StoryEditImageActivity.this,
                                    getResources().getString(R.string.dialog_posting_story));
                            // The caption is empty for photos, and the posting dialog shown just
                            // before is the one that AddStory's callbacks dismiss.
                            AddStory(imagePath , "");

                        } else if (type.equals("match")) {
                            sendVideo();
                        }

                    }
                })
                .show();

        Log.v("Recording Stopped", "Recording Stopped");
    }

    /**
     * Renders the composed layout and sends it as Base64 JPEG over the chat socket. Any exception
     * closes the sending dialog and shows an error message.
     */
    private void postVideo() {
        try {
        if (InternetConnection.checkConnection(activity)) {

            AlertDialogs.showPostImageDialog(activity, getResources().getString(R.string.dialog_sending_image));
            Log.e("SENDDD", "1");
            Calendar calendar = Calendar.getInstance();
            // Unlike in AddStory, the time is formatted with Locale.US, so it does not follow the
            // device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT, Locale.US);
            final String dateTime = dateFormat.format(calendar.getTime());
            Log.e("SENDDD", "2");

            /*setInEdit to close bottom view*/
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            // An empty duration falls back to 10 seconds, as in AddStory.
            if (mDuration.equals("")) {
                mDuration = "10";
            }
            Log.e("SENDDD", "3");
            // The layout is rendered again here instead of being read from imagePath, so the chat
            // payload is built from the current screen.
            Bitmap bitmap = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c_temp = new Canvas(bitmap);
            rlContentRoot.draw(c_temp);
            Log.e("SENDDD", "4");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            inputData = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT breaks the text into lines, and the whole JPEG travels in the message
            // field of the JSON.
            final String encodedImage = Base64.encodeToString(inputData, Base64.DEFAULT);
            Log.e("SENDDD", "5");
            JSONObject dataI = new JSONObject();
            Log.e("FILTER_PASSWORD", "" + isPassOn + "c");
            Log.e("isSwipeFilter ", "" + isSwipeFilter + "c");
            try {
                dataI.put("username", CommonUtils.USER_NAME(activity));
                dataI.put("userid", String.valueOf(CommonUtils.USER_ID(activity)));
                dataI.put("friendid", ChatPagerActivity.FriendID);
                dataI.put("duration", "" + mDuration);
                dataI.put("message", encodedImage);
                dataI.put("datetime", "" + dateTime);
                // The password and filter fields are always present; they hold empty strings when
                // the flags are off.
                if (!isPassOn) {
                    dataI.put("filter_password", "");
                } else {
                    dataI.put("filter_password", "" + CommonUtils.FILTER_PASSWORD(activity));
                }
                if (!isSwipeFilter) {
                    dataI.put("image_filter", "");
                } else {
                    dataI.put("image_filter", "1");
                }

            } catch (JSONException e) {
                return;
            }

            Log.e("dataIUImage", dataI.toString());
            // The image is sent only over a connected socket. The chatReceive broadcast goes out
            // just before the emit, and the editor then closes.
            if (ChattingFragment.mSocket.connected()) {
                activity.sendBroadcast(new Intent("chatReceive"));
                ChattingFragment.mSocket.emit("image message", dataI);
                AlertDialogs.storyDialog.dismiss();
                activity.finish();
            } else {
                AlertDialogs.storyDialog.dismiss();
                showAlert(getResources().getString(R.string.error_occurred));
            }

        } else {
            showError(getResources().getString(R.string.error_network));
        }
    }catch (Exception e){
        if (AlertDialogs.storyDialog != null) {
            AlertDialogs.storyDialog.dismiss();
        }
        showAlert(getResources().getString(R.string.error_occurred));
    }
    }

    /**
     * Stores imagePath in the match profile slot chosen by AddImagesActivity.num (0 to 3) and
     * marks that slot's type as 1, then shows the progress dialog and uploads. For example, num 2
     * fills Utils.imageString3 and Utils.type2. Any other num clears all four slots and finishes
     * the activity, and the code after the switch still runs. Exceptions are swallowed without a
     * message.
     */
    public void sendVideo() {
        try {
        Log.e("num", AddImagesActivity.num + " " + imagePath);
        switch (AddImagesActivity.num) {
            case 0:
                Utils.imageString1 = imagePath;
                Utils.type = "1";
                break;

            case 1:
                Utils.imageString2 = imagePath;
                Utils.type1 = "1";
                break;

            case 2:
                Utils.imageString3 = imagePath;
                Utils.type2 = "1";
                break;

            case 3:
                Utils.imageString4 = imagePath;
                Utils.type3 = "1";
                break;

            default:
                Utils.imageString1 = "";
                Utils.imageString2 = "";
                Utils.imageString3 = "";
                Utils.imageString4 = "";
                Utils.type = "";
                Utils.type1 = "";
                Utils.type2 = "";
                Utils.type3 = "";
                activity.finish();

        }
        AlertDialogs.showPostImageDialog(activity, getResources().getString(R.string.dialog_adding_match_profile));
        addMatchedProfileImage();
    } catch (Exception e) {

        }
    }

    /**
     * Sends the four match profile image slots together with the filter values kept in Utils.
     * Every slot yields a part: a file part named after the file when its path is set, or an empty
     * part with an empty file name when it is not, so the request always has the fields image,
     * image1, image2 and image3.
     */
    public void addMatchedProfileImage() {

        String token = SharedpreferenceUtility.getInstance(this).getString("token");

        Log.e("add", "" + add + " " + Matchedprofile_id + " " + Utils.start_age + " " + Utils.end_age + " " + Utils.distance + " " +
                "" + Utils.imageString1 + " " +
                "" + Utils.imageString2 + " " +
                "" + Utils.imageString3 + " " +
                "" + Utils.imageString4 + " " +
                "" + Utils.type + " " +
                "" + Utils.type1 + " " +
                "" + Utils.type2 + " " +
                "" + Utils.type3 + " " +
                "" + Utils.interest);

        RequestBody req_user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        RequestBody distance = RequestBody.create(MediaType.parse("text/plain"), Utils.distance);
        RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Matchedprofile_id));
        RequestBody start_age = RequestBody.create(MediaType.parse("text/plain"), Utils.start_age);
        RequestBody end_age = RequestBody.create(MediaType.parse("text/plain"), Utils.end_age);

        RequestBody type1 = RequestBody.create(MediaType.parse("text/plain"), Utils.type);
        RequestBody type2 = RequestBody.create(MediaType.parse("text/plain"), Utils.type1);
        RequestBody type3 = RequestBody.create(MediaType.parse("text/plain"), Utils.type2);
        RequestBody type4 = RequestBody.create(MediaType.parse("text/plain"), Utils.type3);

        // Thumbnails are always sent as empty parts under thumb, thumb1, thumb2 and thumb3.
        RequestBody thumb1 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RequestBody thumb2 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RequestBody thumb3 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RequestBody thumb4 = RequestBody.create(MediaType.parse("multipart/form-data"), "");


        RequestBody interest = RequestBody.create(MediaType.parse("text/plain"), Utils.interest);

        MultipartBody.Part itemImage1_thumb = MultipartBody.Part.createFormData("thumb", "", thumb1);
        MultipartBody.Part itemImage2_thumb = MultipartBody.Part.createFormData("thumb1", "", thumb2);
        MultipartBody.Part itemImage3_thumb = MultipartBody.Part.createFormData("thumb2", "", thumb3);
        MultipartBody.Part itemImage4_thumb = MultipartBody.Part.createFormData("thumb3", "", thumb4);

        RequestBody num2 = RequestBody.create(MediaType.parse("text/plain"), "" + num);

        MultipartBody.Part itemImage1;
        MultipartBody.Part itemImage2;
        MultipartBody.Part itemImage3;
        MultipartBody.Part itemImage4;

        if(!Utils.imageString1.equals("")){
            File file = new File(Utils.imageString1);
            RequestBody imageFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            itemImage1 = MultipartBody.Part.createFormData("image", file.getName(), imageFile1);
        }
        else
        {
            RequestBody imageFile1 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            itemImage1 = MultipartBody.Part.createFormData("image", "", imageFile1);
        }

        if(!Utils.imageString2.equals("")){
            File file = new File(Utils.imageString2);
            RequestBody imageFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            itemImage2 = MultipartBody.Part.createFormData("image1", file.getName(), imageFile2);
        }
        else
        {
            RequestBody imageFile2 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            itemImage2 = MultipartBody.Part.createFormData("image1", "", imageFile2);
        }

        if(!Utils.imageString3.equals("")){
            File file = new File(Utils.imageString3);
            RequestBody imageFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            itemImage3 = MultipartBody.Part.createFormData("image2", file.getName(), imageFile3);
        }
        else
        {
            RequestBody imageFile3 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            itemImage3 = MultipartBody.Part.createFormData("image2", "", imageFile3);
        }

        if(!Utils.imageString4.equals("")){
            File file = new File(Utils.imageString4);
            RequestBody imageFile4 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            itemImage4 = MultipartBody.Part.createFormData("image3", file.getName(), imageFile4);
        }
        else
        {
            RequestBody imageFile4 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            itemImage4 = MultipartBody.Part.createFormData("image3", "", imageFile4);
        }

        /* Start of Retrofit Code */

        if (activity != null && InternetConnection.checkConnection(activity)) {

            // When add is true, a profile is created for the current user id; when false, the
            // profile named by Matchedprofile_id is updated. Without a connection no request is
            // sent.
            if (add) {
                    Log.e("If", "called. added" + Matchedprofile_id);
                    Call<AddMatchProfileResponse> call = RetroClient.getApiServices().addMatchProfile(req_user_id, distance, start_age, end_age, type1, type2, type3, type4, itemImage1, itemImage2, itemImage3, itemImage4, itemImage1_thumb, itemImage2_thumb, itemImage3_thumb, itemImage4_thumb, num2, interest, token);
                    call.enqueue(new Callback<AddMatchProfileResponse>() {
                        @Override
                        public void onResponse(Call<AddMatchProfileResponse> call, Response<AddMatchProfileResponse> response) {

                            // Any HTTP response, success or error status, reopens
                            // AddImagesActivity with messageType 1 and closes this screen.
                            startNewIntent(new Intent(activity, AddImagesActivity.class).putExtra("messageType", "1").putExtra("True", true));
                            Utils.addImage = false;
                            activity.finish();

                        }

                        @Override
                        public void onFailure(Call<AddMatchProfileResponse> call, Throwable t) {
                            AlertDialogs.storyDialog.dismiss();
                            showAlert(getResources().getString(R.string.error_occurred));
                        }
                    });

            } else {
                    Log.e("Else", "called. updated");
                    Call<UpdateMatchProfileResponse> call = RetroClient.getApiServices().updateMatchedProfile(user_id, distance, start_age, end_age, type1, type2, type3, type4, itemImage1, itemImage2, itemImage3, itemImage4, itemImage1_thumb, itemImage2_thumb, itemImage3_thumb, itemImage4_thumb, num2, interest, token);

                    call.enqueue(new Callback<UpdateMatchProfileResponse>() {
                        @Override
                        public void onResponse(Call<UpdateMatchProfileResponse> call, Response<UpdateMatchProfileResponse> response) {
                            Utils.addImage = false;
                            startNewIntent(new Intent(activity, AddImagesActivity.class).putExtra("messageType", "1").putExtra("True", true));
                            activity.finish();
                        }

                        @Override
                        public void onFailure(Call<UpdateMatchProfileResponse> call, Throwable t) {
                            // A failed update is only logged; unlike the add branch, no message
                            // appears.
                            Log.e("t", "" + t);
                        }
                    });
            }

        } /* End of Retrofit Code */

    }


    /**
     * Asks whether the chat image should carry the filter password: with_text sends it,
     * without_text sends none, and cancel closes the dialog without sending. The window background
     * is set to fully transparent.
     */
    private void askPassword() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ask_password);
        dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();
        dialog.findViewById(R.id.with_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isPassOn = true;
                postVideo();

            }
        });

        dialog.findViewById(R.id.without_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isPassOn = false;
                postVideo();

            }
        });

        dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

}
