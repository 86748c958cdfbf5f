/*
 * Attaches debouncing click listeners to the close_turn_off and close_not_now views, sending them
 * to clickTurnOff and clickNotNow. unbind detaches both listeners before the base binding runs its
 * own cleanup. The activity's fields are not touched, since it has no bound view fields.
 */
package com.ralrobex.app.booster.notifications.shortcut;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity_ViewBinding;

public class ClosCleanhortcutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ClosCleanhortcutActivity target;

  private View turnOffView;

  private View notNowView;

  @UiThread
  public ClosCleanhortcutActivity_ViewBinding(ClosCleanhortcutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClosCleanhortcutActivity_ViewBinding(final ClosCleanhortcutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each view is kept in its own field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.close_turn_off, "method 'clickTurnOff'");
    turnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickTurnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_not_now, "method 'clickNotNow'");
    notNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNotNow();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    turnOffView.setOnClickListener(null);
    turnOffView = null;
    notNowView.setOnClickListener(null);
    notNowView = null;

    super.unbind();
  }
}
