/*
 * Binds the report activity's textViewAppCount field to its layout view and clears it again, on
 * top of what the toolbar base binding does for its own views.
 */
package com.ralrobex.app.booster.safe.virus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class VCleanRActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private VCleanRActivity target;

  @UiThread
  public VCleanRActivity_ViewBinding(VCleanRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VCleanRActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call before the field and
    // the base bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewAppCount = null;

    super.unbind();
  }

  @UiThread
  public VCleanRActivity_ViewBinding(VCleanRActivity target, View source) {
    super(target, source);

    this.target = target;

    // The view is looked up by id under source, the window's decor view when the one-argument
    // constructor is used.
    target.textViewAppCount = Utils.findRequiredViewAsType(source, R.id.textViewAppCount, "field 'textViewAppCount'", TextView.class);
  }
}
