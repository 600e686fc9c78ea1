/*
 * Looks up MoreSetting's views by id and stores them in its fields. It routes clicks on the three
 * toggles and the back area to MaleOnOff, FemaleOnOff, BothOnOff and Back, and unbind() reverses
 * all of it.
 */
package io.successive.app.hushh.settingsActivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class MoreSetting_ViewBinding implements Unbinder {
  private MoreSetting target;

  /**
   * Each of these view fields keeps a clicked view so that unbind() can remove its listener later.
   */
  private View view2131296747;

  private View view2131296746;

  private View view2131296745;

  private View view2131296831;

  @UiThread
  public MoreSetting_ViewBinding(MoreSetting target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSetting_ViewBinding(final MoreSetting target, View source) {
    this.target = target;

    View view;
    // These are required lookups: if the id is missing from the layout or has the wrong type,
    // binding fails with an exception naming the field.
    target.rlMoreSettings = Utils.findRequiredViewAsType(source, R.id.RelativemoresettingRl, "field 'rlMoreSettings'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.onOffToggleMale, "field 'onOffToggleMale' and method 'MaleOnOff'");
    target.onOffToggleMale = Utils.castView(view, R.id.onOffToggleMale, "field 'onOffToggleMale'", ToggleButton.class);
    view2131296747 = view;
    // Butterknife's debouncing listener ignores clicks that arrive in rapid succession, so a quick
    // double tap triggers only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MaleOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.onOffToggleFemale, "field 'onOffToggleFemale' and method 'FemaleOnOff'");
    target.onOffToggleFemale = Utils.castView(view, R.id.onOffToggleFemale, "field 'onOffToggleFemale'", ToggleButton.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FemaleOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.onOffToggleBoth, "field 'onOffToggleBoth' and method 'BothOnOff'");
    target.onOffToggleBoth = Utils.castView(view, R.id.onOffToggleBoth, "field 'onOffToggleBoth'", ToggleButton.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BothOnOff();
      }
    });
    // rlBack is looked up only for its click handler, and no field in MoreSetting receives it.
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
    MoreSetting target = this.target;
    // target is cleared right after this check, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMoreSettings = null;
    target.onOffToggleMale = null;
    target.onOffToggleFemale = null;
    target.onOffToggleBoth = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the old target.
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
