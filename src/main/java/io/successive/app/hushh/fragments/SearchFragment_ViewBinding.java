/*
 * Assigns SearchFragment's four bound views, looked up by id in the given root, to the fragment's
 * fields; unbind sets them back to null. The constructor throws if an id is missing or a view has
 * another type. No listeners are attached here, because the text watcher is added by the fragment
 * itself. A second unbind throws.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewSearch, "field 'recyclerView'", RecyclerView.class);
    target.rlSearchMain = Utils.findRequiredViewAsType(source, R.id.rlSearchMain, "field 'rlSearchMain'", RelativeLayout.class);
    target.lnSearchList = Utils.findRequiredViewAsType(source, R.id.lnSearchList, "field 'lnSearchList'", LinearLayout.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEdittext, "field 'usernameEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind fails here before touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rlSearchMain = null;
    target.lnSearchList = null;
    target.usernameEditText = null;
  }
}
