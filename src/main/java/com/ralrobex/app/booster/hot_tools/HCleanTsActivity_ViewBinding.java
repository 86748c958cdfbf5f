/*
 * Connects the hot-tools layout to HCleanTsActivity for ButterKnife. The constructor finds each
 * tile by id and gives it a debounced click listener that calls the matching handler, and unbind
 * detaches all of them. Each tile view is kept in a field so that unbind can clear its listener.
 * unbind must come after the constructor and may be called only once.
 */
package com.ralrobex.app.booster.hot_tools;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class HCleanTsActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private HCleanTsActivity target;

  private View cpuCoolerView;

  private View boostView;

  private View appLockView;

  private View batterySaverView;

  private View gameBoosterView;

  private View clipboardView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  @UiThread
  public HCleanTsActivity_ViewBinding(HCleanTsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HCleanTsActivity_ViewBinding(final HCleanTsActivity activity, View source) {
    super(activity, source);

    target = activity;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the handler in that error message.
    view = Utils.findRequiredView(source, R.id.layout_clean_cooler, "method 'clickCPUCooler'");
    cpuCoolerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
    // activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickCPUCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_booster, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app_lock, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_battery_health, "method 'clickBatterySaver'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game_booster, "method 'clickGameBooster'");
    gameBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clipboard, "method 'clickClipboard'");
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity before the fields are cleared.
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    appLockView.setOnClickListener(null);
    appLockView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    gameBoosterView.setOnClickListener(null);
    gameBoosterView = null;
    clipboardView.setOnClickListener(null);
    clipboardView = null;

    // The parent binding is released last, after this class's own views.
    super.unbind();
  }
}
