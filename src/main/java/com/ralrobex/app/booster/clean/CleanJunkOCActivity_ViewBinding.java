/*
 * Wires CleanJunkOCActivity's result text, close button and animation view, and resolves its tip
 * string. The constructor looks up each view by id and throws if one is missing or of the wrong
 * type. The close view gets a debounced listener that calls clickClose. unbind can run once; it
 * nulls the view fields and detaches the listener.
 */
package com.ralrobex.app.booster.clean;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity_ViewBinding;

public class CleanJunkOCActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CleanJunkOCActivity target;

  private View closeView;

  @UiThread
  public CleanJunkOCActivity_ViewBinding(CleanJunkOCActivity target) {
    // The decor view is the lookup root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanJunkOCActivity_ViewBinding(final CleanJunkOCActivity target, View source) {
    super(target, source);

    this.target = target;

    target.junkCleanResult = Utils.findRequiredViewAsType(source, R.id.junk_clean_result, "field 'junkCleanResult'", TextView.class);
    View view;
    // One lookup serves both the close field and the clickClose click handler; castView throws if the
    // view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'clickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageButton.class);
    // The close view is kept separately so unbind can remove its click listener.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    // The animation view must be a LottieAnimationView, or the lookup throws.
    target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);

    Context context = source.getContext();
    // The tip string is read once, from the resources of the source view's context. unbind does
    // not clear it.
    target.resultTips = context.getResources().getString(R.string.clean_end_result_tips);
  }

  @Override
  public void unbind() {
    CleanJunkOCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above instead of
    // touching nulled views.
    this.target = null;

    target.junkCleanResult = null;
    target.close = null;
    target.animationView = null;

    // Removing the listener keeps the view from calling clickClose on an activity whose bindings
    // are gone.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
