/*
 * Hub screen of hot tools, where each tile is wired by ButterKnife @OnClick to a handler that
 * opens the tool's activity, most of them after logging an analytics click. App lock needs usage
 * access. If access is granted, the lock flow starts at once. Otherwise a confirm dialog sends the
 * user to the system usage-access settings, and onActivityResult checks the permission again on
 * return. Time spent on the screen is reported through onStayTime.
 */
package com.ralrobex.app.booster.hot_tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.booster.BCleanScanActivity;
import com.ralrobex.app.booster.hot_tools.clipboard.CleanClipboardActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanBActivity;
import com.ralrobex.app.booster.widget.BottomToast;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;

public class HCleanTsActivity extends ToolbarBaseActivity {

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    public void onStayTime(long stayDuration) {
        super.onStayTime(stayDuration);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_HOT_TOOLS,
                AnalyticsTracker.ACTION_STAY_DURATION, AnalyticsTracker.LABEL_HOT_TOOLS, stayDuration);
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
        return R.layout.activity_hot_tools;
    }

    @OnClick(R.id.layout_app_lock)
    public void clickAppLock() {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_HOT_TOOLS,
                AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.LABEL_APP_LOCK);
        if (AccessChecker.hasUsageAccess(this)) {
            launchAppLock();
        } else {
            // Confirming leads to openUsageAccessSettings; the permission is checked again in
            // onActivityResult, not here.
            DialogUtils.showConfirmDialog(
                    this, getString(R.string.dialog_permission_request_usage_access_message), null,
                    (DialogInterface dialog, int which) -> {
                        this.openUsageAccessSettings(dialog, which);
                    });
        }
    }

    @OnClick(R.id.layout_battery_health)
    public void clickBatterySaver() {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_HOT_TOOLS,
                AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.LABEL_BATTERY_SAVER);

        openActivity(BaCleannActivity.class);
    }

    /**
     * The boost and clipboard tiles open their activities without logging an analytics event.
     */
    @OnClick(R.id.layout_booster)
    public void clickBoost() {
        openActivity(BCleanScanActivity.class);
    }

    @OnClick(R.id.layout_clean_cooler)
    public void clickCPUCooler() {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_HOT_TOOLS,
                AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.LABEL_CPU_COOLER);
        openActivity(CCleanPUCActivity.class);
    }


    @OnClick(R.id.layout_clipboard)
    public void clickClipboard() {
        openActivity(CleanClipboardActivity.class);
    }

    @OnClick(R.id.layout_game_booster)
    public void clickGameBooster() {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_HOT_TOOLS,
                AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.LABEL_GAME_BOOSTER);
        startActivity(new Intent(this, GCleanBActivity.class));
    }

    /**
     * Starts the lock service when the stored app_lock_state flag is true. It then opens either
     * the password-setup screen or the unlock screen, depending on is_lock.
     */
    private void launchAppLock() {
        if (AppLockManager.getInstance().getBoolean("app_lock_state",
                false)) {

            ContextCompat.startForegroundService(this, new Intent(this, ACleanLService.class));
        }
        // is_lock defaults to true, so with nothing stored the setup screen opens with TYPE 0;
        // only a stored false leads to the unlock screen.
        if (AppLockManager.getInstance().getBoolean("is_lock", true)) {
            Intent setPasswordIntent = new Intent(this, CCleanGActivity.class);
            setPasswordIntent.putExtra("TYPE", 0);
            startActivity(setPasswordIntent);
            // Both branches replace the default activity animation with a fade transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent unlockIntent = new Intent(this, USCleanActivity.class);
            unlockIntent.putExtra(USCleanActivity.EXTRA_PACKAGE_NAME, "com.ralrobex.app.booster");
            unlockIntent.putExtra(USCleanActivity.EXTRA_FROM, "lock_from_lock_main_activity");
            startActivity(unlockIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * dialog and which come from the dialog callback and are not used. Request code 2222 is what
     * lets onActivityResult recognise the return from settings.
     */
    private void openUsageAccessSettings(DialogInterface dialog, int which) {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        BottomToast.show(getApplicationContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the usage-access request is handled. resultCode is ignored and the permission
        // itself is checked, so returning without granting it shows the error toast.
        if (requestCode == 2222) {
            if (AccessChecker.hasUsageAccess(this)) {
                launchAppLock();
            } else {
                Toast.makeText(this, getString(R.string.error_need_usage_permission),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
