package io.successive.app.hushh.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import io.successive.app.hushh.utils.BaseActivity;

/**
 * Story from the gallery: picks a photo and opens StoryEditImageActivity on it as a status, the
 * way WhatsappCameraActivity does after a capture. Cancelling the pick closes the screen.
 */
public class AddStoryActivity extends BaseActivity {

    private static final int REQUEST_GALLERY = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            Bundle extras = new Bundle();
            extras.putString("type", "status");
            WhatsappCameraActivity.openPicked(this, data.getData(), extras);
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
