/*
 * Binds AboutActivity's privacy text to clickPrivacy through a debounced listener and undoes this
 * on unbind. Both the constructor and unbind chain to the toolbar bindings of the superclass.
 */
package com.ralrobex.app.booster.about;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private AboutActivity target;

  private View privacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity.
    privacyView.setOnClickListener(null);
    privacyView = null;

    super.unbind();
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_privacy, and the description text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'clickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrivacy();
      }
    });
  }
}
