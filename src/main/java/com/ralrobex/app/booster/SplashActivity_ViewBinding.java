/*
 * Connects SplashActivity's start button to clickStart when the activity is bound and detaches it
 * again on unbind. The superclass sets up the toolbar bindings first.
 */
package com.ralrobex.app.booster;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private SplashActivity target;

  private View startView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the whole window's decor view for the button.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    startView.setOnClickListener(null);
    startView = null;

    super.unbind();
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'clickStart'");
    startView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls clickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStart();
      }
    });
  }
}
