/*
 * Shows the camera's captured bitmap in a GPUImageView and lets the user pick a filter from a
 * horizontal list, with a seek bar to tune filters that can be adjusted. A tap on a list entry
 * asks GPUImageFilterTools.changeFilter for a filter, which comes back through switchFilterTo. The
 * same tap sets the marker icons on StoryEditImageActivity.edit_image and filter_ImageView, the
 * seek bar, StoryEditImageActivity.isSwipeFilter and, for the password entry, a dialog that flips
 * StoryEditImageActivity.isPassOn. Save writes the filtered capture back to
 * CameraFragment.capturedImage or sets isBgHush, and cancel closes without writing anything.
 */
package io.successive.app.hushh.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import io.successive.app.hush.libs.utils.animations.FadeInAnimator;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hush.libs.utils.gpu.GPUImageFilterTools;
import io.successive.app.hush.libs.utils.gpu.UtilsFilters;
import io.successive.app.hushh.R;
import io.successive.app.hushh.adapters.FiltersChatCustomAdapter;
import io.successive.app.hushh.fragments.CameraFragment;
import io.successive.app.hushh.recycler.RecyclerItemClickListener;
import io.successive.app.hushh.settingsActivities.ChatSettingsActivity;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.Fonts;

import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@SuppressLint("NewApi")
public class ChatEditFilterActivity extends BaseActivity implements OnSeekbarChangeListener {

