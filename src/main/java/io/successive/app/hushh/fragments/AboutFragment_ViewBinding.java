/*
 * Connects AboutFragment's annotated fields and click methods to views in an inflated layout. The
 * constructor looks up each required view by id, casts it to the field's type, and installs click
 * listeners that call Done and Edit. unbind clears the fields and listeners so the fragment no
 * longer holds the views. It is created through ButterKnife.bind in onCreateView.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View doneIVView;

  private View editIVView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong view type fails here at bind time, and the description string
    // names the field in the error.
    target.lnProfileFragment = Utils.findRequiredViewAsType(source, R.id.lnProfileFragment, "field 'lnProfileFragment'", LinearLayout.class);
    target.aboutTV = Utils.findRequiredViewAsType(source, R.id.aboutTV, "field 'aboutTV'", TextView.class);
    target.aboutED = Utils.findRequiredViewAsType(source, R.id.aboutED, "field 'aboutED'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doneIV, "field 'doneIV' and method 'Done'");
    target.doneIV = Utils.castView(view, R.id.doneIV, "field 'doneIV'", ImageView.class);
    doneIVView = view;
    // The debouncing listener drops rapid repeat taps before forwarding a click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Done();
      }
    });
    view = Utils.findRequiredView(source, R.id.editIV, "field 'editIV' and method 'Edit'");
    target.editIV = Utils.castView(view, R.id.editIV, "field 'editIV'", ImageView.class);
    editIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Edit();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnProfileFragment = null;
    target.aboutTV = null;
    target.aboutED = null;
    target.doneIV = null;
    target.editIV = null;
    target.linearLayout = null;

    // The clicked views are kept in fields only so that their listeners can be removed here.
    doneIVView.setOnClickListener(null);
    doneIVView = null;
    editIVView.setOnClickListener(null);
    editIVView = null;
  }
}
