/*
 * Connects MainActivity's annotated fields and click methods to views under a given root. The
 * constructor looks up each required view by id, fills six fields on the target, and gives twelve
 * views a debouncing click listener that calls the matching click method; quick_clean is both a
 * field and a click target. unbind reverses this: it clears the target's fields, removes each
 * listener and drops its stored view, then lets the base binding release its own. A second unbind
 * throws.
 */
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

public class MainActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
  /**
   * Kept so unbind can clear the target's fields; setting it to null marks the binding as
   * released.
   */
  private MainActivity target;

  /**
   * Each stored view exists only so unbind can remove its click listener.
   */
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
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first and binds what the parent activity declares before these fields
    // are set.
    super(target, source);
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    View view;
    // quick_clean is found once as a plain View and then cast, because the same view serves both
    // the field and the click method, and it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.quick_clean, "field 'lottieAnimationView' and method 'clickQuickClean'");
    target.lottieAnimationView = Utils.castView(view, R.id.quick_clean, "field 'lottieAnimationView'", LottieAnimationView.class);
    quickCleanView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuickClean();
      }
    });
    target.textViewStorageInfo = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info, "field 'textViewStorageInfo'", TextView.class);
    target.textViewStorageInfoAll = Utils.findRequiredViewAsType(source, R.id.text_view_storage_info_all, "field 'textViewStorageInfoAll'", TextView.class);
    // Views bound only for clicks are found with findRequiredView, since no field on the target
    // holds them.
    view = Utils.findRequiredView(source, R.id.junk, "method 'clickJunk'");
    junkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJunk();
      }
    });
    view = Utils.findRequiredView(source, R.id.boost, "method 'clickBoost'");
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpu_cooler, "method 'clickCpuCooler'");
    cpuCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCpuCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifications, "method 'clickNotification'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNotification();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_lock, "method 'clickAppLock'");
    appLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAppLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_saver, "method 'clickBatterySaver'");
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBatterySaver();
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_apps, "method 'clickManageApps'");
    manageAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickManageApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.dup_photos, "method 'clickDupPhotos'");
    dupPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDupPhotos();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_boost, "method 'clickGameBooster'");
    gameBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.big_files, "method 'clickBigFiles'");
    bigFilesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBigFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.clipboard, "method 'clickClipboard'");
    clipboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClipboard();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Target fields are nulled so the activity holds no views after unbinding.
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.lottieAnimationView = null;
    target.textViewStorageInfo = null;
    target.textViewStorageInfoAll = null;
    // Each listener is removed before its view reference is dropped, so the view stops calling
    // into the target.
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
    // The base unbind runs last, after this class has released its own bindings.
    super.unbind();
  }
}
