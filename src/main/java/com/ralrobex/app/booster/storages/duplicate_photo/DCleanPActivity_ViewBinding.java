/*
 * Connects the duplicate-photo screen's layout to its activity through ButterKnife. The
 * constructor looks up five size labels, the similar-photos row and its four thumbnails, and
 * stores each in the activity's fields. It then attaches click listeners to four wrapper layouts,
 * each forwarding to one of the activity's click methods. unbind reverses all of this and may be
 * called only once per binding.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class DCleanPActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DCleanPActivity target;

  /**
   * The four click-view fields keep the wrapper views so unbind can detach their listeners without
   * looking them up again.
   */
  private View clickBlurryView;

  private View clickCacheView;

  private View clickScreenshotsView;

  private View clickDupView;

  @UiThread
  public DCleanPActivity_ViewBinding(DCleanPActivity target) {
    // With no source view given, lookups search the whole window from its decor view, so every id
    // must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DCleanPActivity_ViewBinding(final DCleanPActivity target, View source) {
    // The parent binding runs first, so its own views are bound before this screen's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class, and
    // names the field in the error message.
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.text_view_total, "field 'textViewTotal'", TextView.class);
    target.textViewSimilarPhotosSize = Utils.findRequiredViewAsType(source, R.id.text_view_similar_photos_size, "field 'textViewSimilarPhotosSize'", TextView.class);
    target.textViewScreenshotsSize = Utils.findRequiredViewAsType(source, R.id.text_view_screenshots_size, "field 'textViewScreenshotsSize'", TextView.class);
    target.textViewBlurrySize = Utils.findRequiredViewAsType(source, R.id.text_view_blurry_size, "field 'textViewBlurrySize'", TextView.class);
    target.textViewCachePhotosSize = Utils.findRequiredViewAsType(source, R.id.text_view_cache_photos_size, "field 'textViewCachePhotosSize'", TextView.class);
    target.layoutSimilarPhotos = Utils.findRequiredViewAsType(source, R.id.layout_similar_photos, "field 'layoutSimilarPhotos'", LinearLayout.class);
    target.imageViewSimilarPhoto1 = Utils.findRequiredViewAsType(source, R.id.image_view_similar_photo_1, "field 'imageViewSimilarPhoto1'", ImageView.class);
    target.imageViewSimilarPhoto2 = Utils.findRequiredViewAsType(source, R.id.image_view_similar_photo_2, "field 'imageViewSimilarPhoto2'", ImageView.class);
    target.imageViewSimilarPhoto3 = Utils.findRequiredViewAsType(source, R.id.image_view_similar_photo_3, "field 'imageViewSimilarPhoto3'", ImageView.class);
    target.imageViewSimilarPhoto4 = Utils.findRequiredViewAsType(source, R.id.image_view_similar_photo_4, "field 'imageViewSimilarPhoto4'", ImageView.class);
    // The tap target is the wrapper around the similar-photos row, a different view from
    // layoutSimilarPhotos bound above.
    view = Utils.findRequiredView(source, R.id.layout_similar_photos_wrapper, "method 'clickDup'");
    clickDupView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDup();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cache_photos_wrapper, "method 'clickCache'");
    clickCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_blurry_wrapper, "method 'clickBlurry'");
    clickBlurryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBlurry();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_screenshots_wrapper, "method 'clickScreenshots'");
    clickScreenshotsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickScreenshots();
      }
    });
  }

  @Override
  public void unbind() {
    DCleanPActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTotal = null;
    target.textViewSimilarPhotosSize = null;
    target.textViewScreenshotsSize = null;
    target.textViewBlurrySize = null;
    target.textViewCachePhotosSize = null;
    target.layoutSimilarPhotos = null;
    target.imageViewSimilarPhoto1 = null;
    target.imageViewSimilarPhoto2 = null;
    target.imageViewSimilarPhoto3 = null;
    target.imageViewSimilarPhoto4 = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so a view that
    // outlives the binding can no longer call into it.
    clickDupView.setOnClickListener(null);
    clickDupView = null;
    clickCacheView.setOnClickListener(null);
    clickCacheView = null;
    clickBlurryView.setOnClickListener(null);
    clickBlurryView = null;
    clickScreenshotsView.setOnClickListener(null);
    clickScreenshotsView = null;

    // The parent is released last, after this class's views and listeners.
    super.unbind();
  }
}
