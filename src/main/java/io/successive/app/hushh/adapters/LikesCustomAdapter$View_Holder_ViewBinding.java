/*
 * Connects a LikesCustomAdapter.View_Holder to the views of one inflated row and later disconnects
 * it. The constructor finds each required child of the source view by id and stores the typed view
 * in the holder's fields. It also hooks click listeners on three views to the holder's ImageLarge,
 * Plus and openProfile methods. The clickable views are kept in this object's own fields so that
 * unbind can detach their listeners, and unbind may run only once per binding.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import io.successive.app.hushh.R;

public class LikesCustomAdapter$View_Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private LikesCustomAdapter.View_Holder target;

  /**
   * Kept only so unbind can remove the openProfile listener; this view has no matching holder
   * field.
   */
  private View view2131296678;

  private View view2131296773;

  private View view2131297084;

  @UiThread
  public LikesCustomAdapter$View_Holder_ViewBinding(final LikesCustomAdapter.View_Holder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.userPicIV, "field 'userPicIV' and method 'ImageLarge'");
    target.userPicIV = Utils.castView(view, R.id.userPicIV, "field 'userPicIV'", ImageView.class);
    view2131297084 = view;
    // ButterKnife's DebouncingOnClickListener suppresses repeated clicks delivered in quick
    // succession, so one fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ImageLarge();
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.dateTV, "field 'dateTV'", TextView.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.plusIV, "field 'plusIV' and method 'Plus'");
    target.plusIV = Utils.castView(view, R.id.plusIV, "field 'plusIV'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Plus();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnMiddle, "method 'openProfile'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesCustomAdapter.View_Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPicIV = null;
    target.titleTV = null;
    target.dateTV = null;
    target.avloadingIndicatorView = null;
    target.plusIV = null;

    // Each listener is cleared before its view reference is dropped, because the anonymous
    // listener holds the holder and would keep it reachable from the view.
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
