/*
 * Binds the screenshot list activity's RecyclerView field and routes taps on the delete text to
 * its clickDelete. unbind nulls the field, detaches the listener and then releases the parent
 * binding.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class SCleanSLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SCleanSLActivity target;

  private View clickDeleteView;

  @UiThread
  public SCleanSLActivity_ViewBinding(SCleanSLActivity target) {
    // Lookups search the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SCleanSLActivity_ViewBinding(final SCleanSLActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_duplicate_files, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_view_delete, "method 'clickDelete'");
    clickDeleteView = view;
    // The debouncing listener drops a repeated tap that arrives before the first is handled, so
    // one delete dialog opens at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    SCleanSLActivity target = this.target;
    // target is cleared before any other step, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    clickDeleteView.setOnClickListener(null);
    clickDeleteView = null;

    super.unbind();
  }
}
