/*
 * Connects ChatEditFilterActivity's four @BindView fields and its cancel and save click handlers
 * to views found under a root view, and unbind reverses all of it. The two clicked views are kept
 * in fields so that their listeners can be removed later.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hushh.R;

public class ChatEditFilterActivity_ViewBinding implements Unbinder {
  private ChatEditFilterActivity target;

  private View view2131296398;

  private View view2131296919;

  @UiThread
  public ChatEditFilterActivity_ViewBinding(ChatEditFilterActivity target) {
    // With no root view given, the activity window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatEditFilterActivity_ViewBinding(final ChatEditFilterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.lnFilterMsin = Utils.findRequiredViewAsType(source, R.id.lnFilterMsin, "field 'lnFilterMsin'", RelativeLayout.class);
    target.hushBg = Utils.findRequiredViewAsType(source, R.id.hushBg, "field 'hushBg'", ImageView.class);
    target.filter_ImageView = Utils.findRequiredViewAsType(source, R.id.filter_image, "field 'filter_ImageView'", ImageView.class);
    target.recyclerviewFilters = Utils.findRequiredViewAsType(source, R.id.recyclerviewFilters, "field 'recyclerviewFilters'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancleIV, "method 'Cancel'");
    view2131296398 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // Cancel or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveIV, "method 'SelectFilter'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws IllegalStateException. The target is cleared before the fields and
    // listeners, so the views no longer keep the activity reachable.
    ChatEditFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnFilterMsin = null;
    target.hushBg = null;
    target.filter_ImageView = null;
    target.recyclerviewFilters = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
