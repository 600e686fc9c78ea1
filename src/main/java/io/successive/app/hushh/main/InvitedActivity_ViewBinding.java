/*
 * Connects InvitedActivity to its layout: fills recyclerView and rlInvited and routes clicks on
 * rlBack to Back. The back view is kept in a field so unbind can detach its listener.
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

public class InvitedActivity_ViewBinding implements Unbinder {
  private InvitedActivity target;

  private View view2131296831;

  @UiThread
  public InvitedActivity_ViewBinding(InvitedActivity target) {
    // Searches from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedActivity_ViewBinding(final InvitedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field or method if the id is missing or
    // the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.Invitedrecycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlInvited = Utils.findRequiredViewAsType(source, R.id.rlInvited, "field 'rlInvited'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'Back'");
    view2131296831 = view;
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
    InvitedActivity target = this.target;
    // Unbinding twice throws because the first call nulls target; it then clears both fields and
    // the back listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlInvited = null;

    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
