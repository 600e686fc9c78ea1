/*
 * Hosts an Android editor for a captured photo used in a matched profile. The photo is read from
 * the static CameraFragment.capturedImage, and the user can rotate it, add stickers, or add a text
 * bubble on rlContentRoot. Save and post both draw rlContentRoot into a bitmap and write it as a
 * JPEG to external storage. Post then records the image in the static Utils slot picked by
 * AddImagesActivity.num and uploads all four Utils slots with the profile filters as one multipart
 * request. The request adds a profile or updates one, depending on the intent's "add" extra, and
 * then returns to AddImagesActivity.
 */
package io.successive.app.hushh.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.successive.app.hush.libs.utils.stickersModel.view.BubbleInputDialog;
import io.successive.app.hush.libs.utils.stickersModel.view.BubbleTextView;
import io.successive.app.hush.libs.utils.stickersModel.view.StickerView;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.adapters.StickersCustomAdapter;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.pojoModel.AddMatchProfileResponse;
import io.successive.app.hushh.pojoModel.UpdateMatchProfileResponse;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditMatchedActivity extends BaseActivity {

    @BindView(R.id.duration_tv)
    TextView duration_tv;
    @BindView(R.id.rotateIV)
    ImageView rotate_ImageView;
    @BindView(R.id.rlEditImage)
    RelativeLayout rlEditImage;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * Set to "1" in onResume when isSwipeFilter is true, otherwise to the empty string.
     */
    String imagefilterStr;
    private String Matchedprofile_id;
    /**
     * Count from the "num" intent extra (default 0), sent as the "len" form field of the upload;
     * it is separate from AddImagesActivity.num, which picks the image slot.
     */
    private int num;
    private boolean add;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    private BubbleInputDialog mBubbleInputDialog;

    /**
     * Single EditText shared by every tap and the AddText button; addBubble places it in
     * rlContentRoot, and a double tap removes it.
     */
    EditText et;
    @BindView(R.id.rlBottomIcons)
    RelativeLayout rlBottomIcons;
    /**
     * Stickers in the order they were added; onDeleteClick removes from it and onTop reorders it,
     * but the drawing order in rlContentRoot stays the same.
     */
    private ArrayList<View> mViews;

    @BindView(R.id.recyclerviewStickers)
    RecyclerView mRecyclerView;
    @BindView(R.id.hushBg)
    ImageView hushBg;

    /**
     * Static flags set by other screens and read only in onResume, so they take effect each time
     * this screen comes back to the foreground.
     */
    public static boolean isBgHush, isSwipeFilter;
    /**
     * Static reference assigned in init and cleared in onDestroy, but only when it still belongs
     * to this activity instance.
     */
    public static ImageView edit_image;

    @BindView(R.id.rlContentRoot)
    RelativeLayout rlContentRoot;

    /**
     * At most one sticker or text bubble is in edit mode at a time; the two setCurrentEdit
     * overloads clear both of these before marking the new one.
     */
    private StickerView mCurrentView;
    private BubbleTextView mCurrentEditTextView;

    /**
     * 0 while et is not placed on rlContentRoot, 1 after addBubble has placed it; this stops a
     * second addBubble call with the same view.
     */
    int bubble = 0;
    RetroInterface serviceinterface;
    private int _xDelta;
    private int _yDelta;
    float angle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editimage);
        ButterKnife.bind(this);
        activity = this;
        // This editor shows the rotate control and hides the duration label of the shared
        // activity_editimage layout.
        rotate_ImageView.setVisibility(View.VISIBLE);
        duration_tv.setVisibility(View.GONE);
        Glide.with(activity).load(R.drawable.replay_five).into(rotate_ImageView);
        init();

    }

    private void init() {
        et = new EditText(activity);
        // A missing "add" extra means update mode, so the request goes to updateMatchedProfile
        // using Matched_id.
        add = getIntent().getBooleanExtra("add", false);
        num = getIntent().getIntExtra("num", 0);
        // May be null when the extra is absent; String.valueOf then sends the text "null" as the
        // matched id.
        Matchedprofile_id = getIntent().getStringExtra("Matched_id");
        edit_image = (ImageView) findViewById(R.id.edit_image);
        // The adapter and the click listener share this one list, so a grid position maps straight
        // to a drawable id.
        final ArrayList<Integer> mResIds = addStickers();
        // Five columns, so the 13 stickers from addStickers fill rows of 5, 5 and 3.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 5));
        mRecyclerView.setAdapter(new StickersCustomAdapter(mResIds,EditMatchedActivity.this));

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a sticker closes the sticker panel, shows the icon row again, and places
                // the sticker in edit mode.
                CommonUtils.collapse(rlBottom);
                CommonUtils.expand(rlBottomIcons);
                addStickerView(mResIds.get(position));
            }
        }));
        mViews = new ArrayList<>();
        mBubbleInputDialog = new BubbleInputDialog(this);
        // The dialog passes back the view it edited, which is cast to BubbleTextView before the
        // text is set.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                    @Override
                    public void onComplete(View v, String text) {
                        ((BubbleTextView) v).setText(text);
                    }
                });

        rlEditImage.setOnTouchListener(new View.OnTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(EditMatchedActivity.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    Log.e("single", "onSingleTapUp");
                    // A tap on the photo first closes an open sticker panel, so the tap also
                    // brings the icon row back.
                    if (rlBottom.getVisibility() == View.VISIBLE) {
                        CommonUtils.collapse(rlBottom);
                        rlBottomIcons.setVisibility(View.VISIBLE);
                    }
                    // The first tap places et; later taps only ask the keyboard to show for it.
                    // For example, with bubble at 0 a tap calls addBubble and sets bubble to 1,
                    // and the next tap shows the soft input.
                    if (bubble == 0) {
                        addBubble(et, rlContentRoot);
                        bubble = 1;
                    } else {
                        if (et != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }

                    return super.onSingleTapUp(e);
                }


                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // During a double tap GestureDetector reports onSingleTapUp for the first tap,
                    // so et may be placed and then removed here; resetting bubble lets the next
                    // single tap place it again.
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
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true consumes ACTION_DOWN, which the gesture detector needs in order
                // to get the rest of the touch sequence.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }


    @OnClick(R.id.back)
    void Back() {
        onBackPressed();
    }

    @OnClick(R.id.addText)
    void AddText() {
        // Uses the same bubble flag as the single-tap handler, so the button does nothing once et
        // is placed.
        if (bubble == 0) {
            addBubble(et, rlContentRoot);
            bubble = 1;
        }
    }

    @OnClick(R.id.rotate)
    void RotateImage() {
        // Each tap turns the bitmap stored in CameraFragment.capturedImage by a further 90
        // degrees; angle keeps the running total.
        angle += 90f;
        // rotateImage returns a new bitmap with width and height swapped at 90 degrees, for
        // example 400x300 to 300x400; it replaces the shared static bitmap, so later screens see
        // the rotated photo.
        CameraFragment.capturedImage = rotateImage(CameraFragment.capturedImage, 90f);
        iv.setImageBitmap(CameraFragment.capturedImage);
    }


    @OnClick(R.id.smiley)
    void Smiley() {
        // Switches between the sticker panel and the icon row, so only one of them is shown.
        if (rlBottom.getVisibility() == View.VISIBLE) {
            CommonUtils.collapse(rlBottom);
            rlBottomIcons.setVisibility(View.VISIBLE);
        } else {
            CommonUtils.expand(rlBottom);
            rlBottomIcons.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.filters)
    void Filters() {
        // The extra "val" = 2 is read by StoryFilterActivity; any filter change reaches this
        // screen through the static flags and bitmap in onResume.
        startActivity(new Intent(this, StoryFilterActivity.class).putExtra("val", 2), translateBundle);
    }

    @OnClick(R.id.save)
    void Save() {
        // Leaves edit mode on the selected sticker and bubble before drawing, so the snapshot is
        // taken with nothing in edit mode.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        // Takes the size of rlContentRoot; before layout that size is 0, and createBitmap then
        // throws, with no catch here.
        Bitmap b = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        rlContentRoot.draw(c);
        // The file name uses the current time in milliseconds, so each save writes a new file
        // instead of overwriting one.
        saveImage("HushImages", "Hush" + System.currentTimeMillis() + ".jpg", b);

    }

    @OnClick(R.id.post)
    void PostStory() {
        // Any exception in building the snapshot, saving it or starting the upload shows the
        // generic error alert; network errors are handled later in the callbacks.
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }

            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }

            Bitmap b = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            rlContentRoot.draw(c);
            saveImage("HushImages", "Hush" + System.currentTimeMillis() + ".jpg", b);
// This is the value stored in the Utils slot below and later opened as a File path by
// addMatchedProfileImage.
String imageUri = CommonUtils.getImageUri(EditMatchedActivity.this, b);
            Log.e("num",AddImagesActivity.num+" "+imageUri);
            // AddImagesActivity.num picks the slot; for example, 2 stores the image in
            // imageString3 and sets type2 to "1". Any value outside 0 to 3 clears all four image
            // strings and finishes the activity, and the upload call below still runs.
            switch (AddImagesActivity.num) {
                case 0:
                    Utils.imageString1 = imageUri;
                    Utils.type = "1";
                    break;
                case 1:
                    Utils.imageString2 = imageUri;
                    Utils.type1 = "1";
                    break;
                case 2:
                    Utils.imageString3 = imageUri;
                    Utils.type2 = "1";
                    break;
                case 3:
                    Utils.imageString4 = imageUri;
                    Utils.type3 = "1";
                    break;
                default:
                    Utils.imageString1 = "";
                    Utils.imageString2 = "";
                    Utils.imageString3 = "";
                    Utils.imageString4 = "";
                    finish();
            }

                // Runs for every slot value, so the request sends the image just stored together
                // with any images left in the other Utils slots.
                addMatchedProfileImage();

            Log.e("imageMain oathhhhhhh", imageUri);

        } catch (Exception e) {
            Log.e("PostStory", "" + e);
            showAlert(getResources().getString(R.string.error_occurred));
        }
    }
    /**
     * Builds one multipart request from the static Utils state and this activity's fields. It
     * sends plain-text parts for the user or match id, distance, age range, four type flags, the
     * count and the interest text. It also sends four empty thumb parts and four image parts, each
     * either a file or an empty placeholder.
     */
    public void addMatchedProfileImage() {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        Log.e("add", add + " " + Matchedprofile_id + " " + Utils.start_age + " " + Utils.end_age + " " + Utils.distance + " " + Utils.imageString1 + " " + Utils.imageString2 + " " + Utils.imageString3 + " " + Utils.imageString4 + " " + Utils.type + " " + Utils.type1 + " " + Utils.type2 + " " + Utils.type3 + " " + Utils.interest);

        // Update mode sends matchedId instead of this userId, and add mode sends userId instead of
        // matchedId; both are built either way.
        final RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(activity)));
        final RequestBody distance = RequestBody.create(MediaType.parse("text/plain"), Utils.distance);
        final RequestBody matchedId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(Matchedprofile_id));
        final RequestBody startAge = RequestBody.create(MediaType.parse("text/plain"), Utils.start_age);
        final RequestBody endAge = RequestBody.create(MediaType.parse("text/plain"), Utils.end_age);
        final RequestBody type = RequestBody.create(MediaType.parse("text/plain"), Utils.type);
        final RequestBody type1 = RequestBody.create(MediaType.parse("text/plain"), Utils.type1);
        final RequestBody type2 = RequestBody.create(MediaType.parse("text/plain"), Utils.type2);
        final RequestBody type3 = RequestBody.create(MediaType.parse("text/plain"), Utils.type3);

        // The thumb fields are always sent with an empty body and an empty file name, so the form
        // always holds the same fields.
        final RequestBody thumb = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        final RequestBody thumb1 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        final RequestBody thumb2 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        final RequestBody thumb3 = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        final RequestBody strTextView = RequestBody.create(MediaType.parse("text/plain"), Utils.interest);


        MultipartBody.Part body00 = MultipartBody.Part.createFormData("thumb", "", thumb);
        MultipartBody.Part body11 = MultipartBody.Part.createFormData("thumb1", "", thumb1);
        MultipartBody.Part body22 = MultipartBody.Part.createFormData("thumb2", "", thumb2);
        MultipartBody.Part body33 = MultipartBody.Part.createFormData("thumb3", "", thumb3);
        final RequestBody len = RequestBody.create(MediaType.parse("text/plain"), ""+num);

        MultipartBody.Part body;
        // An empty slot string still produces an "image" part, with an empty name and body, so the
        // server always gets all four image fields.
        if (!Utils.imageString1.equals("")) {
            File file = new File(Utils.imageString1);
            RequestBody requestbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("image", file.getName(), requestbody);
        } else {
            body = MultipartBody.Part.createFormData("image", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        }


        MultipartBody.Part body11n = null;
        // For example, with imageString2 empty, "image1" is sent with no file, while a stored path
        // sends that file under its own name.
        if (Utils.imageString2.equals("")) {
            body11n = MultipartBody.Part.createFormData("image1", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            File file1 = new File(Utils.imageString2);
            RequestBody requestbody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
            body11n = MultipartBody.Part.createFormData("image1", file1.getName(), requestbody1);
        }

        MultipartBody.Part body22n = null;
        if (Utils.imageString3.equals("")) {
            body22n = MultipartBody.Part.createFormData("image2", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            File file2 = new File(Utils.imageString3);
            RequestBody requestbody2 = RequestBody.create(MediaType.parse("multipart/form-data"), file2);
            body22n = MultipartBody.Part.createFormData("image2", file2.getName(), requestbody2);
        }
        MultipartBody.Part bodypayment_photo4;
        if (Utils.imageString4.equals("")) {
            bodypayment_photo4 = MultipartBody.Part.createFormData("image3", "", RequestBody.create(MediaType.parse("multipart/form-data"), ""));
        } else {
            File file4 = new File(Utils.imageString4);
            RequestBody requestbody4 = RequestBody.create(MediaType.parse("multipart/form-data"), file4);
            bodypayment_photo4 = MultipartBody.Part.createFormData("image3", file4.getName(), requestbody4);
        }


        // With no connection, or with activity null, the method returns without sending anything
        // and without showing a message.
        if (activity != null && InternetConnection.checkConnection(activity)) {
            if (add) {
                Log.e("If", "called. added" + Matchedprofile_id);
                RetroClient.getApiServices().addMatchProfile(userId, distance, startAge, endAge, type, type1, type2, type3, body, body11n, body22n, bodypayment_photo4, body00, body11, body22, body33, len, strTextView, token)
                        .enqueue(new Callback<AddMatchProfileResponse>() {
                            @Override
                            public void onResponse(Call<AddMatchProfileResponse> call, Response<AddMatchProfileResponse> response) {
                                Log.d("addMatchedResponse", String.valueOf(response));
                                // A non-2xx reply shows the error and keeps the editor open, so
                                // the user can post again.
                                if (!response.isSuccessful()) {
                                    showAlert(getResources().getString(R.string.error_occurred));
                                    return;
                                }
                                // On success the editor is replaced by AddImagesActivity, and the
                                // Utils.addImage flag is cleared.
                                startNewIntent(new Intent(activity, AddImagesActivity.class));
                                Utils.addImage = false;
                                finish();
                            }

                            @Override
                            public void onFailure(Call<AddMatchProfileResponse> call, Throwable t) {
                                Log.e("t", "" + t);
                                showAlert(getResources().getString(R.string.error_occurred));
                            }
                        });
            } else {

                Log.e("Else", "called. updated");
                RetroClient.getApiServices().updateMatchedProfile(matchedId, distance, startAge, endAge, type, type1, type2, type3, body, body11n, body22n, bodypayment_photo4, body00, body11, body22, body33, len, strTextView, token)
                        .enqueue(new Callback<UpdateMatchProfileResponse>() {
                            @Override
                            public void onResponse(Call<UpdateMatchProfileResponse> call, Response<UpdateMatchProfileResponse> response) {
                                // This callback does not check response.isSuccessful(), so any
                                // HTTP reply returns to AddImagesActivity; a transport failure
                                // only logs, and the editor stays open.
                                Utils.addImage = false;
                                startNewIntent(new Intent(activity, AddImagesActivity.class));
                                finish();
                            }

                            @Override
                            public void onFailure(Call<UpdateMatchProfileResponse> call, Throwable t) {
                                Log.e("t", "" + t);
                            }
                        });
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the shared bitmap each time the screen resumes, so changes made to
        // CameraFragment.capturedImage on other screens, such as the filter screen, show here.
        iv.setImageBitmap(CameraFragment.capturedImage);

        if (isBgHush) {
            hushBg.setVisibility(View.VISIBLE);
        } else {
            hushBg.setVisibility(View.GONE);
        }

        if (isSwipeFilter) {
            imagefilterStr = "1";
        } else {
            imagefilterStr = "";
        }
    }

    @Override
    protected void onDestroy() {
        // Compares contexts so that a newer instance which has already reassigned the static field
        // keeps its reference.
        if (edit_image != null && edit_image.getContext() == this) {
            edit_image = null;
        }
        super.onDestroy();
    }

    private void addStickerView(int stickerId) {
        // Each sticker fills rlContentRoot (MATCH_PARENT both ways) and is added last, so it draws
        // above the earlier children.
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(stickerId);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the list and the layout, so the two stay
                // in step.
                mViews.remove(stickerView);
                rlContentRoot.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                // This dereferences mCurrentView without a null check, so it relies on a sticker
                // already being selected, which addStickerView does through setCurrentEdit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews. For example, [A,B,C] with A gives index
                // 0, the list becomes [B,C], then A is appended to give [B,C,A]. A sticker already
                // last is left where it is.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContentRoot.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit mode on both kinds of item before selecting the sticker, so a text bubble and a
     * sticker are never in edit mode together.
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
     * The same as the sticker overload, but it records a text bubble as the current item.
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

    /**
     * The filter flag true smooths the pixels under the matrix rotation; the source bitmap is not
     * changed, and the caller keeps the returned one.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void generateBitmap() {
        // Draws rlContentRoot in the same way as Save and PostStory, but the bitmap is never
        // stored or returned.
        Bitmap b = Bitmap.createBitmap(rlContentRoot.getWidth(), rlContentRoot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        rlContentRoot.draw(c);
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The view's background is painted first, or white if it has none, so transparent areas
        // come out white in the result.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns 13 drawable ids in grid order; the sticker click handler indexes into this list by
     * adapter position.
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

    private void saveImage(String foldername, String filename, Bitmap bitmap) {

        // The file is written under the external storage root, in the folder foldername, for
        // example HushImages/Hush<millis>.jpg.
        File sd = new File("" + Environment.getExternalStorageDirectory());
        File dest = new File(sd, foldername + "/" + filename);

        try {
            // mkdirs creates the folder on the first save and does nothing if it already exists.
            dest.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(dest);
            // Writes a JPEG at quality 80 out of 100, so any transparent pixels in the ARGB
            // snapshot are lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();

            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback is empty.
            MediaScannerConnection.scanFile(this, new String[]{dest.toString()},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    }
            );

        } catch (IOException e) {
            // A write failure is only printed; neither Save nor PostStory is told about it, and
            // PostStory still goes on to upload.
            e.printStackTrace();
        }
    }

}
