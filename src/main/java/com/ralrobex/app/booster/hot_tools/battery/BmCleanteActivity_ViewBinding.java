/*
 * Binds the six views BmCleanteActivity uses from its layout for ButterKnife and sets them back to
 * null on unbind. The lookups happen once, in the two-argument constructor, which the decor-view
 * overload delegates to.
 */
package com.ralrobex.app.booster.hot_tools.battery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BmCleanteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BmCleanteActivity target;

  @UiThread
  public BmCleanteActivity_ViewBinding(BmCleanteActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BmCleanteActivity_ViewBinding(BmCleanteActivity activity, View source) {
    super(activity, source);

    this.target = activity;

    // Each lookup throws if the id is missing, and the typed lookups also throw if the view has
    // another class, so the activity's fields are non-null after binding.
    activity.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    activity.lottieAnimationViewComplete = Utils.findRequiredViewAsType(source, R.id.animation_view_complete, "field 'lottieAnimationViewComplete'", LottieAnimationView.class);
    activity.textViewProgress = Utils.findRequiredViewAsType(source, R.id.batt_step_text, "field 'textViewProgress'", TextView.class);
    activity.textViewTotal = Utils.findRequiredViewAsType(source, R.id.batt_total_text, "field 'textViewTotal'", TextView.class);
    // cleaning_layout is bound as a plain View with no type check, since the activity only changes
    // its visibility.
    activity.viewCleaning = Utils.findRequiredView(source, R.id.cleaning_layout, "field 'viewCleaning'");
    activity.textViewResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'textViewResult'", TextView.class);
  }

  @Override
  public void unbind() {
    BmCleanteActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.lottieAnimationViewComplete = null;
    target.textViewProgress = null;
    target.textViewTotal = null;
    target.viewCleaning = null;
    target.textViewResult = null;

    super.unbind();
  }
}
