package io.successive.app.hushh.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.utils.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gets a picture from the camera app (extra ACTION "action-camera") or the gallery
 * ("action-gallery"), crops it to its centre square and saves it as a JPEG. Result: RESULT_OK with
 * "image-path", RESULT_CANCELED when the user backs out, or RESULT_FIRST_USER with "error_msg".
 */
public class ImageCropActivity extends BaseActivity {

    private static final int REQUEST_PICTURE = 104;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (savedInstanceState != null) {
            return;
        }
        // Without an output file the camera app returns its picture as the "data" extra.
        Intent source = "action-camera".equals(getIntent().getStringExtra("ACTION"))
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(source, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            fail(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap picture = data.getData() != null ? CameraFragment.decode(this, data.getData())
                : (Bitmap) data.getParcelableExtra("data");
        if (picture == null) {
            fail(getResources().getString(R.string.message_pick_image));
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                (picture.getHeight() - side) / 2, side, side);
        File file = CameraFragment.mediaFile(this, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(e.getMessage());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
        finish();
    }

    private void fail(String message) {
        setResult(RESULT_FIRST_USER, new Intent().putExtra("error_msg", message));
        finish();
    }
}
