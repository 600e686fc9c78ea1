/*
 * Assigns RequestFragment's four bound views, looked up by id in the given root, to the fragment's
 * fields; unbind sets those fields back to null. A lookup throws if an id is absent or the view
 * has another type. A second unbind throws because target is cleared on the first. No click
 * listeners are attached here.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class RequestFragment_ViewBinding implements Unbinder {
  private RequestFragment target;

  @UiThread
  public RequestFragment_ViewBinding(RequestFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.Requestrecycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlRequestFragment = Utils.findRequiredViewAsType(source, R.id.rlRequestFragment, "field 'rlRequestFragment'", RelativeLayout.class);
    target.lnRequestList = Utils.findRequiredViewAsType(source, R.id.lnRequestList, "field 'lnRequestList'", LinearLayout.class);
    target.noRequestText = Utils.findRequiredViewAsType(source, R.id.noRequestText, "field 'noRequestText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestFragment target = this.target;
    // target is nulled right after this check, so the check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlRequestFragment = null;
    target.lnRequestList = null;
    target.noRequestText = null;
  }
}