    /**
     * These are static. Each visit starts with no filter set, and switchFilterTo compares against
     * the current one.
     */
    private static GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    public static CrystalSeekbar seekBar;
    Bitmap capturedImage;
    Dialog passFilterDialog;
    public static String imagePassword, imageFilter;
    @BindView(R.id.recyclerviewFilters)
    RecyclerView recyclerviewFilters;
    private static GPUImageView mGPUImageView;
    private static GPUImageFilter mFilter;
    ToggleButton passwordToggle;
    @BindView(R.id.lnFilterMsin)
    RelativeLayout lnFilterMsin;
    @BindView(R.id.hushBg)
    ImageView hushBg;
    @BindView(R.id.filter_image)
    ImageView filter_ImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_filter);
        // activity is used below as the Context for the dialog, the settings intent and the
        // password lookup, so it is set before init runs.
        activity = this;
        // init reads recyclerviewFilters, hushBg and filter_ImageView, which are @BindView fields,
        // so binding has to come first.
        bind();
        init();
    }

    private void init() {
        // The image is taken from CameraFragment's static field, so the camera screen must have
        // stored a capture before this activity starts.
        capturedImage = CameraFragment.capturedImage;
        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mGPUImageView.setImage(capturedImage);
        // Clearing the shared filter makes the first switchFilterTo call take its mFilter == null
        // branch and always apply its filter.
        mFilter = null;
        mFilterAdjuster = null;
        seekBar = (CrystalSeekbar) findViewById(R.id.filterSeekbar);
        seekBar.setOnSeekbarChangeListener(this);

        // "Password" is put before the filters from UtilsFilters, so a same-named key from
        // getDataInMap would replace its value but the key stays in the map.
        final HashMap<String, GPUImageFilterTools.FilterType> map = new HashMap<>();
        map.put("Password", GPUImageFilterTools.FilterType.PASSWORD);
        map.putAll(UtilsFilters.getDataInMap());

        recyclerviewFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewFilters.setItemAnimator(new FadeInAnimator());
        recyclerviewFilters.setAdapter(CommonUtils.setAnimAdapter(new FiltersChatCustomAdapter(map, this)));
        recyclerviewFilters.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (map.containsKey("Password")) {
                    GPUImageFilterTools.changeFilter(true, false, ChatEditFilterActivity.this, position, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                        @Override
                        public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                            switchFilterTo(filter);
                        }
                    });
                    // With a password entry, position 0 is password, 1 is the swipe filter, 2
                    // hides both markers, and higher positions show the seek bar. If edit_image is
                    // null, positions 0 to 2 fall through to the seek-bar branch as well.
                    if (position <= 2 && StoryEditImageActivity.edit_image != null) {
                        seekBar.setVisibility(View.GONE);
                        StoryEditImageActivity.edit_image.setVisibility(View.VISIBLE);
                        filter_ImageView.setVisibility(View.VISIBLE);
                        if (position == 2) {
                            StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                            filter_ImageView.setVisibility(View.GONE);


                        } else if (position == 1) {
                            StoryEditImageActivity.isSwipeFilter = true;
                            hidePasswordDialog();
                            StoryEditImageActivity.edit_image.setImageResource(R.drawable.filter);
                            filter_ImageView.setImageResource(R.drawable.filter);


                        } else if (position == 0 && !CommonUtils.FILTER_PASSWORD(activity).equals("")) {
                            showPasswordDialog();
                            StoryEditImageActivity.edit_image.setImageResource(R.drawable.pass_icon);
                            filter_ImageView.setImageResource(R.drawable.pass_icon);

                        } else {
                            startActivity(new Intent(activity, ChatSettingsActivity.class));
                            StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                            filter_ImageView.setVisibility(View.GONE);
                        }
                    } else {
                        StoryEditImageActivity.isSwipeFilter = false;
                        hushBg.setVisibility(View.GONE);
                        seekBar.setVisibility(View.VISIBLE);
                        if (StoryEditImageActivity.edit_image != null)
                            StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                        filter_ImageView.setVisibility(View.GONE);
                    }
                } else {
                    // Without a password entry, positions shift down by one: 0 is the swipe
                    // filter, 1 only hides the seek bar, and higher positions show it.
                    GPUImageFilterTools.changeFilter(false, false, ChatEditFilterActivity.this, position, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                        @Override
                        public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                            switchFilterTo(filter);
                        }
                    });
                    if (position <= 1) {
                        seekBar.setVisibility(View.GONE);
                        if (position == 0) {
                            StoryEditImageActivity.isSwipeFilter = true;
                            StoryEditImageActivity.edit_image.setImageResource(R.drawable.filter);
                            filter_ImageView.setImageResource(R.drawable.filter);
                            StoryEditImageActivity.edit_image.setVisibility(View.VISIBLE);
                            filter_ImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        StoryEditImageActivity.edit_image.setVisibility(View.GONE);
                        filter_ImageView.setVisibility(View.GONE);
                        seekBar.setVisibility(View.VISIBLE);
                        hidePasswordDialog();
                        StoryEditImageActivity.isSwipeFilter = false;
                    }
                }
            }
        }));
    }

    /**
     * The dialog is built on first use and reused on later calls. Each call syncs the toggle with
     * isPassOn and puts in a new click listener, which replaces the one from the earlier show.
     */
    public void showPasswordDialog() {
        if (passFilterDialog == null) {
            passFilterDialog = new Dialog(activity);
            passFilterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            passFilterDialog.setContentView(R.layout.dialog_set_password);
            passFilterDialog.setCanceledOnTouchOutside(true);
            passFilterDialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_changepass;
            passFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        passFilterDialog.show();
        // The toggle lives in the dialog layout, so it is looked up through the dialog after
        // setContentView rather than through the activity.
        passwordToggle = (ToggleButton) passFilterDialog.findViewById(R.id.passwordToggle);
        Fonts.overrideBoldFonts(activity, passFilterDialog.findViewById(R.id.rlMain));

        if (StoryEditImageActivity.isPassOn) {
            passwordToggle.setChecked(true);
        } else {
            passwordToggle.setChecked(false);
        }
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordToggle.isChecked()) {
                    Log.e("PASSSSSSSSS", "" + passwordToggle.isChecked());
                    StoryEditImageActivity.isPassOn = true;
                } else {
                    Log.e("PASSSSSSSSS else ", "" + passwordToggle.isChecked());
                    StoryEditImageActivity.isPassOn = false;
                }
            }
        });
    }

    /**
     * Safe to call before the dialog has ever been built, because the null check skips the
     * dismiss.
     */
    private void hidePasswordDialog() {
        if (passFilterDialog != null)
            passFilterDialog.dismiss();
    }

    /**
     * A filter is swapped in only when none is set yet or the new one is a different class. For
     * example, once a filter of class X is set, another X with different settings is ignored, and
     * so is a null filter. Each swap gets a fresh FilterAdjuster, and the seek bar is shown only
     * if that adjuster can adjust.
     */
    public void switchFilterTo(final GPUImageFilter filter) {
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
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(value.intValue());
        }
        mGPUImageView.requestRender();
    }


    @OnClick(R.id.cancleIV)
    public void Cancel() {
        finish();
    }

    /**
     * The body is empty, so the back key does nothing. The screen can be left only through the
     * cancel or save buttons.
     */
    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.saveIV)
    public void SelectFilter() {
        try {
            // While hushBg is visible, only isBgHush is set and the captured image is left
            // unfiltered. Otherwise capture() renders the current filter into a new bitmap that
            // replaces CameraFragment.capturedImage.
            if (hushBg.getVisibility() == View.VISIBLE)
                StoryEditImageActivity.isBgHush = true;
            else {
                CameraFragment.capturedImage = mGPUImageView.capture();
                StoryEditImageActivity.isBgHush = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
    }
}
