package io.successive.app.hushh.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.ChatEditImageActivity;
import io.successive.app.hushh.main.StoryEditImageActivity;
import io.successive.app.hushh.utils.ImageUtil;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * The photo camera: the camera page of ChatPagerActivity ("chat") and the camera of
 * WhatsappCameraActivity ("status", "match"). A tap on the shutter takes a photo, holding it
 * records a video until it is let go. A chat photo, turned upright, goes to ChatEditImageActivity;
 * a status or match photo goes as taken to StoryEditImageActivity, which turns it by the camera
 * and WhatsappCameraActivity.screenOrientation. Videos go to PhotoVideoRedirectActivity.
 */
public class ChatCameraFragment extends CameraFragment {

    private static final String TAG = "ChatCameraFragment";

    @BindView(R.id.img_switch_camera)
    ImageView img_switch_camera;
    @BindView(R.id.rlCamera)
    RelativeLayout rlCamera;
    @BindView(R.id.surfaceView)
    GLSurfaceView surfaceView;

    /** Draws the preview on surfaceView; null where OpenGL ES 2.0 is missing. */
    GPUImage mGPUImage;
    boolean flashOn;

    public static ChatCameraFragment newInstance(String type, boolean add, String id, int num) {
        ChatCameraFragment fragment = new ChatCameraFragment();
        fragment.setArguments(arguments(type, add, id, num));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_camera, container, false);
        ButterKnife.bind(this, rootView);
        try {
            mGPUImage = new GPUImage(getActivity());
            mGPUImage.setGLSurfaceView(surfaceView);
        } catch (IllegalStateException e) {
            Log.e(TAG, "no OpenGL ES 2.0 for the preview", e);
        }
        View capture = rootView.findViewById(R.id.button_capture);
        capture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return startRecording();
            }
        });
        capture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && device.isRecording()) {
                    stopRecording();
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    void startPreview(Camera camera) {
        if (mGPUImage != null) {
            mGPUImage.setUpCamera(camera, device.orientation(),
                    device.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT, false);
        }
    }

    @OnClick(R.id.img_switch_camera)
    void SwitchCamera() {
        switchCamera();
        flashOn = false;
    }

    @OnClick(R.id.flashImageView)
    void TuneFlashLight() {
        flashOn = device.setFlash(!flashOn);
    }

    /**
     * Takes a picture, keeps the JPEG in a file and hands the decoded photo to openPhotoEditor.
     */
    @OnClick(R.id.button_capture)
    void CaptureImage() {
        if (device.camera == null || device.isRecording()) {
            return;
        }
        try {
            device.camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (getActivity() == null) {
                        return;
                    }
                    File file = saveJpeg(getActivity(), data);
                    Bitmap photo = file == null ? null : decode(getActivity(), Uri.fromFile(file));
                    if (photo == null) {
                        showToast(getResources().getString(R.string.error_occurred));
                        startPreview(camera);
                    } else {
                        openPhotoEditor(photo);
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            showToast(getResources().getString(R.string.error_occurred));
        }
    }

    /** The photo as taken; the editor it goes to decides how to turn it. */
    void openPhotoEditor(Bitmap photo) {
        if ("chat".equals(extras().getString("type"))) {
            capturedImage = ImageUtil.rotateBitmap(photo, device.orientation());
            handOver(new Intent(getActivity(), ChatEditImageActivity.class));
        } else {
            capturedImage = photo;
            handOver(editorIntent(getActivity(), StoryEditImageActivity.class, extras(), device.cameraType()));
        }
    }
}
