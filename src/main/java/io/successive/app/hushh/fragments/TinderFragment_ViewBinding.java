/*
 * Connects a TinderFragment to its inflated layout. The constructor looks up the swipe deck, the
 * profile and camera images and the layout container by id and stores them in the fragment's
 * fields. It then attaches click listeners that forward taps on five views to the fragment's
 * methods. Each view that gets a listener is also kept in a private field so unbind can detach it.
 * unbind clears the fragment's fields and listeners; calling it a second time throws
 * IllegalStateException.
 */
package io.successive.app.hushh.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daprlabs.cardstack.SwipeDeck;

import io.successive.app.hushh.R;

public class TinderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a repeat call.
   */
  private TinderFragment target;

  /**
   * Holds the profile image view so unbind can remove its listener; the four View fields below do
   * the same for the camera, report, tick and cross views.
   */
  private View view2131296779;

  private View view2131296391;

  private View view2131296817;

  private View view2131297040;

  private View view2131296439;

  @UiThread
  public TinderFragment_ViewBinding(final TinderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // SwipeDeck, so a layout change that drops the id fails here at bind time.
    target.swipeDeck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipeDeck'", SwipeDeck.class);
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'like_ImageView' and method 'profileImageClick'");
    target.like_ImageView = Utils.castView(view, R.id.profile_image, "field 'like_ImageView'", ImageView.class);
    view2131296779 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap calls
    // profileImageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_image, "field 'cameraImage' and method 'onCameraImageClick'");
    target.cameraImage = Utils.castView(view, R.id.camera_image, "field 'cameraImage'", ImageView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraImageClick();
      }
    });
    target.rlFriengProfile = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlFriengProfile'", RelativeLayout.class);
    // The report, tick and cross views are only wired to methods; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.report_image, "method 'report'");
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.tick_image, "method 'tick'");
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cross_image, "method 'cross'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cross();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    TinderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call hits the check above.
    this.target = null;

    target.swipeDeck = null;
    target.like_ImageView = null;
    target.cameraImage = null;
    target.rlFriengProfile = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment, which
    // would otherwise stay reachable from the views.
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
