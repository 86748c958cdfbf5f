/*
 * Assigns BaCleannActivity's animation view from the layout for ButterKnife and clears it again on
 * unbind. Calling unbind a second time throws.
 */
package com.ralrobex.app.booster.hot_tools.battery;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BaCleannActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private BaCleannActivity target;

  @UiThread
  public BaCleannActivity_ViewBinding(BaCleannActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public BaCleannActivity_ViewBinding(BaCleannActivity activity, View source) {
    super(activity, source);

    this.target = activity;

    // findRequiredViewAsType fails if the id is absent or the view is not a LottieAnimationView,
    // so initViews can use the field without a null check.
    activity.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local because the field is cleared before the activity's view is set
    // to null.
    BaCleannActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;

    super.unbind();
  }
}
