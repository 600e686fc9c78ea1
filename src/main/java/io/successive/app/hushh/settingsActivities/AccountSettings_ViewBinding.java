/*
 * Binds AccountSettings' layout views to its fields and routes clicks: the toggle calls
 * PrivateModeOnOff and rlBack calls Back. Both click listeners are debounced wrappers. unbind
 * undoes this once by clearing the fields and removing the listeners, and a second call throws
 * IllegalStateException.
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

public class AccountSettings_ViewBinding implements Unbinder {
  private AccountSettings target;

  private View view2131296748;

  private View view2131296831;

  @UiThread
  public AccountSettings_ViewBinding(AccountSettings target) {
    // Uses the window's decor view as the search root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettings_ViewBinding(final AccountSettings target, View source) {
    this.target = target;

    View view;
    target.accountRelative = Utils.findRequiredViewAsType(source, R.id.accountRelative, "field 'accountRelative'", RelativeLayout.class);
    // The toggle is looked up once as a plain View so the same reference can take the click
    // listener and be cast for the field.
    view = Utils.findRequiredView(source, R.id.onOffTogglePrivateMode, "field 'onOffTogglePrivateMode' and method 'PrivateModeOnOff'");
    target.onOffTogglePrivateMode = Utils.castView(view, R.id.onOffTogglePrivateMode, "field 'onOffTogglePrivateMode'", ToggleButton.class);
    // Kept so that unbind can remove the listener it attaches here.
    view2131296748 = view;
    // The debouncing listener stops a rapid double tap from running PrivateModeOnOff twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PrivateModeOnOff();
      }
    });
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
    AccountSettings target = this.target;
    // A null target means unbind already ran, so repeated calls fail instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRelative = null;
    target.onOffTogglePrivateMode = null;

    // Removing the listeners drops their references to the activity held by the views.
    view2131296748.setOnClickListener(null);
    view2131296748 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
