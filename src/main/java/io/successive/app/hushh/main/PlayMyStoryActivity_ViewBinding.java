/*
 * Wires PlayMyStoryActivity's bound fields to views found under a root view and routes clicks on
 * the description, trash and save views to SeenBy, Delete and Save. The constructor must run
 * before the activity touches those fields. unbind reverses the wiring: it nulls every field and
 * detaches the listeners, and a second unbind throws IllegalStateException.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.pagerSlider.AutoScrollViewPager;
import io.successive.app.hushh.R;

public class PlayMyStoryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; this makes a second unbind throw instead of running twice.
   */
  private PlayMyStoryActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View viewDescription;
  private View viewTrashIV;
  private View viewSaveIV;

  @UiThread
  public PlayMyStoryActivity_ViewBinding(PlayMyStoryActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayMyStoryActivity_ViewBinding(final PlayMyStoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.rlPlayStories = Utils.findRequiredViewAsType(source, R.id.rlPlayStories, "field 'rlPlayStories'", RelativeLayout.class);
    target.description_layout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'description_layout'", RelativeLayout.class);
    target.mPagerSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mPagerSlider'", AutoScrollViewPager.class);
    target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
    target.usernameTV = Utils.findRequiredViewAsType(source, R.id.usernameTV, "field 'usernameTV'", TextView.class);
    target.postedOnTV = Utils.findRequiredViewAsType(source, R.id.postedOnTV, "field 'postedOnTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.description, "field 'mDescription' and method 'SeenBy'");
    target.mDescription = Utils.castView(view, R.id.description, "field 'mDescription'", TextView.class);
    viewDescription = view;
    // Debouncing ignores further clicks until the flag resets on the main thread, so a quick
    // double tap calls SeenBy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SeenBy();
      }
    });
    view = Utils.findRequiredView(source, R.id.trashIV, "field 'trashIV' and method 'Delete'");
    target.trashIV = Utils.castView(view, R.id.trashIV, "field 'trashIV'", ImageView.class);
    viewTrashIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveIV, "field 'saveIV' and method 'Save'");
    target.saveIV = Utils.castView(view, R.id.saveIV, "field 'saveIV'", ImageView.class);
    viewSaveIV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
    target.avloadingIndicatorViewSave = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorViewSave, "field 'avloadingIndicatorViewSave'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayMyStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPlayStories = null;
    target.description_layout = null;
    target.mPagerSlider = null;
    target.mDonutProgress = null;
    target.usernameTV = null;
    target.postedOnTV = null;
    target.mDescription = null;
    target.trashIV = null;
    target.saveIV = null;
    target.avloadingIndicatorViewSave = null;

    // Detaches the listeners so the views no longer hold references to the activity.
    viewDescription.setOnClickListener(null);
    viewDescription = null;
    viewTrashIV.setOnClickListener(null);
    viewTrashIV = null;
    viewSaveIV.setOnClickListener(null);
    viewSaveIV = null;
  }
}
