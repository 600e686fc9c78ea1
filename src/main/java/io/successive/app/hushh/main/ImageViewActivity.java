/*
 * Lets the user take or pick a photo, crop it in ImageCropActivity, preview the result and, on
 * save, hand its file path to AddImagesActivity through static slots in Utils. The camera and
 * gallery taps both pass askForCameraPermission first, and only then does actionProfilePic start
 * the crop screen for a result. onActivityResult reads the returned path, and showCroppedImage
 * decodes and shows it. Save decodes the same file again before choosing a slot from
 * AddImagesActivity.num. The system back key clears the image paths held statically in
 * ProfileFragment.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.fragments.PicModeSelectDialogFragment;
import io.successive.app.hushh.fragments.ProfileFragment;
import io.successive.app.hushh.utils.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageViewActivity extends BaseActivity implements PicModeSelectDialogFragment.IPicModeSelectListener {
    /**
     * Request code that ties the crop screen's result back to onActivityResult; results under
     * other codes are ignored there.
     */
    public static final int REQUEST_CODE_UPDATE_PIC = 1;
    /**
     * Path of the last cropped image, set only through onActivityResult and showCroppedImage;
     * while it is null, Save shows the pick-image message instead.
     */
    String mImagePath;
    @BindView(R.id.iv_user_pic)
    ImageView mImageView;
    Bitmap bm;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Static value shared by every instance; onBackPressed resets it to 0.
     */
    public static int POS = 0;
    String picStr = "";
    byte[] inputData;
    File imagefile;
    /**
     * Cached permission result; nothing in this class sets it back to false, so once granted,
     * later taps skip the prompt.
     */
    boolean allowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        activity = this;
        bind();
        // Asks as soon as the screen opens, so a later camera or gallery tap can already find
        // access granted.
        askForCameraPermission();
    }


    @OnClick(R.id.tvSave)
    public void Save() {
        try {
            if(mImagePath!=null) {
                imagefile = new File(mImagePath);
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imagefile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the file could not be opened, fis is null and decodeStream returns null; the
                // compress call below then throws a NullPointerException, which the outer catch
                // turns into the pick-image toast.
                bm = BitmapFactory.decodeStream(fis);
                closeStream(fis);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                inputData = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines; picStr holds the quality-100 JPEG
                // as text.
                picStr = Base64.encodeToString(b, Base64.DEFAULT);

                // The path is stored and the screen closed only when Utils.addImage is set;
                // otherwise Save leaves the activity open.
                if(Utils.addImage){
                    Log.e("num",AddImagesActivity.num+" "+mImagePath);
                    // Store the picked path in the slot chosen in AddImagesActivity
                    switch (AddImagesActivity.num) {

                        case 0:
                            Utils.imageString1 = mImagePath;
                            finish();
                            break;

                        case 1:
                            Utils.imageString2 = mImagePath;
                            finish();
                            break;

                        case 2:
                            Utils.imageString3 = mImagePath;
                            finish();
                            break;

                        case 3:
                            Utils.imageString4 = mImagePath;
                            finish();
                            break;

                        // Any num outside 0 to 3, for example -1, empties all four slots and still
                        // closes the screen.
                        default:
                            Utils.imageString1 = "";
                            Utils.imageString2 = "";
                            Utils.imageString3 = "";
                            Utils.imageString4 = "";
                            finish();
                            break;
                    }
                }
            }else {
                showToast(getResources().getString(R.string.message_pick_image));
            }
        } catch (NullPointerException e){
            e.printStackTrace();
            Toast.makeText(ImageViewActivity.this,getResources().getString(R.string.message_pick_image),Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.gallery_lay)
    public void Gallery() {
                    // While the system prompt is still pending, askForCameraPermission returns
                    // false, so the first tap only asks and the user must tap again after
                    // granting. The gallery is gated by the same camera check.
                    if(askForCameraPermission()) {
                        onPicModeSelected("Gallery");
                    }
    }

    @OnClick(R.id.camera_lay)
    public void Camera() {
                    if(askForCameraPermission()) {
                        onPicModeSelected("Camera");
                    }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel from the crop screen is silent, and any other non-OK code shows its error_msg
        // extra.
        if (requestCode == REQUEST_CODE_UPDATE_PIC) {
            if (resultCode == RESULT_OK) {
                mImagePath = data.getStringExtra("image-path");
                showCroppedImage(mImagePath);
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this, data.getStringExtra("error_msg"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The parameter shadows the field, so the this. assignment is what keeps the path for Save.
     * The file is then re-encoded to Base64 the same way Save does it.
     */
    private void showCroppedImage(String mImagePath) {
        if (mImagePath != null) {
            this.mImagePath = mImagePath;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(mImagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bm = BitmapFactory.decodeStream(fis);
            closeStream(fis);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            picStr = Base64.encodeToString(b, Base64.DEFAULT);
            mImageView.setImageBitmap(bm);
        }
    }

    /**
     * Used by both decode paths: a null stream from a failed open is skipped, and a close failure
     * is only logged.
     */
    private static void closeStream(FileInputStream fis) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow calls the base onBackPressed directly, so on that path the
        // ProfileFragment fields cleared in this class's onBackPressed keep their values.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void actionProfilePic(String action) {
        Intent cropIntent = new Intent(ImageViewActivity.this, ImageCropActivity.class);
        cropIntent.putExtra("ACTION", action);
        ImageViewActivity.this.startActivityForResult(cropIntent, REQUEST_CODE_UPDATE_PIC);
    }

    @Override
    public void onPicModeSelected(String mode) {
        // Any mode other than Camera, compared case-insensitively, opens the gallery flow.
        if (mode.equalsIgnoreCase("Camera")) {
                actionProfilePic("action-camera");
        } else {
            actionProfilePic("action-gallery");
        }
    }

    @Override
    public void onBackPressed() {
        // After the base back handling, clears the shared position and the five ProfileFragment
        // image paths and drops UpdateImage, so the profile screen sees no pending image change.
        super.onBackPressed();
        POS = 0;
        ProfileFragment.imagePthStr1 = "";
        ProfileFragment.imagePthStr2 = "";
        ProfileFragment.imagePthStr3 = "";
        ProfileFragment.imagePthStr4 = "";
        ProfileFragment.imagePthStr5 = "";
        ProfileFragment.UpdateImage = false;
        finish();
    }

    @Override
    public void finish() {
        // Save and onBackPressed both close through here, so the slide-right animation follows
        // them.
        super.finish();
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_right);
    }

    public boolean askForCameraPermission() {
        // Below API 23 permissions are granted at install, so access counts as allowed at once. On
        // newer systems both branches request read storage, camera and write storage under code
        // 101. They return the current flag, which stays false until onRequestPermissionsResult
        // sets it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(ImageViewActivity.this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(ImageViewActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    ActivityCompat.requestPermissions(ImageViewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // Only grantResults[1], the CAMERA entry that askForCameraPermission checks, decides the grant.
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {
                    // A denial, or a result with fewer than two entries such as an interrupted
                    // request, leaves allowed unchanged.
                    Toast.makeText(this, "No permission for camera and gallery", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
