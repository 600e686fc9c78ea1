/*
 * Connects one user-image row to UserImagesCustomAdapter.ViewHolderChat. The constructor looks up
 * the image view, the CardView that shows an existing picture and the RelativeLayout that shows an
 * empty slot, then attaches click listeners that call OpenImage and AddImage on the holder. Both
 * listeners are debouncing, so a tap that arrives while an earlier debounced tap is still pending
 * is dropped. unbind clears the three fields and detaches both listeners.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class UserImagesCustomAdapter$ViewHolderChat_ViewBinding implements Unbinder {
  private UserImagesCustomAdapter.ViewHolderChat target;

  /**
   * Kept only so that unbind can remove the listener attached in the constructor.
   */
  private View profilesClickView;

  private View rlPlusClickView;

  @UiThread
  public UserImagesCustomAdapter$ViewHolderChat_ViewBinding(
      final UserImagesCustomAdapter.ViewHolderChat target, View source) {
    this.target = target;

    View view;
    target.userPicsIV = Utils.findRequiredViewAsType(source, R.id.userPicsIV, "field 'userPicsIV'", ImageView.class);
    // Uses findRequiredView and then castView instead of one typed lookup, because the untyped
    // view is also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.profiles, "field 'profiles' and method 'OpenImage'");
    target.profiles = Utils.castView(view, R.id.profiles, "field 'profiles'", CardView.class);
    profilesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OpenImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPlus, "field 'rlPlus' and method 'AddImage'");
    target.rlPlus = Utils.castView(view, R.id.rlPlus, "field 'rlPlus'", RelativeLayout.class);
    rlPlusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.AddImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserImagesCustomAdapter.ViewHolderChat target = this.target;
    // A null target means unbind has already run; a second call throws instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPicsIV = null;
    target.profiles = null;
    target.rlPlus = null;

    profilesClickView.setOnClickListener(null);
    profilesClickView = null;
    rlPlusClickView.setOnClickListener(null);
    rlPlusClickView = null;
  }
}
