/*
 * Shows snaps as pages of an auto-scrolling pager, opening at index POS of the static snaplist set
 * by the caller. Each page loads its image with Glide. When the image is ready, a donut progress
 * animates over the snap's duration, and a delayed task then either reports a received snap as
 * deleted or moves the pager forward. After a successful delete, the server callback emits a
 * socket notification and advances the pager, or closes the activity on the last page. All pending
 * tasks share one handler, which onDestroy clears.
 */
package io.successive.app.hushh.main;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.pagerSlider.AutoScrollViewPager;
import io.successive.app.hushh.R;
import io.successive.app.hushh.dataModel.ChatSnapData;
import io.successive.app.hushh.fragments.ChattingFragment;
import io.successive.app.hushh.pojoModel.deleteChat.DeleteChatRequest;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("NewApi")
public class PlaySnapsActivityCopy extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set by the caller before launch; POS and the page positions index into it, and AfterDelete
     * removes entries from it.
     */
    public static List<ChatSnapData> snaplist;
    public static int POS;
    SlideImagesAdap adapter;
    public int mDuration;
    /**
     * Holds the delayed end-of-snap tasks of every page, so onDestroy can drop them all at once.
     */
    private final Handler mHandler = new Handler();
    @BindView(R.id.slider)
    AutoScrollViewPager mPagerSlider;
    @BindView(R.id.rlPlayStories)
    RelativeLayout rlPlayStories;
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_snaps_copy);

        activity = this;
        bind();

        // When the snap at POS has the swipe filter, no adapter is attached, and no page is shown
        // or timed.
        if (!snaplist.get(POS).mSwipeFilter.equals("1"))
            setSlider();

    }


    /**
     * Attaches the adapter over the shared list and jumps to POS. The page-change callbacks below
     * are empty, so paging is driven by the end-of-snap tasks and the user.
     */
    public void setSlider() {
        adapter = new SlideImagesAdap(PlaySnapsActivityCopy.this, snaplist);
        mPagerSlider.setAdapter(adapter);
        mPagerSlider.setPageTransformer(true, new AccordionTransformer());
        mPagerSlider.setOnPageChangeListener(this);
        mPagerSlider.setCurrentItem(POS);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Removes a snap by index from the shared list, which is the same list the caller set,
     * refreshes the pager, and closes the activity once the list is empty.
     */
    public void AfterDelete(int pos) {
        snaplist.remove(pos);
        adapter.notifyDataSetChanged();
        if (snaplist.size() == 0) {
            this.finish();
        }
    }

    @OnClick(R.id.ivCross)
    void Cross() {
        finish();

    }

    /**
     * Every close, whether from the cross, the last snap or the delete callback, goes through here
     * and uses the slide-down exit animation.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, R.animator.slide_down_anim);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending end-of-snap task, so none of them moves the pager or sends a delete
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Pager adapter that reads the same list object as snaplist, so a change to either one shows
     * in both.
     */
    public class SlideImagesAdap extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;
        List<ChatSnapData> playlist;

        public SlideImagesAdap(Context context, List<ChatSnapData> mPlayList) {
            this.mContext = context;
            this.playlist = mPlayList;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return playlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        /**
         * Inflates one page and loads its image. The page's timing starts when the image is ready,
         * not when the page is created, so pages the pager builds ahead of time start their timers
         * early.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.custom_story_play, container, false);

            final ImageView imageView = itemView.findViewById(R.id.image_story);
            final AVLoadingIndicatorView progressBar = itemView.findViewById(R.id.avloadingIndicatorView);

            Glide.with(mContext)
                    .load(playlist.get(position).SnapImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the spinner but starts no timer, so that page
                            // stays until the user moves on.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // mDuration holds seconds as text; "5" gives a 5000 ms animation and
                            // delay, and a non-numeric value throws here.
                            mDuration = Integer.parseInt(playlist.get(position).mDuration);
                            mDonutProgress.setVisibility(View.VISIBLE);
                            mDonutProgress.setProgress(1);
                            AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(PlaySnapsActivityCopy.this,
                                    R.animator.progress_anim);
                            set.setInterpolator(new DecelerateInterpolator());
                            set.setTarget(mDonutProgress);
                            set.setDuration(mDuration * 1000);
                            set.start();
                            // once the snap's duration is over, delete a received snap or move on
                            final int delay = mDuration * 1000;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("positionnnn", position + "");
                                    // A page that is not on screen when its time runs out, such as
                                    // a preloaded neighbour, checks again after another full delay
                                    // instead of acting.
                                    if (position != mPagerSlider.getCurrentItem()) {
                                        mHandler.postDelayed(this, delay);
                                        return;
                                    }
                                    // Received snaps are deleted, and DeleteChat's callback moves
                                    // the pager on. The user's own snaps advance directly, or
                                    // close the viewer at the last index, e.g. position 2 in a
                                    // list of 3.
                                    if (playlist.get(position).UserId != CommonUtils.USER_ID(PlaySnapsActivityCopy.this)) {
                                        DeleteChat(String.valueOf(playlist.get(position).ChatId), HushConstants.DELETE_MSG);
                                    } else {
                                        if (position != playlist.size() - 1) {
                                            mPagerSlider.setCurrentItem(position + 1);
                                        } else {
                                            finish();
                                        }
                                    }
                                }
                            }, delay);
                            // Returning false lets Glide still put the drawable into imageView.
                            return false;
                        }
                    })
                    .into(imageView);

            // Replaces the calling thread's StrictMode policy with one that permits every
            // operation, and does so each time a page is created.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages must have a RelativeLayout root, because the removal casts to it.
            container.removeView((RelativeLayout) object);
        }

    }


    /**
     * Sends the delete for ChatId using the stored token, the signed-in user and
     * ChatPagerActivity.FriendID. On success it emits the socket notification and then advances
     * the pager; a failure is only logged and leaves the pager on that page.
     */
    public void DeleteChat(String ChatId, String mType) {
        String token = SharedpreferenceUtility.getInstance(this).getString("token");
        RetroInterface apiServices = RetroClient.getApiServices();
        DeleteChatRequest mRequest = new DeleteChatRequest();
        mRequest.setChatid(ChatId);
        mRequest.setUserid(String.valueOf(CommonUtils.USER_ID(this)));
        mRequest.setName(String.valueOf(CommonUtils.USER_NAME(this)));
        mRequest.setFriendId(String.valueOf(ChatPagerActivity.FriendID));
        mRequest.setDeleteKey(mType);
        apiServices.deleteChat(mRequest, token)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            JSONObject deletenotification = new JSONObject();
                            try {
                                deletenotification.put("username", CommonUtils.USER_NAME(PlaySnapsActivityCopy.this));
                                deletenotification.put("userid", String.valueOf(CommonUtils.USER_ID(PlaySnapsActivityCopy.this)));
                                deletenotification.put("friendid", ChatPagerActivity.FriendID);
                                // DELETE_IMG is sent whatever mType was.
                                deletenotification.put("deletekey", HushConstants.DELETE_IMG);
                            } catch (JSONException e) {
                                return;
                            }
                            ChattingFragment.mSocket.emit("delete notification", deletenotification);

                            Log.e("countttt", (adapter.getCount())  + " COUNT ");
                            // Checks the pager's current page, not the deleted snap's position. If
                            // it is not the last page, scrollOnce moves one page on; on the last
                            // page the activity closes, so with 3 snaps a delete while page 2 is
                            // showing closes the viewer.
                            if (mPagerSlider.getCurrentItem() != (adapter.getCount() - 1)) {
                                mPagerSlider.scrollOnce();
                            } else {
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e("conversation delete", "fails");
                    }
                });

    }
}
