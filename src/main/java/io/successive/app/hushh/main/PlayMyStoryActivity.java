/*
 * Plays a list of stories in a full-screen pager, moving to the next page when each page's own
 * duration runs out while a donut progress animation fills. The list, start page and owner id come
 * from the static fields playlist, POS and USERID, which must be set before the activity starts.
 * setSlider builds the adapter from them; pageActions then runs for the start page and on every
 * page change, filling the labels, reporting the story as seen and restarting the timer. When
 * USERID differs from the current user, the trash, save and seen-by controls are hidden; otherwise
 * save queues a DownloadManager download, trash opens a delete dialog and tapping the description
 * fetches the seen list before opening SeenListStoryActivity.
 */
package io.successive.app.hushh.main;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.pagerSlider.AutoScrollViewPager;
import io.successive.app.hush.libs.utils.swipe.OnSwipeTouchListener;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.PlayStoriesData;
import io.successive.app.hushh.dataModel.SeenStoryListData;
import io.successive.app.hushh.pojoModel.seenStoryList.GetSeenListResponse;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryRequest;
import io.successive.app.hushh.pojoModel.seenStoryList.SeenStoryResponse;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class PlayMyStoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.rlPlayStories)
    RelativeLayout rlPlayStories;
    @BindView(R.id.description_layout)
    RelativeLayout description_layout;
    @BindView(R.id.slider)
    AutoScrollViewPager mPagerSlider;
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;
    @BindView(R.id.usernameTV)
    TextView usernameTV;
    @BindView(R.id.postedOnTV)
    TextView postedOnTV;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.trashIV)
    ImageView trashIV;
    @BindView(R.id.saveIV)
    ImageView saveIV;
    @BindView(R.id.avloadingIndicatorViewSave)
    AVLoadingIndicatorView avloadingIndicatorViewSave;
    /**
     * Shared by reference with the adapter, so a removal in AfterDelete changes what the pager
     * shows once notifyDataSetChanged runs.
     */
    public static List<PlayStoriesData> playlist;
    /**
     * Index of the page shown first; setSlider reads it once.
     */
    public static int POS;
    /**
     * Compared with CommonUtils.USER_ID; a mismatch hides the trash, save and seen-by controls on
     * every page.
     */
    public static int USERID;
    SlideImagesVideosAdap adapter;
    /**
     * Seconds for the current page, parsed from the story's mDuration string and multiplied by
     * 1000 for the animator and timer.
     */
    public int mDuration;
    CountDownTimer countDownTimer;
    AnimatorSet progressAnim;
    /**
     * Starts false and is only ever set to true, either by askForStoragePermission or by a granted
     * request result.
     */
    boolean allowed;
    /**
     * Position captured when save is tapped, so the download uses that story even if the pager
     * moves while the task runs.
     */
    int index;
    /**
     * Set to 1 when a seen-list request starts and back to 0 when its list opens or the request
     * does not succeed. While it is 1,
     * taps on the description are ignored.
     */
    int seenListPending=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_my_story);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity=this;
        bind();
        setSlider();

    }

    /**
     * Restarts the page clock: cancels any running timer and animation, then starts a fresh pair
     * of the same length. For mDuration "5", both run 5000 ms; onTick fires every 500 ms but does
     * nothing.
     */
    private void setTimer(int position) {
        Log.e("POST",position+"fdf");
        // only one page timer may run at a time
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressAnim != null) {
            progressAnim.cancel();
        }
        // Throws NumberFormatException if the duration string is not a decimal integer.
        mDuration = Integer.parseInt(playlist.get(position).mDuration);
        AnimatorSet set=(AnimatorSet) AnimatorInflater.loadAnimator(this,R.animator.progress_anim);
        set.setInterpolator(new DecelerateInterpolator());
        set.setTarget(mDonutProgress);
        set.setDuration(mDuration * 1000);
        set.start();
        progressAnim = set;

        countDownTimer = new CountDownTimer(mDuration * 1000, 500) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {

                // With 3 stories, the timer for page 2 calls setCurrentItem(3) and then finish(),
                // because 2 equals size-1. For earlier pages, the page change reaches
                // onPageSelected, which starts the next page's timer.
                if (position<playlist.size()){
                    mPagerSlider.setCurrentItem(position+1);
                    Log.e("PagerSlider",position+"    sdf");
                    if (position==playlist.size()-1){
                        finish();
                    }
                }

            }
        }.start();
    }

    /**
     * The adapter and start page are set before the listener is attached, so the initial
     * setCurrentItem does not reach onPageSelected; pageActions is called directly instead. The
     * setTimer call after it cancels and restarts the timer that pageActions just started.
     */
    public void setSlider() {
        adapter=new SlideImagesVideosAdap(this,playlist);
        mPagerSlider.setAdapter(adapter);
        mPagerSlider.setPageTransformer(true,new AccordionTransformer());
        mPagerSlider.setCurrentItem(POS);
        mPagerSlider.setOnPageChangeListener(this);
        pageActions(POS);
        setTimer(POS);
        postedOnTV.setTypeface(Fonts.boldText(this));
        usernameTV.setTypeface(Fonts.boldText(this));
    }

    /**
     * Removes the story at position from the shared list. Because getItemPosition returns
     * POSITION_NONE, notifyDataSetChanged rebuilds every page. When the list becomes empty, the
     * activity closes.
     */
    public void AfterDelete(int position){
        playlist.remove(position);
        adapter.notifyDataSetChanged();
        mPagerSlider.arrowScroll(View.FOCUS_RIGHT);
        if (playlist.size()==0){
        finish();
        }

    }

    @OnClick(R.id.saveIV)
    void Save(){
        if (askForStoragePermission()){
            index=mPagerSlider.getCurrentItem();
            // The URL passed here is not read by doInBackground, which looks up the story through
            // index instead.
            new DownloadFileFromURL().execute(playlist.get(mPagerSlider.getCurrentItem()).mStories);
        }
    }
    @OnClick(R.id.trashIV)
    void Delete(){
        AlertDialogs.showDeleteStoryDialog(this,playlist.get(mPagerSlider.getCurrentItem()).mStoryId,mPagerSlider.getCurrentItem());
        Toast.makeText(getApplicationContext(),""+mPagerSlider.getCurrentItem(), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.description)
    void SeenBy(){
        if (seenListPending ==0) {
            seenListPending=1;
            Toast.makeText(getApplicationContext(),""+mPagerSlider.getCurrentItem(), Toast.LENGTH_SHORT).show();
            SeenListStoryActivity.seenList = new ArrayList<>();
            SeenListStoryActivity.seenList.clear();
            showSeenList(playlist.get(mPagerSlider.getCurrentItem()).mStoryId);
        }
    }

    @Override
    public void finish() {
        countDownTimer.cancel();
        overridePendingTransition(0,R.animator.slide_down_anim);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reports the current user as a viewer of storyId. The result is only logged, and failures are
     * ignored.
     */
    private void SeenStory(int storyId){
        String token= SharedpreferenceUtility.getInstance(PlayMyStoryActivity.this).getString("token");
        RetroInterface apiServices= RetroClient.getApiServices();
        SeenStoryRequest seenStoryRequest=new SeenStoryRequest();
        seenStoryRequest.setSeenUserId(CommonUtils.USER_ID(this));
        seenStoryRequest.setStoryId(storyId);
        apiServices.SetSeenStory(seenStoryRequest,token).enqueue(new Callback<SeenStoryResponse>() {
            @Override
            public void onResponse(Call<SeenStoryResponse> call, Response<SeenStoryResponse> response) {
                if (response.body() != null && response.body().getStatus() == 1){
                    Log.e("seen","seen");
                }
            }

            @Override
            public void onFailure(Call<SeenStoryResponse> call, Throwable t) {

            }
        });
    }

    /**
     * On status 1, copies each entry's id, name and IMAGE_URL-prefixed profile image into the
     * shared seen list, then opens the list screen. The pending flag is cleared on every path;
     * only a network failure shows an alert.
     */
    private void showSeenList(int storyId){

        final String token= SharedpreferenceUtility.getInstance(PlayMyStoryActivity.this).getString("token");
        RetroClient.getApiServices().getStorySeenList(CommonUtils.USER_ID(this),storyId,token).enqueue(new Callback<GetSeenListResponse>() {
            @Override
            public void onResponse(Call<GetSeenListResponse> call, Response<GetSeenListResponse> response) {
                if (response.body() != null && response.body().getStatus()==1) {
                    for (int i=0;i<response.body().getMessage().size();i++){
                        SeenListStoryActivity.seenList.add(new SeenStoryListData(response.body().getMessage().get(i).getId(),
                                response.body().getMessage().get(i).getName(),HushConstants.IMAGE_URL + response.body().getMessage().get(i).getProfileImage()));

                    }
                    seenListPending=0;
                    startActivity(new Intent(PlayMyStoryActivity.this, SeenListStoryActivity.class),translateBundle);
                } else {
                    seenListPending=0;
                }
            }
            @Override
            public void onFailure(Call<GetSeenListResponse> call, Throwable t) {
                seenListPending=0;
                showAlert(getResources().getString(R.string.alert_no_seen));
            }
        });

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageActions(position);
    }

    /**
     * Does nothing for an empty list, and the timer is not restarted either.
     */
    private void pageActions(int position){
        if(playlist.size()!=0) {
        if (position<playlist.size()) {
            if (USERID != CommonUtils.USER_ID(this)) {
                trashIV.setVisibility(View.GONE);
                saveIV.setVisibility(View.GONE);
                description_layout.setVisibility(View.GONE);
                avloadingIndicatorViewSave.hide();
            }
            postedOnTV.setText(playlist.get(position).mDateTime);
            usernameTV.setText(playlist.get(position).mFriendName);
            mDescription.setText(getResources().getString(R.string.text_seen_by) + " " + playlist.get(position).mSeenCount);
            //seen status
            if (InternetConnection.checkConnection(this)) {
                // The owner check reads the first story for every page, so one comparison decides
                // whether any page is reported as seen.
                if (!playlist.get(0).mUserId.equals(CommonUtils.USER_ID(this))) {
                    SeenStory(playlist.get(position).mStoryId);
                }
            } else {
                InternetConnection.showSnack(this, false, rlPlayStories);
            }
        }
        setTimer(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one page per story from the same list object as the activity's playlist.
     */
    public class SlideImagesVideosAdap extends PagerAdapter {
        Context mContext;
        List<PlayStoriesData> playlist;
        LayoutInflater mLayoutInflater;

        public SlideImagesVideosAdap(Context context,List<PlayStoriesData> productDatas) {
            this.mContext = context;
            this.playlist=productDatas;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return playlist.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-create every page on
            // notifyDataSetChanged, so a deleted story's page disappears.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The root of custom_story_play must be a RelativeLayout, or this cast throws
            // ClassCastException.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.custom_story_play, container, false);
            ImageView imageView = itemView.findViewById(R.id.image_story);
            Glide.with(activity).load(playlist.get(position).mStories).apply(RequestOptions.circleCropTransform()).into(imageView);
            // Swiping down closes the player, and a single tap jumps to the next page, which
            // restarts the timer through onPageSelected. Left, right and up swipes do nothing
            // here.
            imageView.setOnTouchListener(new OnSwipeTouchListener(mContext) {
                @Override
                public void onSwipeRight() {
                }
                @Override
                public void onSwipeLeft() {
                }
                @Override
                public void onSwipeTop() {
                }
                @Override
                public void onSwipeBottom() {
                    ((PlayMyStoryActivity) mContext).finish();
                }
                @Override
                public void onSingleTap() {
                    mPagerSlider.setCurrentItem(position+1);
                }
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return super.onTouch(v, event);
                }
            });

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * Below API 23 it returns true at once. Otherwise it returns true if write permission is
     * granted; if not, it requests read and write with code 101 and returns the current allowed
     * value, which is false unless a grant was recorded earlier.
     */
    public boolean askForStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
                else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }else {
                allowed = true;
            }
        }else {
            allowed=true;
        }
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
            // Only grantResults[0] is checked, which is the read permission given the order of the
            // request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                allowed=true;
            } else {
                showAlert(getResources().getString(R.string.permission_storage));
            }
        }
    }

    /**
     * onPreExecute swaps the save button for a loading indicator, doInBackground enqueues the
     * download and onPostExecute swaps them back. The system downloads the file later, so the
     * button returns as soon as the request is queued, not when the file arrives.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avloadingIndicatorViewSave.setVisibility(View.VISIBLE);
            saveIV.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),""+mPagerSlider.getCurrentItem(), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                File sdImageMainDirectory = new File(Environment.getExternalStorageDirectory() + "");
                // The name is HushStory followed by the current time in milliseconds, so repeated
                // saves get distinct files.
                String name="HushStory" + System.currentTimeMillis()+".jpg";
                File file = new File(sdImageMainDirectory,"HushImages/" + name);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }


                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(playlist.get(index).mStories);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The file lands in the public Pictures directory under HushImages, with the post
                // date added to the description, over mobile or Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setDescription(getResources().getString(R.string.text_created_on)+ playlist.get(index).mDateTime)
                        .
                                setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "HushImages/" + name);

                downloadManager.enqueue(request);
                // Toast must run on the UI thread, which doInBackground is not on. Any exception
                // is logged instead, and no toast is shown.
                runOnUiThread(() -> Toast.makeText(PlayMyStoryActivity.this, getResources().getString(R.string.alert_image_saved), Toast.LENGTH_SHORT).show());
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            avloadingIndicatorViewSave.hide();
            saveIV.setVisibility(View.VISIBLE);

        }

    }
}
