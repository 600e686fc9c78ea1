package io.successive.app.hushh.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;

import io.successive.app.hushh.R;
import io.successive.app.hushh.main.ChatPagerActivity;
import io.successive.app.hushh.main.PhotoVideoRedirectActivity;
import io.successive.app.hushh.utils.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base of the camera fragments. It holds the device camera while the fragment is resumed and
 * shown, and capturedImage, the photo the editors work on: StoryEditImageActivity,
 * StoryFilterActivity, EditMatchedActivity and ChatEditFilterActivity read and replace it here,
 * and ChatEditImageActivity reads the same field through ChatCameraFragment, which inherits it.
 * Arguments: type ("chat", "status" or "match"; it names the extra the editors look for), add, id
 * (the matched profile id) and num (the match slot), passed on to the editors.
 */
public abstract class CameraFragment extends BaseFragment {

    private static final String TAG = "CameraFragment";

    public static Bitmap capturedImage;

    /** Longest video in ms; the editors offer durations of 1 to 10 seconds. */
    public static final int MAX_VIDEO_MS = 10000;

    /** Longest side of a decoded photo, so a camera picture and its copies fit in memory. */
    private static final int MAX_SIDE = 2048;

    final CameraDevice device = new CameraDevice();

    final MediaRecorder.OnInfoListener maxDurationListener = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                stopRecording();
            }
        }
    };

    /** Shows the preview of the camera the device has just opened. */
    abstract void startPreview(Camera camera);

    static Bundle arguments(String type, boolean add, String id, int num) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("add", add);
        bundle.putString("id", id);
        bundle.putInt("num", num);
        return bundle;
    }

    Bundle extras() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page of a ViewPager is resumed while hidden; it opens the camera once it is shown.
        if (getUserVisibleHint()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        device.release();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                openCamera();
            } else {
                device.release();
            }
        }
    }

    void openCamera() {
        if (device.open()) {
            startPreview(device.camera);
        } else {
            showToast(getResources().getString(R.string.permission_camera));
        }
    }

    void switchCamera() {
        if (device.switchCamera()) {
            openCamera();
        }
    }

    boolean startRecording() {
        return device.startRecording(getActivity(), maxDurationListener);
    }

    void stopRecording() {
        long length = device.stopRecording();
        if (length > 0 && getActivity() != null) {
            handOver(videoEditorIntent(getActivity(), extras(), device.cameraType(), device.video, length));
        }
    }

    /** Starts the editor. A chat goes back to its conversation page; other hosts close. */
    void handOver(Intent editor) {
        startNewIntent(editor);
        if (getActivity() instanceof ChatPagerActivity) {
            ((ChatPagerActivity) getActivity()).showChat();
        } else {
            getActivity().finish();
        }
    }

    /**
     * An editor opened on extras {type, add, id, num}. The editors find their mode by an extra
     * named after its own value ("status" = "status"), and read cameraType ("back"/"front").
     */
    public static Intent editorIntent(Context context, Class<?> editor, Bundle extras, String cameraType) {
        String type = extras.getString("type", "status");
        return new Intent(context, editor).putExtras(extras).putExtra(type, type)
                .putExtra("cameraType", cameraType);
    }

    /**
     * PhotoVideoRedirectActivity on a recorded video, with its thumbnail (a JPEG beside it) and
     * its length as "00:ss".
     */
    public static Intent videoEditorIntent(Context context, Bundle extras, String cameraType, File video, long lengthMs) {
        File thumb = new File(video.getPath().replaceAll("\\.mp4$", ".jpg"));
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (frame != null) {
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e(TAG, "thumbnail not saved", e);
            }
        }
        long seconds = Math.max(1, Math.round(lengthMs / 1000.0));
        return editorIntent(context, PhotoVideoRedirectActivity.class, extras, cameraType)
                .putExtra("PATH", video.getPath())
                .putExtra("THUMBNAIL", thumb.getPath())
                .putExtra("mDuration", String.format(Locale.US, "00:%02d", seconds))
                .putExtra("WHO", "Video");
    }

    /** A new file for a capture, named by the time, in the app's picture folder. */
    public static File mediaFile(Context context, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, "HUSH_" + time + suffix);
    }

    static File saveJpeg(Context context, byte[] data) {
        File file = mediaFile(context, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "photo not saved", e);
            return null;
        }
    }

    /** The picture at uri (file or content), scaled down by powers of two to MAX_SIDE; null if unreadable. */
    public static Bitmap decode(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    /**
     * One camera (back or front) and, while a video is recorded, its recorder. As the callback of
     * a SurfaceView it shows the preview there whenever both the camera and the surface exist.
     */
    public static class CameraDevice implements SurfaceHolder.Callback {
        public Camera camera;
        public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        public File video;
        MediaRecorder recorder;
        SurfaceHolder holder;
        long startedAt;

        /** False when the camera is missing, busy or not permitted. */
        public boolean open() {
            if (camera == null) {
                try {
                    camera = Camera.open(cameraId);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Camera " + cameraId + " not available", e);
                }
            }
            return camera != null;
        }

        public void release() {
            stopRecording();
            if (camera != null) {
                // GPUImage feeds its preview from this callback; it must not outlive the camera
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        /** Releases this camera and turns to the other one, if the device has two. */
        public boolean switchCamera() {
            if (Camera.getNumberOfCameras() < 2 || recorder != null) {
                return false;
            }
            release();
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            return true;
        }

        public String cameraType() {
            return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? "back" : "front";
        }

        /** Clockwise turn that makes a picture of this camera upright on a phone held upright. */
        public int orientation() {
            if (cameraId < Camera.getNumberOfCameras()) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                return info.orientation;
            }
            return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
        }

        /** Flash for the next picture; false when this camera has none. */
        public boolean setFlash(boolean on) {
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            return on;
        }

        public void preview() {
            if (camera == null || holder == null) {
                return;
            }
            try {
                // The front preview is mirrored, so it turns the other way.
                int orientation = orientation();
                camera.setDisplayOrientation(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                        ? orientation : (360 - orientation) % 360);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "preview failed", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            this.holder = holder;
            preview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            this.holder = null;
            if (camera != null) {
                camera.stopPreview();
            }
        }

        public boolean isRecording() {
            return recorder != null;
        }

        public long recordedMs() {
            return recorder == null ? 0 : SystemClock.elapsedRealtime() - startedAt;
        }

        /** Records into a new file until stopRecording; the listener hears of MAX_VIDEO_MS. */
        public boolean startRecording(Context context, MediaRecorder.OnInfoListener listener) {
            if (camera == null || recorder != null) {
                return false;
            }
            video = mediaFile(context, ".mp4");
            recorder = new MediaRecorder();
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH)) {
                recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOrientationHint(orientation());
            recorder.setOutputFile(video.getPath());
            recorder.setMaxDuration(MAX_VIDEO_MS);
            recorder.setOnInfoListener(listener);
            if (holder != null) {
                recorder.setPreviewDisplay(holder.getSurface());
            }
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "recording failed", e);
                releaseRecorder();
                return false;
            }
            startedAt = SystemClock.elapsedRealtime();
            return true;
        }

        /** Stops recording: the length in ms, or -1 when nothing usable was recorded. */
        public long stopRecording() {
            if (recorder == null) {
                return -1;
            }
            long length = recordedMs();
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no frame was written, as after a very short press
                length = -1;
            }
            releaseRecorder();
            return length;
        }

        private void releaseRecorder() {
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();
        }
    }
}
