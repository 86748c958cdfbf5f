/*
 * Fills CleanAgreActivity's webView field from the layout when bound and clears it on unbind. The
 * superclass's toolbar bindings are set first and released last.
 */
package com.ralrobex.app.booster.about;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CleanAgreActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CleanAgreActivity target;

  @UiThread
  public CleanAgreActivity_ViewBinding(CleanAgreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled before the field on the activity is
    // cleared.
    CleanAgreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    super.unbind();
  }

  @UiThread
  public CleanAgreActivity_ViewBinding(CleanAgreActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if web_view is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }
}
