/*
 * Binds the views in GCleanBActivity's layout to its fields by id and routes taps on
 * image_view_boost to clickBoost through a debouncing listener. unbind reverses this: it clears
 * the fields, detaches the listener, and then lets the base binding clean up. A missing view makes
 * the findRequired calls fail with a message naming the field.
 */
package com.ralrobex.app.booster.hot_tools.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class GCleanBActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private GCleanBActivity target;

  private View boostView;

  @UiThread
  public GCleanBActivity_ViewBinding(GCleanBActivity target) {
    // The window's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GCleanBActivity_ViewBinding(final GCleanBActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup fills both the field and the click target. It is kept in boostView so that unbind
    // can remove the listener.
    target.imageViewBoost = Utils.castView(view = Utils.findRequiredView(source, R.id.image_view_boost, "field 'imageViewBoost' and method 'clickBoost'"), R.id.image_view_boost, "field 'imageViewBoost'", ImageView.class);
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBoost();
      }
    });
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_anim_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.textViewBoostStatus = Utils.findRequiredViewAsType(source, R.id.text_view_status, "field 'textViewBoostStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    GCleanBActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imageViewBoost = null;
    target.lottieAnimationView = null;
    target.textViewBoostStatus = null;

    boostView.setOnClickListener(null);
    boostView = null;

    // The base class unbinds last, after this class's own fields and listener are released.
    super.unbind();
  }
}
