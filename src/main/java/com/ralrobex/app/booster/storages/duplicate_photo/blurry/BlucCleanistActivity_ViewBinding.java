/*
 * Binds the activity's recycler view and routes taps on the delete view to clickDelete, then
 * undoes both on unbind.
 */
package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BlucCleanistActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {

  private BlucCleanistActivity target;

  private View deleteView;

  @UiThread
  public BlucCleanistActivity_ViewBinding(BlucCleanistActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlucCleanistActivity_ViewBinding(final BlucCleanistActivity target, View source) {
    super(target, source);
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view,
        "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'clickDelete'");
    this.deleteView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls clickDelete
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDelete();
      }
    });
  }

  @Override
  public void unbind() {
    BlucCleanistActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
    // Removing the listener stops the delete view from calling back into the unbound activity.
    deleteView.setOnClickListener(null);
    this.deleteView = null;
    super.unbind();
  }
}
