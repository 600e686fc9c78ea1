/*
 * Shared base for the app's screens. On creation it keeps the soft keyboard hidden, builds the
 * slide-in animation bundle that startNewIntent uses, opens the private preferences store and
 * stores itself in activity, which every dialog and toast helper uses as its context. The
 * overridden finish plays a matching slide-out, so back presses and explicit finishes animate the
 * same way. Two progress dialogs are cached in fields and reused between their show and hide
 * calls. A nested AsyncTask runs downloadFile off the main thread, and addBubble and onTouch
 * together let the user drag an added EditText up and down inside a RelativeLayout.
 */
package io.successive.app.hushh.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.io.com.sweetalerts.SweetAlertDialog;

import butterknife.ButterKnife;

import io.successive.app.hushh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

@SuppressLint("NewApi")
public class BaseActivity extends AppCompatActivity implements View.OnTouchListener{

    /**
     * Written only by getFilePath and starts empty.
     */
    public String filePath="";
    /**
     * Assigned to this in onCreate and null before that, so the dialog and toast helpers must not
     * run earlier.
     */
    public Activity activity;
    /**
     * Options passed to startActivity by startNewIntent. It is built once in each onCreate.
     */
    public Bundle translateBundle;
    public SharedPreferences mPreferences;
    public SharedPreferences.Editor mEditor;
    /**
     * Created on the first showloadingDialog call and then reused, so it keeps the title from that
     * first call.
     */
    SweetAlertDialog mDialog;
    /**
     * Once created, this field is never reset, so showProgressTextDialog creates and shows a
     * dialog only on its first call.
     */
    SweetAlertDialog mProgressDialog=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even if an input field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Enter animation for screens started through startNewIntent. The overridden finish
        // supplies the reverse slide.
        translateBundle = ActivityOptions.
                makeCustomAnimation(getApplicationContext(), R.animator.slide_in_left, R.animator.slide_out_left).toBundle();
        mPreferences = getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE);
        activity = this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before the activity uses it, so the Calligraphy library can apply its
        // fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * Subclasses call this after setContentView so ButterKnife can find the annotated views.
     * Binding before the layout is set finds nothing.
     */
    protected void bind() {
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish after the default back handling makes the overridden finish and its
        // slide-out transition run.
        this.finish();

    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish to replace the default exit animation with the right-hand
        // slide.
        overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_right);
    }

    /**
     * On first use, builds a progress dialog with this title that cannot be cancelled and has an
     * orange bar. Later calls ignore the new title and show the same instance again.
     */
    public void showloadingDialog(final String title) {

            if(mDialog==null)
            {
                mDialog = new
                        SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
                mDialog.setCancelable(false);
                mDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.orange_btn_bg_color));
            }
             mDialog.show();

    }


    public void hideloadingDialog()
    {
        // Dismisses the dialog but keeps the instance, so the next showloadingDialog reuses it.
        if (mDialog != null) {
            mDialog.dismiss();
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {

        }
        return true;
    }


    /**
     * Resizes the surface to the video's proportions while staying inside the surface's current
     * size. Example: a 1080x1920 surface with a 1920x1080 video gives scales 0.5625 and 1.78, so
     * the else branch runs with width 1080 and height 1080/1.778 = 607. Call it only once the
     * player reports its video size, because zero dimensions make the ratios infinite or NaN.
     */
    void handleAspectRatio(SurfaceView mSurface, MediaPlayer mediaPlayer) {
        int surfaceWidth = mSurface.getWidth();
        int surfaceHeight = mSurface.getHeight();

        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        float videoProportion = videoWidth / videoHeight;

        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();

        // The axis that needs the smaller scale limits the size, so the whole video fits without
        // cropping.
        if ((float) surfaceWidth / videoWidth > (float) surfaceHeight / videoHeight) {
            lp.width = (int) (videoProportion * (float) surfaceHeight);
            lp.height = surfaceHeight;
        } else {
            lp.width = surfaceWidth;
            lp.height = (int) ((float) surfaceWidth / videoProportion);
        }
        mSurface.setLayoutParams(lp);
    }


    public void showError(String message) {
        // Each call builds a new dialog, so repeated errors show one dialog after another.
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getResources().getString(R.string.text_oops))
                .setContentText(message)
                .show();
    }

    public void showSuccessAlert(String message) {

        new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(getResources().getString(R.string.text_success))
                .setContentText(message)
                .show();
    }


    /**
     * Shows a long toast that uses the custom layout instead of the default look.
     * toast_custom_layout must contain textViewToast.
     */
    public void showToast(String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View toastLayout = inflater.inflate(R.layout.toast_custom_layout, null);

        TextView text = (TextView)toastLayout.findViewById(R.id.textViewToast);
        text.setText(message);
        toast.setView(toastLayout);
        toast.show();
    }


    /**
     * Use this instead of a plain startActivity to get the slide-in transition built in onCreate.
     */
    public void startNewIntent(Intent intent){

        startActivity(intent, translateBundle);

    }


    public void showAlert(String message) {
        new SweetAlertDialog(activity)
                .setTitleText(getResources().getString(R.string.dialog_title_alert))
                .setContentText(message)
                .show();
    }




    public void showProgressTextDialog(final String title) {

        if(mProgressDialog==null) {

            mProgressDialog= new
                    SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE).setTitleText(title);
            mProgressDialog.setCancelable(false);
            mProgressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.orange_btn_bg_color));
            mProgressDialog.show();
        }
    }


    public void hideProgressTextDialog(String title) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Only stores the given path in filePath and logs it. Nothing is looked up or returned.
     */
    public void getFilePath(String file_path)
    {
        filePath=file_path;
        Log.e("filePathBase",filePath);

    }




    /**
     * Shows a blocking progress dialog, calls downloadFile on a worker thread, and then dismisses
     * the dialog. The resulting path goes no further than onPostExecute, which only dismisses the
     * dialog.
     */
    public class ProgressBack extends AsyncTask<String, String, String> {
        String path, filename;
        ProgressDialog PD;

        /**
         * download_file_path is the source URL and video is the name to save under, matching
         * downloadFile's two arguments.
         */
        public ProgressBack (String download_file_path, String video)
        {
            super();
            path = download_file_path;
            filename = video;
        }

        @Override
        protected void onPreExecute() {
            PD = ProgressDialog.show(activity, null, "Please Wait ...", true);
            // The user can dismiss the dialog, but that does not stop the download task.
            PD.setCancelable(true);
        }

        @Override

        protected String doInBackground(String... args) {
            String path1  ="";
            {

                 // Runs on the background thread and gets an empty string if the download failed.
                 path1 = BaseActivity.this.downloadFile(path,filename);
            }
            return path1;
        }

        @Override
        protected void onPostExecute(String path1) {
            PD.dismiss();

        }


    }

    /**
     * Downloads sourceUrl into HushVideos/Download under the public Pictures directory, saves it
     * as Videoname and returns the absolute path, or an empty string after any IOException. It
     * blocks, so call it off the main thread, as ProgressBack does.
     */
    public String downloadFile(String sourceUrl, String Videoname)
    {
        String filepath = "";
        try {
            File outputDirectory = new File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_PICTURES)), "HushVideos");
            if (!outputDirectory.exists()) {
                // The result of mkdirs is not checked. If the directory cannot be created, the
                // error appears later as an IOException when the output file is opened.
                outputDirectory.mkdirs();
            }

            String path = outputDirectory + File.separator + "Download";
            File root = new File(path);
            // A single mkdir is enough here because the parent was created just above.
            root.mkdir();
            //create url and connect
            URL url = new URL(sourceUrl);
            HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
            ucon.setRequestMethod("GET");
            ucon.setDoOutput(false);
            // The nested finally blocks close the input stream, then the output file, then the
            // connection, each one even if an earlier step throws.
            try {
                ucon.connect();
                FileOutputStream fos = new FileOutputStream(new File(root, Videoname));
                try {
                    //this will be used in reading the data from the internet
                    InputStream is = ucon.getInputStream();
                    try {
                        int read = -1;
                        //create a buffer...
                        byte[] buffer = new byte[1024];
                        // Copies 1 KB chunks until read signals the end of the stream. If the copy
                        // fails partway, the partial file stays on disk.
                        while ((read = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                    } finally {
                        is.close();
                    }
                } finally {
                    fos.close();
                }
            } finally {
                ucon.disconnect();
            }
            // The path is built only after every stream has closed, so a returned path points to a
            // fully written file.
            filepath = root.getAbsolutePath()+"/"+Videoname;
            Log.e("filePathRoot",filepath+" called");
            return filepath;
        } catch (IOException e) {
            Log.d("Error....", e.toString());
        }
        return filepath;
    }



    /**
     * Styles the EditText as a centred white message field on a translucent background, adds it to
     * rlContentRoot and makes it draggable through onTouch. It also stores the container and field
     * that onTouch uses, so it must run before any touch on the field.
     */
    protected void addBubble(final EditText et,RelativeLayout rlContentRoot) {

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et.setLayoutParams(p);
        int padding_in_px = 5;

        et.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
        et.setTextSize(14);
        et.setTextColor(getResources().getColor(R.color.white));
        et.setHintTextColor(getResources().getColor(R.color.white));
        et.setHint("message");
        et.setGravity(Gravity.CENTER);

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {



                // Posting the request lets it run after the focus change has settled. The keyboard
                // is requested on every focus change, whether focus is gained or lost.
                et.post(new Runnable() {

                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                });


            }
        });


        et.requestFocus();
        et.setOnTouchListener(this);

        et.setBackgroundColor(getResources().getColor(R.color.appAlphaBlack));  // set transparent
        rlContentRoot.addView(et);
        this.rlContentRoot = rlContentRoot;
        this.et=et;
    }

    private RelativeLayout rlContentRoot;
    private EditText et;

    /**
     * The distance between the finger's raw Y and the view's top margin at the moment of the
     * press, so moving keeps the grab point under the finger.
     */
    private int _yDelta;

    /**
     * Example: a press at raw Y 600 on a field with top margin 200 sets _yDelta to 400, and a move
     * to 700 sets the margin to 300. The cast assumes the view sits in a RelativeLayout, as it
     * does after addBubble.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK ) {

            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                _yDelta = Y - lParams.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);


                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = Y - _yDelta;
                layoutParams.bottomMargin = -250;
                view.setLayoutParams(layoutParams);
                break;
        }
        // Redraws the container after every event, whatever its type.
        rlContentRoot.invalidate();


        // Consuming every event blocks the EditText's own touch handling, which is why the
        // keyboard is opened explicitly on release.
        return true;
    }





}
