/*
 * Connects InviteRequestFragment to its inflated layout. The constructor looks up the three
 * indicator views and rlInvite by ID into the fragment's fields. It also attaches click listeners
 * on rlRequest, rlUsername and rlNearBy that call Request, Search and NearBy. unbind reverses this
 * by nulling the fields and removing the listeners, and it may run only once per binding.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class InviteRequestFragment_ViewBinding implements Unbinder {
  private InviteRequestFragment target;

  /**
   * These three fields keep the clicked views so that unbind can remove their listeners after the
   * target has been released.
   */
  private View view2131296887;

  private View view2131296904;

  private View view2131296875;

  @UiThread
  public InviteRequestFragment_ViewBinding(final InviteRequestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an ID is missing from the layout, naming the field or method in
    // its message, so a layout without these views fails at bind time.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rlInvite, "field 'rlInvite'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlRequest, "method 'Request'");
    view2131296887 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs Request
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Request();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUsername, "method 'Search'");
    view2131296904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Search();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNearBy, "method 'NearBy'");
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.NearBy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRequestFragment target = this.target;
    // A second unbind throws because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.rlInvite = null;

    // Removing the listeners drops their references to the fragment.
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296904.setOnClickListener(null);
    view2131296904 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
  }
}
