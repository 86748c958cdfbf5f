/*
 * Lists installed apps, lets the user pick some, and on the bottom button stops the picked apps'
 * background processes before opening the cool-down animation screen. initViews builds the adapter
 * over appList and then loads apps off the main thread; on the main thread they replace appList
 * and all start checked. The checked flag on each AppInfo is the selection state: row checkboxes,
 * the header select-all box and the bottom button read or write it, and updateSelectAllBox
 * re-derives the header box after each change.
 */
package com.ralrobex.app.booster.hot_tools.cooler;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.common.TimeKeys;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CCleanPUCActivity extends ToolbarBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    HeatingAppListAdapter adapter;
    List<AppInfo> appList;
    /**
     * Created in createHeaderView, which initViews calls before loading starts, so it exists when
     * onAppsLoaded updates it.
     */
    private CheckBox selectAllBox;

    /**
     * Results of getCheckState; only STATE_ALL_CHECKED leaves the header box checked.
     */
    private static final int STATE_NONE_CHECKED = -1;
    private static final int STATE_PARTIAL_CHECKED = 0;
    private static final int STATE_ALL_CHECKED = 1;

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.cool_down_item_header, null);
        selectAllBox = headerView.findViewById(R.id.cb_select_all);
        selectAllBox.setOnClickListener(view -> onSelectAllClicked(view));
        return headerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cleancooler_puc;
    }

    @Override
    public void onStayTime(long stayDuration) {
        super.onStayTime(stayDuration);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_CPU_COOLER,AnalyticsTracker.ACTION_STAY,AnalyticsTracker.LABEL_CPU_COOLER,stayDuration);

    }

    @Override
    protected void initViews() {
        super.initViews();

        appList = new ArrayList<>();
        // The adapter wraps appList itself, so the later clear and addAll on that list change what
        // is shown once the adapter is notified.
        adapter = new HeatingAppListAdapter(this, R.layout.cool_down_app_item, appList);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.setAnimationFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(createToolbarAltView());

        adapter.setOnItemChildClickListener(
                (quickAdapter, view, position) -> onItemChecked(quickAdapter, view, position));

        recyclerView.setAdapter(adapter);

        // Loading starts last, after the header and listeners are attached, so the result callback
        // can use selectAllBox and the adapter.
        startAppLoading();
    }

    private void startAppLoading() {
        // The subscription goes into the base activity's disposable field; the load runs on a new
        // thread and onAppsLoaded runs on the main thread because it touches views.
        disposable = Observable.create(emitter -> loadInstalledApps(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> onAppsLoaded(o));
    }

    // STATE_ALL_CHECKED when every app is checked, STATE_NONE_CHECKED when none is,
    // STATE_PARTIAL_CHECKED otherwise
    private int getCheckState() {
        // With an empty list both counters stay 0 and the first test matches, so no apps gives
        // STATE_ALL_CHECKED. For 3 apps with 2 checked, the counts are 2 and 1, neither equals 3,
        // and the result is partial.
        int numChecked = 0;
        int numUnchecked = 0;
        for (AppInfo appInfo : appList) {
            if (appInfo.isChecked()) {
                numChecked++;
            } else {
                numUnchecked++;
            }
        }

        if(numChecked == appList.size()){
            return STATE_ALL_CHECKED;
        }
        if(numUnchecked == appList.size()){
            return STATE_NONE_CHECKED;
        }

        return STATE_PARTIAL_CHECKED;
    }

    @OnClick(R.id.bottom_button)
    public void clickCooler() {
        AnalyticsEvent.logEvent(AnalyticsEvent.CPU_COOLER_CLICK);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_CPU_COOLER, AnalyticsTracker.ACTION_CLICK_COOL, AnalyticsTracker.LABEL_CPU_COOLER, getStayTime());
        List<AppInfo>killList = new ArrayList<>();
        for(AppInfo appInfo:appList){
            if(appInfo.isChecked()){
                killList.add(appInfo);
            }
        }
        // With nothing checked the screen stays open; otherwise the cool-down screen starts, each
        // chosen package's background processes are killed, the current time is stored as the last
        // cooler run, and this screen finishes.
        if(killList.size()>0){
            Intent intent = new Intent(this, CCleanPUCCActivity.class);
            startActivity(intent);
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            for(AppInfo appInfo:killList){
                am.killBackgroundProcesses(appInfo.getPackageName());
            }
            AppLockManager.getInstance().putLong(TimeKeys.LAST_CPU_COOLER_TIME, System.currentTimeMillis());
            finish();
        }

    }

    private void onSelectAllClicked(View view) {
        // The box has already toggled when the click arrives, so its new state decides whether
        // every app is checked or cleared.
        if (selectAllBox.isChecked()) {
            selectAllApps();
        } else {
            deselectAllApps();
        }
    }

    private void loadInstalledApps(ObservableEmitter emitter) throws Exception {
        // Emits the apps; onAppsLoaded puts them in the list the adapter displays.
        List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
        // Shuffles in place, so the list from PackageUtils must be modifiable.
        Collections.shuffle(apps);
        emitter.onNext(apps);
        emitter.onComplete();
    }

    private void onAppsLoaded(Object o) throws Exception {
        appList.clear();
        appList.addAll((List<AppInfo>) o);
        // Every loaded app starts checked, so the header box ends up checked too.
        selectAllApps();
        updateSelectAllBox();
    }

    private void onItemChecked(BaseQuickAdapter quickAdapter, View view, int position) {
        CheckBox checkBox = (CheckBox) view;
        // The row checkbox already shows its toggled state, which is copied into the AppInfo at
        // this position in appList.
        boolean isChecked = checkBox.isChecked();

        AppInfo appInfo = appList.get(position);
        appInfo.setChecked(isChecked);

        updateSelectAllBox();
    }

    private void selectAllApps() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(true);
        }

        adapter.notifyDataSetChanged();
    }

    private void deselectAllApps() {
        for (AppInfo appInfo : appList) {
            appInfo.setChecked(false);
        }

        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllBox() {

        int checkState = getCheckState();
        switch (checkState) {
            case STATE_PARTIAL_CHECKED:
            case STATE_NONE_CHECKED:
                // Partial and none both clear the header box, so unchecking one app out of many
                // unchecks select-all.
                selectAllBox.setChecked(false);
                break;

            case STATE_ALL_CHECKED:
                selectAllBox.setChecked(true);
                break;
        }
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

}
