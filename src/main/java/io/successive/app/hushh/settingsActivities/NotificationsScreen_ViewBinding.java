/*
 * Finds NotificationsScreen's layout root and three toggles by id and stores them in its fields.
 * It wires toggle clicks to MessageOnOff, SnapsOnOff and LikesOnOff and the back area to Back, and
 * unbind() clears those fields and listeners.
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

public class NotificationsScreen_ViewBinding implements Unbinder {
  private NotificationsScreen target;

  /**
   * Each of these view fields keeps a view that got a click listener, so that unbind() can remove
   * that listener later.
   */
  private View view2131296750;

  private View view2131296751;

  private View view2131296749;

  private View view2131296831;

  @UiThread
  public NotificationsScreen_ViewBinding(NotificationsScreen target) {
    // The decor view is the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsScreen_ViewBinding(final NotificationsScreen target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name in the message if the id is missing or the view
    // has another type.
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.RelativenotificationRl, "field 'rlNotification'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.onOffTogglemessage, "field 'onOffTogglemessage' and method 'MessageOnOff'");
    target.onOffTogglemessage = Utils.castView(view, R.id.onOffTogglemessage, "field 'onOffTogglemessage'", ToggleButton.class);
    view2131296750 = view;
    // The debouncing listener ignores clicks that arrive in rapid succession, so one quick double
    // tap sends a single settings request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MessageOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.onOffTogglesnaps, "field 'onOffTogglesnaps' and method 'SnapsOnOff'");
    target.onOffTogglesnaps = Utils.castView(view, R.id.onOffTogglesnaps, "field 'onOffTogglesnaps'", ToggleButton.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SnapsOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.onOffTogglelikes, "field 'onOffTogglelikes' and method 'LikesOnOff'");
    target.onOffTogglelikes = Utils.castView(view, R.id.onOffTogglelikes, "field 'onOffTogglelikes'", ToggleButton.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LikesOnOff();
      }
    });
    // Back has only a click handler here, and the view is not stored in the activity.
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
    NotificationsScreen target = this.target;
    // target is cleared right after this check, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNotification = null;
    target.onOffTogglemessage = null;
    target.onOffTogglesnaps = null;
    target.onOffTogglelikes = null;

    // Clearing the listeners drops the views' references to the anonymous listeners that call into
    // the old target.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
