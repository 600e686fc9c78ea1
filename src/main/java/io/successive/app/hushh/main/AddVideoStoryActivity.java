/*
 * Records a video story through the system camera app and posts it to the server. On create it
 * checks camera permission from API 23 on and, once granted, launches the camera with an output
 * file in the public Pictures directory. Creating that file also stores its path in videoPath and
 * opens a post-confirmation dialog, so the dialog is up before the camera returns.
 * onActivityResult sets recorded or, on cancel, dismisses the dialog and finishes; confirming the
 * dialog uploads videoPath as a multipart story and finishes after the server reports success.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import app.io.com.sweetalerts.SweetAlertDialog;

import io.successive.app.hush.libs.utils.camera.CameraPreview;
import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.storiesPostGet.AddStoriesResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class AddVideoStoryActivity extends BaseActivity {

    /**
     * This Class Records the Video
     */


    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    private Camera mCamera;
    private CameraPreview mPreview;
    MediaRecorder mMediaRecorder;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private boolean isRecording = false;
    private Uri fileUri;
    private SweetAlertDialog postDialog;

    /**
     * Static, so the last path created is shared by every instance and outlives the activity;
     * AddStory reads the file it names.
     */
    public static String videoPath = "";

    /**
     * Becomes true once camera permission is known to be granted, either at the first check or in
     * the permission result.
     */
    boolean allowed = false;

    /**
     * True once the camera has returned a recording to videoPath.
     */
    boolean recorded = false;

    ArrayList<Fragment> fragments;

    Timer timer;
    int currentCameraId = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_story);
        activity=AddVideoStoryActivity.this;
        bind();
        // With permission already held recording starts at once; otherwise
        // onRequestPermissionsResult starts it after the user grants CAMERA.
        if (askForCameraPermission()) {
            recordVideo();
        }
    }


    private boolean prepareVideoRecorder() {
        Log.e("prepareEnter", "" + mCamera);

        mMediaRecorder = new MediaRecorder();
        if (currentCameraId ==0) {
            mMediaRecorder.setOrientationHint(90);
        } else if (currentCameraId ==1) {
            mMediaRecorder.setOrientationHint(270);
        }
        // Step 1: Unlock and set camera
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        Log.e("unlock", "" + mCamera);
        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 3: Set a CamcorderProfile

        CamcorderProfile profile = CamcorderProfile.get(currentCameraId, CamcorderProfile.QUALITY_HIGH);
        mMediaRecorder.setProfile(profile);
        mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO).toString());
        mMediaRecorder.setMaxDuration(60000);
        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d("", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            Log.d("", "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;

    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();// Clear recorder configuration
            mMediaRecorder.release();// Release the recorder object
            mMediaRecorder = null;
            mCamera.lock();         // Lock camera for later use
        }
    }


    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Building this URI calls getOutputMediaFile, which also sets videoPath and opens the post
        // dialog.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO); // create a file to save the video
        // A quality of 1 asks the camera app for high quality; 0 would ask for low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  // set the video file name
        intent.putExtra(MediaStore.ACTION_VIDEO_CAPTURE, 10);
        // Caps the recording at 10 seconds, the same value AddStory sends as the story duration.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // start the video capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Cancel turns the same dialog into a notice with no listeners left. Confirm switches it to a
     * progress state, removes the cancel listener and, once a recording has returned, posts it.
     */
    public void showPostVideoDialog() {
        // The dialog is kept in postDialog so onActivityResult can close it when recording is
        // cancelled.
        SweetAlertDialog sDialog =new SweetAlertDialog(AddVideoStoryActivity.this, SweetAlertDialog.WARNING_TYPE);
        postDialog = sDialog;
        sDialog.setTitleText(getResources().getString(R.string.dialog_video_alert));
        sDialog.setCancelText(getResources().getString(R.string.dialog_delete_cancel));
        sDialog.setConfirmText(getResources().getString(R.string.dialog_video_yes));
        sDialog.showCancelButton(true);
        sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog _sDialog) {
                _sDialog.setTitleText(getResources().getString(R.string.dialog_cancelled))
                        .setContentText(getResources().getString(R.string.dialog_video_cancelled))
                        .setConfirmText(getResources().getString(R.string.dialog_btn_ok))
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);

            }
        });

        sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // From here the dialog only shows progress; the cancel listener is removed so it
                // can no longer be turned into the cancelled notice.
                sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.orange_btn_bg_color));
                sDialog.setTitleText(getResources().getString(R.string.dialog_posting_story));
                sDialog.setCancelClickListener(null);
                // If confirm is tapped while recorded is false, the dialog stays in its progress
                // state and nothing is posted.
                if (recorded) {
                    AddStory(sDialog);
                }

            }
        });

        sDialog.show();

    }

    private File getOutputMediaFile(int type) {
        // Files go straight into the root of the shared Pictures directory; if it cannot be
        // created the method returns null.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("Tag", "Oops! Failed create  directory");
                return null;
            }
        }
        // Create a media file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
            // videoPath is set before the file exists; the camera app writes to it through
            // EXTRA_OUTPUT.
            videoPath = mediaFile.getPath();
            Log.e("video path", "" + videoPath);

            // The path always contains the VID_ name and is never empty, so every video file
            // created also opens the post dialog.
            if (!videoPath.equals("")) {
                showPostVideoDialog();
            }
        } else {
            // Only MEDIA_TYPE_VIDEO is handled; any other type yields null and sets no path.
            return null;
        }
        return mediaFile;

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // A recording is kept for the post dialog; a cancellation closes the activity.
        recorded = requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE && resultCode == RESULT_OK;
        // Any other result, such as a camera error, leaves recorded false without finishing, so
        // the dialog stays up and confirm posts nothing.
        if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE && resultCode == RESULT_CANCELED) {
            // user cancelled recording
            showToast(getResources().getString(R.string.text_video_cancelled));
            if (postDialog != null && postDialog.isShowing()) {
                postDialog.dismiss();
            }
            finish();
        }
    }


    /**
     * Posts the recording as a video story. Status 1 turns the dialog to its posted state, whose
     * OK closes the dialog and the activity.
     */
    private void AddStory(final SweetAlertDialog sDialog) {
        // The session token from shared preferences goes as the last argument of addStory.
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        // The timestamp uses HushConstants.DATE_TIME_FORMAT in the device's default locale.
        String datetime = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT).format(new Date());
        // Every text field is sent as its own text/plain part of the multipart request.
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(this)));
        RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_NAME(this));
        RequestBody dateTime = RequestBody.create(MediaType.parse("text/plain"), datetime);
        // The camera stops at 10 s; the story has no filter.
        RequestBody duration = RequestBody.create(MediaType.parse("text/plain"), "10");
        RequestBody filter = RequestBody.create(MediaType.parse("text/plain"), "");
        RequestBody storyType = RequestBody.create(MediaType.parse("text/plain"), HushConstants.STORY_TYPE_VIDEO);
        File file = new File(videoPath);
        MultipartBody.Part video = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("video/*"), file));
        // No thumbnail part is sent.
        RetroClient.getApiServices().addStory(userID, video, null, userName, dateTime, duration, filter, storyType, token)
                .enqueue(new Callback<AddStoriesResponse>() {
                    @Override
                    public void onResponse(Call<AddStoriesResponse> call, Response<AddStoriesResponse> response) {
                        // Success needs both an HTTP success code and a body status of 1; anything
                        // else closes the dialog and shows an error alert.
                        if (response.isSuccessful() && response.body().getStatus() == 1) {
                            sDialog.setTitleText(getResources().getString(R.string.dialog_posted))
                                    .setContentText(response.body().getMessage())
                                    .setConfirmText(getResources().getString(R.string.dialog_btn_ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // The dialog's OK ends both the dialog and the
                                            // activity.
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        } else {
                            sDialog.dismiss();
                            showAlert(getResources().getString(R.string.error_occurred));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddStoriesResponse> call, Throwable t) {
                        // Network or conversion failures show the same error alert as a rejected
                        // response.
                        showAlert(getResources().getString(R.string.error_occurred));
                    }
                });
    }

    /**
     * Returns true at once below Marshmallow or when CAMERA is already granted. Otherwise it
     * starts request 101 for the same four permissions on both branches and returns false the
     * first time; the outcome arrives in onRequestPermissionsResult.
     */
    public boolean askForCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(AddVideoStoryActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(AddVideoStoryActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.CAPTURE_SECURE_VIDEO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(AddVideoStoryActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.CAPTURE_SECURE_VIDEO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE},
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
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // grantResults follows the requested order, so index 1 is CAMERA. A grant
                // sets allowed and starts recording.
                if (grantResults.length > 1
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                    recordVideo();
                } else {
                    // permission denied
                    showAlert(getResources().getString(R.string.permission_camera));
                }
                return;
        }
    }
}
