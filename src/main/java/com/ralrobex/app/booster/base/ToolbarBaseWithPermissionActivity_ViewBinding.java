/*
 * Binds the optional toolbar and appBarLayout fields of ToolbarBaseWithPermissionActivity from the
 * decor view or from a given root. On unbind it clears them before releasing the
 * BaseActivity_ViewBinding part.
 */
package com.ralrobex.app.booster.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

public class ToolbarBaseWithPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ToolbarBaseWithPermissionActivity target;

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target) {
    // Without an explicit root, lookups search the whole window, so the views may sit anywhere in
    // the activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ToolbarBaseWithPermissionActivity target = this.target;
    // Only one unbind is allowed; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;

    super.unbind();
  }

  @UiThread
  public ToolbarBaseWithPermissionActivity_ViewBinding(ToolbarBaseWithPermissionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Optional lookups return null for a missing id, so layouts without a toolbar or app bar bind
    // without error.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }
}
