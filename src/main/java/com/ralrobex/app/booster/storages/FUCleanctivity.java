/*
 * A storage hub screen with four entries. Big files, duplicate photos and app management each
 * request WRITE_EXTERNAL_STORAGE through RxPermissions, open their screen only if the request is
 * granted, and otherwise show a short toast. Clearing notifications opens one of two screens
 * depending on notification access. Every click logs a storage-screen analytics event, and the
 * first click on any entry also logs one FIRST_CLICK event, using the shared isFirstClick flag.
 * initViews creates the RxPermissions instance that the click handlers use.
 */
package com.ralrobex.app.booster.storages;

import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.DCleanPActivity;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class FUCleanctivity extends ToolbarBaseActivity {
    /**
     * This is created in initViews, and the three permission-gated handlers use it, so they depend
     * on initViews having run first.
     */
    private RxPermissions permissions;

    /**
     * Receives the grant result for the big-files request. True opens BCleanFActivity. False shows
     * the denial message, where a duration of 0 is Toast.LENGTH_SHORT.
     */
    private void onBigFilesPermission(Boolean granted) throws Exception {
        if (granted) {
            openBigFiles();
        } else {
            Toast.makeText(this, getString(R.string.app_manager_permission_denied), 0).show();
        }
    }

    @OnClick({R.id.storage_big_files})
    public void clickBigFiles() {
        // The first click on this screen is reported once as a separate event
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.FIRST_CLICK, AnalyticsTracker.ITEM_BIG_FILES);
            isFirstClick = false;
        }
        // This click event is logged on every tap, whether or not the first-click event above was
        // sent.
        AnalyticsTracker.track(AnalyticsTracker.SCREEN_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.ITEM_BIG_FILES);
        // The permission prompt runs asynchronously and its result goes to onBigFilesPermission.
        // The subscription is stored in the shared disposable field.
        disposable = this.permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> onBigFilesPermission(granted));
    }

    @OnClick({R.id.storage_clear_notifications})
    public void clickClearNotifications() {
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.FIRST_CLICK, AnalyticsTracker.ITEM_CLEAR_NOTIFICATIONS);
            isFirstClick = false;
        }
        AnalyticsTracker.track(AnalyticsTracker.SCREEN_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.ITEM_CLEAR_NOTIFICATIONS);
        // The target depends on notification access: CleCleanotActivity when it is granted,
        // CCleanNPActivity otherwise. No runtime permission is requested here.
        if (AccessChecker.hasNotificationAccess(this)) {
            openActivity(CleCleanotActivity.class);
        } else {
            openActivity(CCleanNPActivity.class);
        }
    }

    @OnClick({R.id.storage_dup_photos})
    public void clickDupPhotos() {
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.FIRST_CLICK, AnalyticsTracker.ITEM_DUP_PHOTOS);
            isFirstClick = false;
        }
        AnalyticsTracker.track(AnalyticsTracker.SCREEN_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.ITEM_PHOTOS);
        // Same flow as big files, but the result goes to onDupPhotosPermission.
        disposable = this.permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> onDupPhotosPermission(granted));
    }

    @OnClick({R.id.storage_manage_apps})
    public void clickManageApps() {
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.FIRST_CLICK, AnalyticsTracker.ITEM_MANAGE_APPS);
            isFirstClick = false;
        }
        AnalyticsTracker.track(AnalyticsTracker.SCREEN_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.ITEM_MANAGE_APPS);
        // Same flow as big files, but the result goes to onManageAppsPermission.
        disposable = this.permissions.request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> onManageAppsPermission(granted));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // RxPermissions is built on this activity, so the permission requests are tied to this
        // screen.
        this.permissions = new RxPermissions(this);
    }

    @Override
    public void onStayTime(long stayDuration) {
        super.onStayTime(stayDuration);
        // Logs the time spent on the screen as a duration event, with the value taken from
        // getStayTime().
        AnalyticsTracker.track(AnalyticsTracker.SCREEN_STORAGE, AnalyticsTracker.ACTION_DURATION, AnalyticsTracker.LABEL_SCREEN_TIME, getStayTime());
    }

    /**
     * Mirrors onBigFilesPermission. True opens DCleanPActivity, and false shows the short denial
     * toast.
     */
    private void onDupPhotosPermission(Boolean granted) throws Exception {
        if (granted) {
            openDupPhotos();
        } else {
            Toast.makeText(this, getString(R.string.app_manager_permission_denied), 0).show();
        }
    }

    /**
     * Mirrors onBigFilesPermission. True opens CleanMgrAppsrActivity, and false shows the short
     * denial toast.
     */
    private void onManageAppsPermission(Boolean granted) throws Exception {
        if (granted) {
            openManageApps();
        } else {
            Toast.makeText(this, getString(R.string.app_manager_permission_denied), 0).show();
        }
    }

    private void openBigFiles() {
        startActivity(new Intent(this, BCleanFActivity.class));
    }

    private void openDupPhotos() {
        startActivity(new Intent(this, DCleanPActivity.class));
    }

    private void openManageApps() {
        startActivity(new Intent(this, CleanMgrAppsrActivity.class));
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stc;
    }
}
