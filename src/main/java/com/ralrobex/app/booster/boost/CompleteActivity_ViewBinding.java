/*
 * Binds the four views that CompleteActivity uses, looking each one up by id under a root view
 * after the superclass constructor has run. The result panel is bound as a plain View, and the
 * others are checked against their types. unbind clears these fields before the superclass unbinds
 * its own, and a second call throws.
 */
package com.ralrobex.app.booster.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CompleteActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CompleteActivity activityTarget;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity activityTarget) {
    // With no root given, the lookup uses the window's decor view.
    this(activityTarget, activityTarget.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity activityTarget, View source) {
    super(activityTarget, source);

    this.activityTarget = activityTarget;

    activityTarget.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    // Bound without a type check because the field is a plain View; playResultAnimation only needs
    // its size, parent and properties.
    activityTarget.viewResult = Utils.findRequiredView(source, R.id.layoutResult, "field 'viewResult'");
    activityTarget.textViewResult = Utils.findRequiredViewAsType(source, R.id.textViewResult, "field 'textViewResult'", TextView.class);
    activityTarget.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CompleteActivity activityTarget = this.activityTarget;
    // The target is nulled on the first call, so calling unbind again throws here.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");

    this.activityTarget = null;

    activityTarget.lottieAnimationView = null;
    activityTarget.viewResult = null;
    activityTarget.textViewResult = null;
    activityTarget.recyclerView = null;

    super.unbind();
  }
}
