/*
 * Binds the six @BindView fields of PlaySnapsActivityMultiple to views in its layout through
 * ButterKnife. Each view is looked up by id, and the lookup throws an exception naming the field
 * if the id is missing or the type does not match. unbind nulls the same fields and clears the
 * stored target, so a second call throws.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.circleprogress.DonutProgress;
import io.successive.app.hush.libs.utils.scratchView.views.ScratchImageView;
import io.successive.app.hush.libs.utils.storiesProgress.StoriesProgressView;
import io.successive.app.hushh.R;

public class PlaySnapsActivityMultiple_ViewBinding implements Unbinder {
  private PlaySnapsActivityMultiple target;

  @UiThread
  public PlaySnapsActivityMultiple_ViewBinding(PlaySnapsActivityMultiple target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaySnapsActivityMultiple_ViewBinding(PlaySnapsActivityMultiple target, View source) {
    this.target = target;

    // No listeners are set here. The activity attaches its own touch and click listeners in
    // setTimer and pageActions.
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
    target.imageMain = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageMain'", ImageView.class);
    target.imageSkretch = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageSkretch'", ScratchImageView.class);
    target.reverse = Utils.findRequiredView(source, R.id.reverse, "field 'reverse'");
    target.skip = Utils.findRequiredView(source, R.id.skip, "field 'skip'");
    target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySnapsActivityMultiple target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesProgressView = null;
    target.imageMain = null;
    target.imageSkretch = null;
    target.reverse = null;
    target.skip = null;
    target.mDonutProgress = null;
  }
}
