/*
 * Binds the cool-down screen's animation view, completion layout and tips text into the activity.
 * unbind clears the three fields and then delegates to the base binding.
 */
package com.ralrobex.app.booster.hot_tools.cooler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CCleanPUCCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CCleanPUCCActivity target;

  @UiThread
  public CCleanPUCCActivity_ViewBinding(CCleanPUCCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCleanPUCCActivity_ViewBinding(CCleanPUCCActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from the layout, naming the quoted field in the
    // message.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.cooldown_gif_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.viewComplete = Utils.findRequiredView(source, R.id.complete_layout, "field 'viewComplete'");
    target.coolingDownTips = Utils.findRequiredViewAsType(source, R.id.cooling_down_tips, "field 'coolingDownTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CCleanPUCCActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.viewComplete = null;
    target.coolingDownTips = null;

    super.unbind();
  }
}
