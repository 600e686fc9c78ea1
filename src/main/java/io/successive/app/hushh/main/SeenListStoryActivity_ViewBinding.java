/*
 * Binds SeenListStoryActivity's rlSeen and recyclerview fields to their layout views, checking
 * that each has the expected type. Debounced imgBack clicks are routed to Back(). unbind() nulls
 * both fields and the click listener. A second call throws because target is cleared first.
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

import io.successive.app.hushh.R;

public class SeenListStoryActivity_ViewBinding implements Unbinder {
  private SeenListStoryActivity target;

  private View imgBackView;

  @UiThread
  public SeenListStoryActivity_ViewBinding(SeenListStoryActivity target) {
    // Looks up views anywhere in the window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeenListStoryActivity_ViewBinding(final SeenListStoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not the named class, so a layout
    // change shows up at bind time.
    target.rlSeen = Utils.findRequiredViewAsType(source, R.id.rlSeen, "field 'rlSeen'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The back view is looked up untyped because it is used only for its click.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    imgBackView = view;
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
    SeenListStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSeen = null;
    target.recyclerview = null;

    // Detaching the listener removes the view's reference to the anonymous class, which holds the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
