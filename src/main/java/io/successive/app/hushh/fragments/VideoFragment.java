/*
 * Records a video with a round progress ring. device is the SurfaceView's callback, so the preview
 * starts once both the camera and the surface exist. Each shutter press starts or stops a
 * recording. While recording, a Runnable on the main Handler redraws the ring every 100 ms from
 * the elapsed time.
 */
package io.successive.app.hushh.fragments;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import io.successive.app.hushh.R;

/**
 * Video recorder of VideoActivity: the shutter starts and stops a recording, which also ends at
 * MAX_VIDEO_MS; the ring shows the time used. The video goes to PhotoVideoRedirectActivity with
 * the arguments type, add, id and num.
 */
public class VideoFragment extends CameraFragment {

    @BindView(R.id.surfaceVideoView)
    SurfaceView mSurfaceView;
    @BindView(R.id.progress_bar)
    CircularProgressBar circularProgressBar;
    @BindView(R.id.button_capture)
    Button capture_Button;

    private final Handler handler = new Handler();

    /**
     * Stops rescheduling itself once recording ends. That last pass sets the ring back to 0,
     * because recordedMs returns 0 without a recorder. At 2.5 s the ring shows 2500 of 10000.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            circularProgressBar.setProgress((int) device.recordedMs());
            if (device.isRecording()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    public static Fragment newInstance(String type, boolean add, String id, int num) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(arguments(type, add, id, num));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, rootView);
        // The preview waits for surfaceCreated, which calls device.preview.
        mSurfaceView.getHolder().addCallback(device);
        // The max is in ms, the same unit recordedMs reports.
        circularProgressBar.setMax(MAX_VIDEO_MS);
        return rootView;
    }

    @Override
    void startPreview(Camera camera) {
        // Returns early while the surface is missing; surfaceCreated retries.
        device.preview();
    }

    @OnClick(R.id.button_capture)
    void cap() {
        if (device.isRecording()) {
            stopRecording();
        } else if (startRecording()) {
            // The ring only starts when recording really began.
            handler.post(progress);
        }
    }

    @Override
    public void onDestroyView() {
        // A pending update would otherwise touch circularProgressBar after its view is gone.
        handler.removeCallbacks(progress);
        super.onDestroyView();
    }
}
