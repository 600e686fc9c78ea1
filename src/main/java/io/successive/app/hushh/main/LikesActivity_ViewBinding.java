/*
 * Looks up LikesActivity's list, root layout and loading indicator, assigns them to its fields,
 * and routes back-arrow clicks to Back(); unbind reverses all of it and may run only once.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class LikesActivity_ViewBinding implements Unbinder {
  private LikesActivity target;

  /**
   * Keeps the back-arrow view so unbind can detach its click listener.
   */
  private View view2131296599;

  @UiThread
  public LikesActivity_ViewBinding(LikesActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikesActivity_ViewBinding(final LikesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewLikes, "field 'recyclerView'", RecyclerView.class);
    target.rlLikes = Utils.findRequiredViewAsType(source, R.id.rlLikes, "field 'rlLikes'", RelativeLayout.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    view2131296599 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // Back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlLikes = null;
    target.avloadingIndicatorView = null;

    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
