/*
 * Binds BlockUsersActivity's four layout views (rlBlock, the list, the loading indicator and the
 * warning layout) to its fields. It also wires imgBack to Back through a debounced click listener.
 * unbind clears the fields and that listener once, and a second call throws IllegalStateException.
 */
package io.successive.app.hushh.settingsActivities;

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

public class BlockUsersActivity_ViewBinding implements Unbinder {
  private BlockUsersActivity target;

  private View view2131296599;

  @UiThread
  public BlockUsersActivity_ViewBinding(BlockUsersActivity target) {
    // Searches from the window's decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockUsersActivity_ViewBinding(final BlockUsersActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from source or has a different
    // view type.
    target.rlBlock = Utils.findRequiredViewAsType(source, R.id.rlBlock, "field 'rlBlock'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewBlock, "field 'recyclerView'", RecyclerView.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    target.warningLayout = Utils.findRequiredViewAsType(source, R.id.warning_rl, "field 'warningLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'Back'");
    // Kept so that unbind can detach the back listener.
    view2131296599 = view;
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
    BlockUsersActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBlock = null;
    target.recyclerView = null;
    target.avloadingIndicatorView = null;
    target.warningLayout = null;

    // Detaching the listener drops the view's reference to the activity.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
