/*
 * Lists installed apps, all pre-selected, under a header showing the remaining battery time; the
 * list handling, select-all box and bottom button come from CommonListBaseActivity. Pressing the
 * button with a non-empty list does four things: it opens BmCleanteActivity with the app count,
 * asks the system to kill each app's background processes, records the time of the run, and closes
 * the screen.
 */
package com.ralrobex.app.booster.hot_tools.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.CommonListBaseActivity;
import com.ralrobex.app.booster.common.TimeKeys;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.db.BaseDao;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

public class BatCleanrstActivity extends CommonListBaseActivity<AppInfo, BaseDao> {

    @Override
    protected boolean isDataLocal() {
        return true;
    }

    @Override
    protected void updateBottomState() {

    }

    @Override
    protected void onBottomClick(List<AppInfo> dataList) {
        AnalyticsEvent.logEvent(AnalyticsEvent.EVENT_BATTERY_CLEAN_DONE);
        // With an empty list the event is still logged, but nothing else happens and the screen
        // stays open.
        if (dataList.size() > 0) {

            Intent intent = new Intent(this, BmCleanteActivity.class);
            intent.putExtra(BmCleanteActivity.EXTRA_APP_COUNT, dataList.size());
            startActivity(intent);

            // killBackgroundProcesses only affects processes the system considers safe to kill,
            // and it needs the KILL_BACKGROUND_PROCESSES permission.
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for (AppInfo appInfo : dataList) {
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
            }

            // Stores the current time, in milliseconds since the epoch, in AppLockManager's store
            // under the last-battery-saver key.
            AppLockManager.getInstance().putLong(TimeKeys.LAST_BATTERY_SAVER_TIME, System.currentTimeMillis());
            finish();
        }
    }

    @Override
    protected List<AppInfo> loadItems() {
        List<AppInfo> dataList = PackageUtils.getInstalledApps(this, false);
        for (AppInfo appInfo : dataList) {
            // Pre-checked to match the select-all box that initViews ticks.
            appInfo.setChecked(true);
        }
        return dataList;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, AppInfo item) {
        // The system-app marker is hidden on every row. The checkbox is reset from the item's
        // checked flag on each bind, so recycled rows show the right state.
        holder.setText(R.id.tv_app_name, item.getAppName())
                .setGone(R.id.iv_sys, true)
                .setImageDrawable(R.id.iv_icon, item.getIcon());
        holder.<android.widget.CompoundButton>getView(R.id.checkbox).setChecked(item.isChecked());
    }

    @Override
    protected void initViews() {
        super.initViews();

        LinearLayout layout = getAppBarLayout();
        layout.setBackgroundResource(R.color.common_blue);
        // The header is inflated with the app bar as parent but not attached, so it gets that
        // parent's layout params. It is then added explicitly once its time views have been found.
        View view = getLayoutInflater().inflate(R.layout.layout_header_battery_rely, layout, false);
        TextView textViewTimeH = view.findViewById(R.id.tv_batt_time_h);
        TextView textViewTimeM = view.findViewById(R.id.tv_batt_time_m);
        layout.addView(view);

        setHeaderTitle(R.string.battery_clean_list_header);
        setBottomButtonText(R.string.battery_clean_action_btn);

        // getRemainingTime gives hours at index 0 and minutes at index 1; for {3, 25} the header
        // reads "3h " and "25m".
        int[] time = BatteryTimeUtils.getRemainingTime(this);
        textViewTimeH.setText(time[0] + "h ");
        textViewTimeM.setText(time[1] + "m");
        checkAllBox.setChecked(true);
    }
}
