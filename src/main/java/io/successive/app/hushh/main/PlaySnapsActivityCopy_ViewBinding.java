/*
 * Connects a PlaySnapsActivityCopy to its layout with ButterKnife. The constructor looks up three
 * views by id and stores them in the activity's fields, then sends clicks on the cross icon to the
 * activity's Cross method. unbind undoes all of this: it clears the fields and the click listener,
 * and it can run only once for each binding.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.pagerSlider.AutoScrollViewPager;
import io.successive.app.hushh.R;

public class PlaySnapsActivityCopy_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value afterwards marks the binding as already cleared.
   */
  private PlaySnapsActivityCopy target;

  /**
   * Keeps the cross icon so that unbind can detach its click listener even after the activity's
   * fields are gone.
   */
  private View view2131296393;

  @UiThread
  public PlaySnapsActivityCopy_ViewBinding(PlaySnapsActivityCopy target) {
    // The one-argument form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySnapsActivityCopy_ViewBinding(final PlaySnapsActivityCopy target, View source) {
    this.target = target;

    View view;
    target.rlPlayStories = Utils.findRequiredViewAsType(source, R.id.rlPlayStories, "field 'rlPlayStories'", RelativeLayout.class);
    target.mPagerSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mPagerSlider'", AutoScrollViewPager.class);
    target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
    view = Utils.findRequiredView(source, R.id.ivCross, "method 'Cross'");
    view2131296393 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches Cross
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cross();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySnapsActivityCopy target = this.target;
    // A second unbind call fails here rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPlayStories = null;
    target.mPagerSlider = null;
    target.mDonutProgress = null;

    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
