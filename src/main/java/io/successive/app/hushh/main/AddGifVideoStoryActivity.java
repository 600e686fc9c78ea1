/*
 * Records a video of up to 10 seconds with the system camera app, builds a GIF preview from frames
 * of it and uploads the video as a story. onCreate checks permissions and starts the capture.
 * Naming the output file also stores videoPath and opens the confirm dialog. Confirming reads the
 * duration into maxDur and starts TaskSaveGIF, which writes the GIF, releases the retriever and
 * calls AddStory. AddStory turns that same dialog into a success or error state. The steps share
 * state through fields: videoPath, mediaMetadataRetriever, maxDur, sweetAlertDialog and allowed.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import app.io.com.sweetalerts.SweetAlertDialog;

import io.successive.app.hush.libs.utils.AnimatedGifEncoder;
import io.successive.app.hushh.R;
import io.successive.app.hushh.pojoModel.storiesPostGet.AddStoriesResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class AddGifVideoStoryActivity extends AppCompatActivity {

    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    /**
     * The only type for which getOutputMediaFile returns a file; any other value gives null.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Set to true by either permission check, or by a grant in onRequestPermissionsResult. No
     * shown code sets it back to false.
     */
    boolean allowed = false;
    /**
     * Set when the output file is named, read when posting and uploading, and reset to empty by
     * finish and by the upload callbacks.
     */
    public String videoPath = "";
    /**
     * Shared by the confirm handler, updateFrame and TaskSaveGIF. It must hold an open data source
     * until the task has read every frame.
     */
    MediaMetadataRetriever mediaMetadataRetriever=null;
    /**
     * Video length in microseconds, the unit getFrameAtTime takes.
     */
    long maxDur;
    /**
     * Raw duration string in milliseconds, as the retriever reports it.
     */
    String DURATION;
    private Uri fileUri;
    SweetAlertDialog sweetAlertDialog;
    Bundle translateBundle;
    ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_story);
        // Recording starts here only if camera permission is already held. A later grant in
        // onRequestPermissionsResult sets allowed and starts it.
        if(askForCameraPermission())
        recordVideo();
        askForStoragePermission();
    }

    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.putExtra(MediaStore.ACTION_VIDEO_CAPTURE,10); // 10s
        // The limit is in seconds, so capture stops at 10 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);

        // start the video capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    public void Back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        videoPath = "";
        overridePendingTransition(R.animator.slide_in_right,
                R.animator.slide_out_right);
    }

    public void showPostVideoDialog() {
        SweetAlertDialog dialogPost = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialogPost.setTitleText(getResources().getString(R.string.dialog_video_alert));
        dialogPost.setCancelText(getResources().getString(R.string.dialog_delete_cancel));
        dialogPost.setConfirmText(getResources().getString(R.string.dialog_video_yes));
        dialogPost.showCancelButton(true);

        // Cancelling turns the dialog into an error notice with no listeners, so the next tap only
        // closes it.
        dialogPost.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.
                        setTitleText(getResources().getString(R.string.dialog_cancelled)).
                        setContentText(getResources().getString(R.string.dialog_video_cancelled)).
                        setConfirmText(getResources().getString(R.string.dialog_btn_ok)).
                        showCancelButton(false).
                        setCancelClickListener(null).
                        setConfirmClickListener(null).
                        changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        });
        // Confirming keeps the same dialog on screen as a progress view; the GIF task and the
        // upload later change its state.
        dialogPost.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetAlertDialog sDialog) {
                // progress bar visible
                sDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                sDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.orange_btn_bg_color));
                sDialog.setTitleText(getResources().getString(R.string.dialog_posting_story));
                sDialog.setCancelClickListener(null);
                if (!videoPath.equals("")) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever = retriever;
                    try {
                        Uri uri = Uri.parse(videoPath);
                        retriever.setDataSource(getBaseContext(), uri);
                        mediaMetadataRetriever=retriever;
                        DURATION = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        Log.e("DURATION",DURATION+" ms");
                        // Milliseconds to microseconds: a DURATION of "10000" gives maxDur
                        // 10,000,000.
                        maxDur = (long) (Double.parseDouble(DURATION) * 1000.0);
                        updateFrame();
                        if(mediaMetadataRetriever!=null){
                            new TaskSaveGIF(sDialog).execute();
                        }
                    }catch(RuntimeException ex){
                        ex.printStackTrace();
                        releaseRetriever(retriever);
                        Toast.makeText(AddGifVideoStoryActivity.this, "Something Wrong!", Toast.LENGTH_LONG).show();
                        showPostError(sDialog);
                    }
                }
            }
        });
        dialogPost.show();

    }

    /**
     * returning video file
     */
    private File getOutputMediaFile(int type) {

        // External pictures directory
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "/");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the directory cannot be created, no file is named, no path is stored and no
            // dialog opens.
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_VIDEO) {
            // The name has a timestamp down to the second, so two recordings in the same second
            // get the same path.
            mediaFile = new File(mediaStorageDir.getPath() + "/"
                    + "VID_" + timeStamp + ".mp4");
            videoPath = mediaFile.getPath();
            Log.e("video path", videoPath);
            // The confirm dialog opens as soon as the file is named, which is when recordVideo
            // builds the capture intent, before the camera app returns.
            showPostVideoDialog();
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Sends the recorded video, not the GIF, to the server as a multipart story request. The
     * dialog passed in is the one shown since confirm, and it is updated when the reply arrives.
     */
    private void AddStory(final SweetAlertDialog sDialog) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        String datetime = simpleDateFormat.format(calendar.getTime());
        Log.e("date time", datetime);

        RetroInterface apiServices = RetroClient.getApiServices();

        // Every text field is sent as a plain-text part; latitude and longitude are fixed at "10".
        RequestBody userID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(CommonUtils.USER_ID(this)));
        RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), CommonUtils.USER_NAME(this));
        RequestBody dateTime = RequestBody.create(MediaType.parse("text/plain"), datetime);
        RequestBody latitude = RequestBody.create(MediaType.parse("text/plain"), "10");
        RequestBody longitude = RequestBody.create(MediaType.parse("text/plain"), "10");
        RequestBody storyType = RequestBody.create(MediaType.parse("text/plain"), HushConstants.STORY_TYPE_VIDEO);
        File file = new File(videoPath);
        RequestBody videoImage = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The video file goes under the form field name "image".
        MultipartBody.Part video = MultipartBody.Part.createFormData("image", file.getName(), videoImage);
        File fileThumb = new File("");
        // The thumbnail part is empty: a file with no name cannot be read.
        RequestBody thumbImage = RequestBody.create(MediaType.parse("video/*"), "");
        MultipartBody.Part thumb = MultipartBody.Part.createFormData("thumb", fileThumb.getName(), thumbImage);

        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks on the
        // main thread, so they can change the dialog directly.
        Call<AddStoriesResponse> call = apiServices.addStory(userID, video, thumb, userName, dateTime, latitude, longitude, storyType, token);
        call.enqueue(new Callback<AddStoriesResponse>() {
            @Override
            public void onResponse(Call<AddStoriesResponse> call, Response<AddStoriesResponse> response) {
                // Only status 1 switches the dialog to success. A 2xx reply with any other status
                // turns the dialog into an error notice and leaves videoPath as it is.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        Log.e("delete", "delete" + String.valueOf(response.body()));
                        sDialog.setTitleText(getResources().getString(R.string.dialog_posted)).
                                setContentText(response.body().getMessage()).
                                setConfirmText(getResources().getString(R.string.dialog_btn_ok)).
                                showCancelButton(false).
                                setCancelClickListener(null).
                                changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Only this success path ends the activity; the error paths leave
                                // it open.
                                sDialog.dismiss();
                                videoPath = "";
                                finish();
                            }
                        });
                    } else {
                        showPostError(sDialog);
                    }
                } else {
                    // A non-2xx reply clears videoPath and turns the dialog into an error notice.
                    videoPath = "";
                    showPostError(sDialog);
                }

            }

            @Override
            public void onFailure(Call<AddStoriesResponse> call, Throwable t) {
                // On a network failure the dialog is closed, the path is cleared and a separate
                // alert is shown.
                sDialog.dismiss();
                videoPath = "";
                AlertDialogs.showAlert(AddGifVideoStoryActivity.this, getResources().getString(R.string.error_occurred));

            }
        });
    }

    /**
     * A failing release is logged and not rethrown, so the callers carry on.
     */
    private void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a dialog into an error notice whose OK button only closes it.
     */
    private void showPostError(SweetAlertDialog sDialog) {
        sDialog.setTitleText(getResources().getString(R.string.error_occurred)).
                setConfirmText(getResources().getString(R.string.dialog_btn_ok)).
                showCancelButton(false).
                setCancelClickListener(null).
                setConfirmClickListener(null).
                changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    private void updateFrame() {
        long timeDiff = maxDur * maxDur / 100;
        mediaMetadataRetriever.getFrameAtTime(timeDiff);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // if the result is capturing video
        if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {

                // user cancelled recording
                Toast.makeText(this,
                        getResources().getString(R.string.text_video_cancelled),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Builds the GIF off the UI thread and writes it to the root of external storage. The result
     * string is shown as a toast, then the story is posted with the dialog the task keeps.
     */
    public class TaskSaveGIF extends AsyncTask<Void, Integer, String> {
        /**
         * Stores the dialog in the activity field so onPostExecute can hand it to AddStory. The
         * toast runs on the thread that creates the task, which here is the UI thread.
         */
        public TaskSaveGIF(SweetAlertDialog sDialog) {
            sweetAlertDialog = sDialog;
            Toast.makeText(AddGifVideoStoryActivity.this, "Generate GIF animation", Toast.LENGTH_LONG).show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            // The name is the current time in milliseconds followed by "Hush.GIF", in the root of
            // external storage.
            File file = new File(extStorageDirectory, System.currentTimeMillis() + "Hush.GIF");
            try {
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(file));

                    bos.write(genGIF());
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // An unopenable file returns its message as the result, so the toast shows it
                    // and the upload still runs.
                    return e.getMessage();
                } finally {
                    if (bos != null) {
                        bos.close();
                    }
                }

                // The returned string is only shown as a toast; the GIF path is not kept anywhere
                // else.
                return file.getAbsolutePath() + " Saved";

            } catch (IOException e) {
                e.printStackTrace();
                return e.getMessage();
            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, whatever the result, so the upload
            // starts even when the GIF could not be saved.
            Toast.makeText(AddGifVideoStoryActivity.this, result, Toast.LENGTH_LONG).show();
            // Released only after genGIF has read all its frames, since the task reads from the
            // same retriever.
            releaseRetriever(mediaMetadataRetriever);
            AddStory(sweetAlertDialog);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateFrame();
        }

        /**
         * Builds the GIF in memory with a one-second delay between frames. It takes frames at 0%,
         * 10% and so on up to 90% of maxDur, then one at maxDur, 11 frames in all. For maxDur
         * 10,000,000 the times are 0, 1,000,000 … 9,000,000 and 10,000,000.
         */
        private byte[] genGIF() {
            ByteArrayOutputStream byteArrayOutputStream = null;
            AnimatedGifEncoder encoder = null;
            byteArrayOutputStream = new ByteArrayOutputStream();

            encoder = new AnimatedGifEncoder();
            encoder.setDelay(1 * 1000); // 1 seconds
            encoder.start(byteArrayOutputStream);

            Bitmap eachFrame;
            int eachStep = 10;
            int percent = 0;
            long eachTime;

            // one frame every 10% of the video duration
            while (percent < 100) {
                // maxDur * percent with percent at most 90 stays within long range for any real
                // video length.
                eachTime = maxDur * percent / 100;
                eachFrame = mediaMetadataRetriever.getFrameAtTime(eachTime);
                encoder.addFrame(eachFrame);

                publishProgress(percent);
                percent += eachStep;
            }

            // The loop stops before 100%, so the last frame is taken here.
            eachTime = maxDur;
            eachFrame = mediaMetadataRetriever.getFrameAtTime(eachTime);
            encoder.addFrame(eachFrame);
            publishProgress(100);

            // Writes the GIF trailer; the bytes are complete only after this call.
            encoder.finish();

            return byteArrayOutputStream.toByteArray();
        }
    }

    /**
     * Returns true when camera permission is already held or the API level is below 23, where it
     * is granted at install. Otherwise it starts request 101 and returns the current allowed
     * value, which is false on a first launch.
     */
    public boolean askForCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(AddGifVideoStoryActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // Both branches send the same request, so the rationale check does not change what
                // is asked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(AddGifVideoStoryActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(AddGifVideoStoryActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA ,Manifest.permission.CAPTURE_SECURE_VIDEO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA , Manifest.permission.CAPTURE_SECURE_VIDEO_OUTPUT, Manifest.permission.WRITE_EXTERNAL_STORAGE},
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

    /**
     * Same pattern as the camera check, with request 102. onCreate ignores its return value.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(AddGifVideoStoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(AddGifVideoStoryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(AddGifVideoStoryActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            102);
                } else {
                    ActivityCompat.requestPermissions(AddGifVideoStoryActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                            102);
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
            case 101:
                // Only grantResults[0] decides; for request 101 that is RECORD_AUDIO, the first
                // permission in the array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                    // Starting capture here covers the case where onCreate skipped it while
                    // waiting for the grant.
                    recordVideo();
                } else {
                    AlertDialogs.showAlert(this, getResources().getString(R.string.permission_camera));
                }
                break;
            case 102:
                // For request 102 the first result is WRITE_EXTERNAL_STORAGE. A grant only sets
                // allowed and starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                } else {

                    AlertDialogs.showAlert(this, getResources().getString(R.string.permission_camera));
                }
                break;
        }

    }
}
