package com.ralrobex.app.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.base.ToolbarBaseWithPermissionActivity_ViewBinding;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds MainActivity's fields and click handlers to its layout; unbind undoes each step.
 */
public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  private MainActivity target3;

  private View quickCleanView;

  private View junkView;

  private View boostView;

  private View cpuCoolerView;

  private View notificationView;

  private View appLockView;

  private View batterySaverView;

  private View manageAppsView;

  private View dupPhotosView;

  private View gameBoosterView;

  private View bigFilesView;

  private View clipboardView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target3) {
    // Looks views up from the whole window, so the layout must already be set on the activity.
    this(target3, target3.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target3, View source) {
    super(target3, source);
    this.target3 = target3;
    target3.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target3.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target3.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    View view;
    // quick_clean is both a field and a click target, so one lookup serves both. castView fails if
    // the view is not a LottieAnimationView.
    view = Utils.findRequiredView(source, R.id.quick_clean, "field 'lottieAnimationView' and method 'clickQuickClean'");
    target3.lottieAnimationView = Utils.castView(view, R.id.quick_clean, "field 'lottieAnimationView'", LottieAnimationView.class);
    quickCleanView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // starts only one permission request or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickQuickClean();
      }
    });
    target3.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info, "field 'textViewStorageInfo'", TextView.class);
    target3.textViewStorageInfoAll = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info_all, "field 'textViewStorageInfoAll'", TextView.class);
    // Views used only for clicks are still kept so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.junk, "method 'clickJunk'");
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickJunk();
      }
    });
    view = Utils.findRequiredView(source, R.id.boost, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpu_cooler, "method 'clickCpuCooler'");
    cpuCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickCpuCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications, "method 'clickNotification'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_lock, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_saver, "method 'clickBatterySaver'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_apps, "method 'clickManageApps'");
    manageAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickManageApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.dup_photos, "method 'clickDupPhotos'");
    dupPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickDupPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_boost, "method 'clickGameBooster'");
    gameBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.big_files, "method 'clickBigFiles'");
    bigFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickBigFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.clipboard, "method 'clickClipboard'");
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target3.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target3 = this.target3;
    // target3 is cleared first, so a second unbind is detected and throws.
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;
    target3.toolbar = null;
    target3.drawer = null;
    target3.navigationView = null;
    target3.lottieAnimationView = null;
    target3.textViewStorageInfo = null;
    target3.textViewStorageInfoAll = null;
    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    quickCleanView.setOnClickListener(null);
    quickCleanView = null;
    junkView.setOnClickListener(null);
    junkView = null;
    boostView.setOnClickListener(null);
    boostView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    appLockView.setOnClickListener(null);
    appLockView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    manageAppsView.setOnClickListener(null);
    manageAppsView = null;
    dupPhotosView.setOnClickListener(null);
    dupPhotosView = null;
    gameBoosterView.setOnClickListener(null);
    gameBoosterView = null;
    bigFilesView.setOnClickListener(null);
    bigFilesView = null;
    clipboardView.setOnClickListener(null);
    clipboardView = null;
    // The base class bindings are released last.
    super.unbind();
  }
}
