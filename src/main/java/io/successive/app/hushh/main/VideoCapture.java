/*
 * Records a video through one CameraFragment.CameraDevice that is shared by the preview surface,
 * the tap handler and the lifecycle. The device listens to the surface, is opened and previewing
 * from onResume, and is released in onPause. Taps toggle recording, and stopRecording is reached
 * both from a tap and from the recorder's max-duration notice.
 */
package io.successive.app.hushh.main;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;

import io.successive.app.hushh.R;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.utils.BaseActivity;

/**
 * Full-screen video recorder: a tap on the preview starts recording, another tap (or the
 * CameraFragment.MAX_VIDEO_MS limit) ends it and opens PhotoVideoRedirectActivity on the video.
 * Extras as for VideoActivity: type ("status", "match" or "chat"), add, id, num.
 */
public class VideoCapture extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView cameraView;

    final CameraFragment.CameraDevice device = new CameraFragment.CameraDevice();

    private final MediaRecorder.OnInfoListener maxDurationListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        activity = this;
        bind();
        // The device is registered as the surface callback here, before the first onResume, so it
        // is told when the preview surface appears.
        cameraView.getHolder().addCallback(device);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.isRecording()) {
                    stopRecording();
                } else if (!device.startRecording(VideoCapture.this, maxDurationListener)) {
                    // A recording that fails to start only shows a toast; the next tap tries
                    // again.
                    showToast(getResources().getString(R.string.error_occurred));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device.open()) {
            device.preview();
        } else {
            showToast(getResources().getString(R.string.permission_camera));
        }
    }

    @Override
    protected void onPause() {
        // Paired with open() in onResume, so the device is opened again each time the screen
        // returns.
        device.release();
        super.onPause();
    }

    private void stopRecording() {
        long length = device.stopRecording();
        // A length of 0 or less keeps the user on this screen. Otherwise the intent extras go to
        // the editor together with the camera type, the file and the length.
        if (length > 0) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            startNewIntent(CameraFragment.videoEditorIntent(this, extras, device.cameraType(), device.video, length));
            finish();
        }
    }
}
