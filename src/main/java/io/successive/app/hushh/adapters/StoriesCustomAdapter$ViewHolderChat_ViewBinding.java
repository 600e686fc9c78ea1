/*
 * Wires the four widgets of one stories row into a StoriesCustomAdapter.ViewHolderChat. The
 * constructor finds each view by id inside the row and casts it to the field's type, and unbind
 * nulls the same fields so the holder stops referencing the row. Each lookup goes through
 * findRequiredViewAsType, so a row layout missing one of these ids fails while the holder is being
 * built instead of leaving a field null.
 */
package io.successive.app.hushh.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

import io.successive.app.hushh.R;

public class StoriesCustomAdapter$ViewHolderChat_ViewBinding implements Unbinder {
  private StoriesCustomAdapter.ViewHolderChat target;

  @UiThread
  public StoriesCustomAdapter$ViewHolderChat_ViewBinding(StoriesCustomAdapter.ViewHolderChat target,
      View source) {
    this.target = target;

    target.rlfriendlist = Utils.findRequiredViewAsType(source, R.id.rlfriendlist, "field 'rlfriendlist'", RelativeLayout.class);
    target.storyPicImageView = Utils.findRequiredViewAsType(source, R.id.storyPic, "field 'storyPicImageView'", ImageView.class);
    target.friendNameTextview = Utils.findRequiredViewAsType(source, R.id.friendNameTV, "field 'friendNameTextview'", TextView.class);
    target.avloadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingIndicatorView, "field 'avloadingIndicatorView'", SpinKitView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesCustomAdapter.ViewHolderChat target = this.target;
    // A null target means unbind has already run, so a second call is reported as an error instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlfriendlist = null;
    target.storyPicImageView = null;
    target.friendNameTextview = null;
    target.avloadingIndicatorView = null;
  }
}
