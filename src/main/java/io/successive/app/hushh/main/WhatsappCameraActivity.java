package io.successive.app.hushh.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.fragments.ChatCameraFragment;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.HushConstants;

/**
 * Camera for a story (extra type "status") or a matching-profile slot (type "match" with add, id
 * and num). It hosts ChatCameraFragment (tap for a photo, hold for a video) and opens the gallery
 * from imgImageDisplay; every choice goes to its editor and closes this screen.
 */
public class WhatsappCameraActivity extends BaseActivity {

    /** How the phone was last held; StoryEditImageActivity turns the photo upright by it. */
    public static HushConstants.SCREEN_ORIENTATION screenOrientation = HushConstants.SCREEN_ORIENTATION.Potrait;

    private static final int REQUEST_GALLERY = 102;

    @BindView(R.id.imgImageDisplay)
    ImageView imgImageDisplay;

    Bundle extras;
    OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_camera);
        activity = this;
        bind();
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,
                    ChatCameraFragment.newInstance(extras.getString("type", "status"), extras.getBoolean("add"),
                            extras.getString("id"), extras.getInt("num"))).commit();
        }
        imgImageDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_GALLERY);
            }
        });
        // Upright until the sensor tells otherwise (it cannot while the phone lies flat).
        screenOrientation = HushConstants.SCREEN_ORIENTATION.Potrait;
        // 0 is upright, 90 the left side up, 270 the right side up (the usual landscape).
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (degrees >= 315 || degrees < 45) {
                    screenOrientation = HushConstants.SCREEN_ORIENTATION.Potrait;
                } else if (degrees < 135) {
                    screenOrientation = HushConstants.SCREEN_ORIENTATION.ReverseLandscape;
                } else if (degrees >= 225) {
                    screenOrientation = HushConstants.SCREEN_ORIENTATION.Landscape;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            openPicked(this, data.getData(), extras);
        }
    }

    /** Opens StoryEditImageActivity on a photo from the gallery, as after a capture. */
    static void openPicked(BaseActivity activity, Uri uri, Bundle extras) {
        Bitmap photo = uri == null ? null : CameraFragment.decode(activity, uri);
        if (photo == null) {
            activity.showToast(activity.getResources().getString(R.string.message_pick_image));
            return;
        }
        CameraFragment.capturedImage = photo;
        // A picked photo is already upright: Landscape with the back camera is the case in which
        // StoryEditImageActivity leaves it unturned.
        screenOrientation = HushConstants.SCREEN_ORIENTATION.Landscape;
        activity.startNewIntent(CameraFragment.editorIntent(activity, StoryEditImageActivity.class, extras, "back"));
        activity.finish();
    }
}
