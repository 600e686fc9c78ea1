/*
 * Shows the captured camera image in a GPU image view, lets the user pick a filter from a
 * horizontal list and tune it with a seekbar, and on save writes the filtered render back to
 * CameraFragment.capturedImage. A filter choice goes from the list's click listener through
 * GPUImageFilterTools.changeFilter into switchFilterTo, which installs the filter and builds a
 * FilterAdjuster for it; seekbar moves then reach that adjuster through valueChanged. The filter,
 * adjuster, image view and seekbar are static, so every instance of the activity and any caller of
 * switchFilterTo share them.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hush.libs.utils.gpu.GPUImageFilterTools;
import io.successive.app.hush.libs.utils.gpu.UtilsFilters;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.FiltersCustomAdapter;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.utils.BaseActivity;

import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@SuppressLint("NewApi")
public class StoryFilterActivity extends BaseActivity implements OnSeekbarChangeListener {

    private static final String TAG = "StoryFilterActivity";

    @BindView(R.id.lnFilterMsin)
    RelativeLayout lnFilterMsin;
    HashMap<String, GPUImageFilterTools.FilterType> map;

    @BindView(R.id.recyclerviewFilters)
    RecyclerView recyclerviewFilters;

    /**
     * Built anew for each filter installed by switchFilterTo; it stays null until then, which
     * valueChanged checks before adjusting.
     */
    private static GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    public static CrystalSeekbar seekBar;

    @BindView(R.id.filter_image)
    ImageView filter_ImageView;

    /**
     * Taken from the "val" intent extra, defaulting to 0; it decides which overlay views the click
     * handler touches and which flag changeFilter receives.
     */
    private int val = 0;

    @BindView(R.id.hushBg)
    ImageView hushBg;

    private static GPUImageFilter mFilter;

    private static GPUImageView mGPUImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_filter);
        activity = this;
        // init reads recyclerviewFilters, a bound field, so binding has to happen before it.
        bind();
        // Read before the adapter is built, because the adapter receives it as well as the click
        // handler.
        val = getIntent().getIntExtra("val", 0);
        init();
        Log.e("val", val + " call");
        recyclerviewFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewFilters.setAdapter(new FiltersCustomAdapter(val, map, this, UtilsFilters.filtersName));

    }


    private void init() {
        // Clearing the shared filter state leaves mFilter null, so switchFilterTo always installs
        // the first filter chosen here, even one of the same class as a filter left over from an
        // earlier instance.
        mFilter = null;
        mFilterAdjuster = null;
        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mGPUImageView.setImage(CameraFragment.capturedImage);
        seekBar = (CrystalSeekbar) findViewById(R.id.filterSeekbar);
        seekBar.setOnSeekbarChangeListener(this);
        recyclerviewFilters.addOnItemTouchListener(new RecyclerItemClickListener(activity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions 0 and 1 are special only when val is 1. Both hide the seekbar
                        // and restore the unfiltered image; position 0 then shows the filter
                        // drawable overlay and sets isSwipeFilter, and position 1 hides the
                        // overlays. Any other position or val shows the seekbar, clears
                        // isSwipeFilter and hides the overlays, and switchFilterTo may hide the
                        // seekbar again if the new filter cannot be adjusted.
                        if (position <= 1 && val == 1) {
                            seekBar.setVisibility(View.GONE);
                            mGPUImageView.setImage(CameraFragment.capturedImage);
                            if (position == 0) {
                                StoryEditImageActivity.isSwipeFilter = true;
                                if (val != 2) {
                                    StoryEditImageActivity.edit_image.setImageResource(R.drawable.filter);
                                }
                                filter_ImageView.setImageResource(R.drawable.filter);
                                if (val != 2) {
                                    StoryEditImageActivity.edit_image.setVisibility(View.VISIBLE);
                                }
                                filter_ImageView.setVisibility(View.VISIBLE);
                            } else {
                                StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                                filter_ImageView.setVisibility(View.GONE);
                            }
                        } else {
                            StoryEditImageActivity.isSwipeFilter = false;
                            seekBar.setVisibility(View.VISIBLE);
                            if (val != 2) {
                                StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                            }
                            filter_ImageView.setVisibility(View.GONE);
                        }
                        // Both branches ask for the filter at the clicked position and pass it to
                        // switchFilterTo; they differ only in the second flag, which is true only
                        // when val is 2.
                        if (val == 2) {
                            Log.e("valelse", "" + val);
                            GPUImageFilterTools.changeFilter(false,true,activity,position,new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                                @Override
                                public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                                    switchFilterTo(filter);
                                }
                            });
                        } else {
                            Log.e("valif", "" + val);
                            GPUImageFilterTools.changeFilter(false,false,activity,position,new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                                @Override
                                public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                                    switchFilterTo(filter);
                                }
                            });
                        }
                    }
                }));
    }

    /**
     * Installs the filter only if none is installed yet, or if it is non-null and of a different
     * class from the current one, so choosing a filter of the same class twice keeps the existing
     * instance and its adjusted strength. Each installed filter gets a new FilterAdjuster, and the
     * seekbar is shown only when that adjuster can adjust.
     */
    public static void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
            seekBar.setVisibility(mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void valueChanged(Number value) {
        // Seekbar moves made before any filter is installed change nothing, but the view is still
        // asked to re-render.
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(value.intValue());
        }
        mGPUImageView.requestRender();
    }

    @Override
    protected void onDestroy() {
        // The view and seekbar are static, so a newer instance may already have replaced them in
        // its init. They are cleared only while they still belong to this instance, which keeps an
        // old instance's destruction from nulling the live screen's views.
        if (mGPUImageView == findViewById(R.id.gpuimage)) {
            mGPUImageView = null;
            seekBar = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.cancleIV)
    public void Cancel(){
        finish();
    }

    @OnClick(R.id.saveIV)
    public void SelectFilter()
    {
        // capture() renders the current filtered frame to a bitmap, which replaces the shared
        // captured image that other screens read.
        try {
            CameraFragment.capturedImage = mGPUImageView.capture();
        } catch (InterruptedException e) {
            // If the capture is interrupted, the previous image stays in place and the activity
            // still closes.
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Back presses are consumed with no action, so the screen closes only through the cancel or
     * save buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
