/*
 * Finds the activity's RecyclerView in the layout and stores it in recyclerView, then clears it
 * again on unbind, on top of what ToolbarBaseActivity_ViewBinding binds.
 */
package com.ralrobex.app.booster.common;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class COCleanptActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private COCleanptActivity target;

  @UiThread
  public COCleanptActivity_ViewBinding(COCleanptActivity target) {
    // Searches from the window's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    COCleanptActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }

  @UiThread
  public COCleanptActivity_ViewBinding(COCleanptActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the view is missing or is
    // not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
}
