/*
 * Binds the views of an AddImagesActivity and routes their clicks to it. The constructor looks up
 * each view by id in a source view, writes the found views into the activity's fields, and
 * attaches debounced click listeners that call the activity's handler methods. Views that only
 * carry a listener are kept here so unbind can detach them. unbind clears every field and listener
 * it set, and throws if the bindings are already cleared.
 */
package io.successive.app.hushh.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalRangeSeekbar;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hushh.R;

public class AddImagesActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind, which uses null to detect a second call.
   */
  private AddImagesActivity target;

  /**
   * Views that got click listeners, held only so unbind can remove those listeners again.
   */
  private View image1View;
  private View image2View;
  private View image3View;
  private View image4View;
  private View linkView;
  private View backView;
  private View addView;
  private View searchView;
  private View filterView;

  @UiThread
  public AddImagesActivity_ViewBinding(AddImagesActivity target) {
    // Binding an activity searches its window's decor view, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddImagesActivity_ViewBinding(final AddImagesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error; a layout missing any one of these ids fails the
    // whole binding.
    target.filter_LinearLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filter_LinearLayout'", LinearLayout.class);
    target.crystalSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar2, "field 'crystalSeekbar'", CrystalSeekbar.class);
    target.rangeSeekbar = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar5, "field 'rangeSeekbar'", CrystalRangeSeekbar.class);
    target.km_TextView = Utils.findRequiredViewAsType(source, R.id.headingone, "field 'km_TextView'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.headingtwo, "field 'tvMax'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.heading2, "field 'tvMin'", TextView.class);
    // A single lookup serves both the imageView1 field and the Image1 click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.image1, "field 'imageView1' and method 'Image1'");
    target.imageView1 = Utils.castView(view, R.id.image1, "field 'imageView1'", ImageView.class);
    image1View = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap calls Image1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image1();
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'imageView2' and method 'Image2'");
    target.imageView2 = Utils.castView(view, R.id.image2, "field 'imageView2'", ImageView.class);
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image2();
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "field 'imageView3' and method 'Image3'");
    target.imageView3 = Utils.castView(view, R.id.image3, "field 'imageView3'", ImageView.class);
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image3();
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "field 'imageView4' and method 'Image4'");
    target.imageView4 = Utils.castView(view, R.id.image4, "field 'imageView4'", ImageView.class);
    image4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Image4();
      }
    });
    // The four video icons are only read into fields and get no click handling.
    target.video_icon1 = Utils.findRequiredViewAsType(source, R.id.video_icon1, "field 'video_icon1'", ImageView.class);
    target.video_icon2 = Utils.findRequiredViewAsType(source, R.id.video_icon2, "field 'video_icon2'", ImageView.class);
    target.video_icon3 = Utils.findRequiredViewAsType(source, R.id.video_icon3, "field 'video_icon3'", ImageView.class);
    target.video_icon4 = Utils.findRequiredViewAsType(source, R.id.video_icon4, "field 'video_icon4'", ImageView.class);
    // link, imgBack, add, search and filter get listeners but no activity field, so only this
    // class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.link, "method 'link'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.link();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'filter'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddImagesActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views from the layout it bound.
    target.filter_LinearLayout = null;
    target.crystalSeekbar = null;
    target.rangeSeekbar = null;
    target.km_TextView = null;
    target.tvMax = null;
    target.tvMin = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.video_icon1 = null;
    target.video_icon2 = null;
    target.video_icon3 = null;
    target.video_icon4 = null;

    // Removing each listener breaks the path from the view back to the activity, whose handler the
    // listener calls.
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    image4View.setOnClickListener(null);
    image4View = null;
    linkView.setOnClickListener(null);
    linkView = null;
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
