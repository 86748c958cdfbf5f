/*
 * Binds the five views that BooCleannktActivity uses, looking each one up by id under a root view
 * after the superclass constructor has run. findRequiredViewAsType fails at bind time when a view
 * is absent or has another type. unbind nulls the same five fields and then defers to the
 * superclass.
 */
package com.ralrobex.app.booster.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BooCleannktActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BooCleannktActivity activityTarget;

  @UiThread
  public BooCleannktActivity_ViewBinding(BooCleannktActivity activityTarget) {
    // Without an explicit root, the views are searched for under the activity window's decor view.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public BooCleannktActivity_ViewBinding(BooCleannktActivity activityTarget, View source) {
    super(activityTarget, source);

    this.activityTarget = activityTarget;

    activityTarget.textViewMemoryUsage = Utils.findRequiredViewAsType(source, R.id.textview_memory_usage, "field 'textViewMemoryUsage'", TextView.class);
    activityTarget.textViewMemoryPercent = Utils.findRequiredViewAsType(source, R.id.textview_memory_percent, "field 'textViewMemoryPercent'", TextView.class);
    activityTarget.animationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'animationView'", LottieAnimationView.class);
    activityTarget.textViewCleanCount = Utils.findRequiredViewAsType(source, R.id.textview_clean_count, "field 'textViewCleanCount'", TextView.class);
    activityTarget.textViewTotal = Utils.findRequiredViewAsType(source, R.id.textview_total, "field 'textViewTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    BooCleannktActivity activityTarget = this.activityTarget;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");

    this.activityTarget = null;

    activityTarget.textViewMemoryUsage = null;
    activityTarget.textViewMemoryPercent = null;
    activityTarget.animationView = null;
    activityTarget.textViewCleanCount = null;
    activityTarget.textViewTotal = null;

    // The superclass unbinds only after this class's fields are cleared.
    super.unbind();
  }
}
