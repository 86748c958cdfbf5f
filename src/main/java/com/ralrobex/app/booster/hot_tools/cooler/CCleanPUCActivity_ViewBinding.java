/*
 * Connects the app-list screen to its layout: it looks up the required recycler view into the
 * activity's field and routes bottom-button clicks to clickCooler. unbind undoes both, clearing
 * the listener and references before delegating to the base binding.
 */
package com.ralrobex.app.booster.hot_tools.cooler;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CCleanPUCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  private CCleanPUCActivity target;

  private View clickCoolerView;

  @UiThread
  public CCleanPUCActivity_ViewBinding(CCleanPUCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCleanPUCActivity_ViewBinding(final CCleanPUCActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_button, "method 'clickCooler'");
    this.clickCoolerView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not run
    // clickCooler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCooler();
      }
    });
  }

  @Override
  public void unbind() {
    CCleanPUCActivity target = this.target;
    // target is cleared by the first unbind, so a second call throws here instead of touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    this.clickCoolerView.setOnClickListener(null);
    this.clickCoolerView = null;

    super.unbind();
  }
}
