/*
 * Lists installed apps with check boxes so the user can pick which ones to boost. loadApps reads
 * and shuffles the apps on an IO thread, then fills appList, the same list the adapter shows, with
 * every app checked. A header check box and the per-row boxes stay in step through getCheckState
 * and syncCheckAllBox. Pressing the boost area passes the number of checked apps to
 * BCleanCActivity and records the time. It then asks the system to kill those packages' background
 * processes and closes this screen.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.app.ActivityManager;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.common.TimeKeys;
import com.ralrobex.app.booster.hot_tools.cooler.HeatingAppListAdapter;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加速应用选择界面
 */
public class BCleanLActivity extends ToolbarBaseActivity {
    /**
     * Results of getCheckState; only CHECK_ALL leaves the header box checked.
     */
    private static final int CHECK_NONE = -1;
    private static final int CHECK_PARTIAL = 0;
    private static final int CHECK_ALL = 1;

    /**
     * Set in createHeaderView, which initViews calls before loadApps, so it exists by the time any
     * sync runs.
     */
    private CheckBox checkAllBox;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textViewCount)
    TextView textViewCount;

    /**
     * Shared with the adapter. It is changed in place and never reassigned, so
     * notifyDataSetChanged on the adapter reflects every change.
     */
    List<AppInfo> appList;
    HeatingAppListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_clean_l;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();

        appList = new ArrayList<>();
        adapter = new HeatingAppListAdapter(this, R.layout.item_recyclerview_common_check_item, appList);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.setAnimationFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.addHeaderView(createHeaderView());
        adapter.setEmptyView(createToolbarAltView());
        adapter.setOnItemChildClickListener(this::onItemChecked);
        recyclerView.setAdapter(adapter);

        loadApps();
    }

    private void loadApps() {
        // Loading starts after the views are set up. The result reaches the main thread through
        // onAppsLoaded, and the subscription handle goes into the inherited disposable field.
        disposable = Observable.create(this::queryInstalledApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAppsLoaded);
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.headerview_b_clean_l, null);
        checkAllBox = headerView.findViewById(R.id.checkAllBox);
        checkAllBox.setOnClickListener(this::onCheckAllClicked);
        return headerView;
    }

    /**
     * Counts checked and unchecked apps. Example: 3 apps with 2 checked match neither test, so the
     * result is CHECK_PARTIAL. An empty list matches the CHECK_ALL test first, since 0 checked
     * equals a size of 0.
     */
    private int getCheckState() {
        int checkCount = 0;
        int uncheckCount = 0;
        for (AppInfo app : appList) {
            if (app.isChecked()) {
                checkCount++;
            } else {
                uncheckCount++;
            }
        }
        if (checkCount == appList.size()) {
            return CHECK_ALL;
        }
        if (uncheckCount == appList.size()) {
            return CHECK_NONE;
        }
        return CHECK_PARTIAL;
    }

    private void onCheckAllClicked(View view) {
        // The check box has already toggled itself when its click listener runs, so isChecked
        // gives the new state.
        if (checkAllBox.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * Runs on an IO thread and emits the apps; onAppsLoaded puts them in the adapter's list.
     */
    private void queryInstalledApps(ObservableEmitter emitter) throws Exception {
        List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
        // The shuffle gives a different row order on each load.
        Collections.shuffle(apps);
        emitter.onNext(apps);
        emitter.onComplete();
    }

    /**
     * The emitted object is the List from queryInstalledApps, hence the cast. All apps start
     * checked, and the header box follows.
     */
    private void onAppsLoaded(Object o) throws Exception {
        appList.clear();
        appList.addAll((List<AppInfo>) o);
        textViewCount.setText("" + appList.size());
        selectAll();
        syncCheckAllBox();
    }

    private void onItemChecked(BaseQuickAdapter adapter, View view, int position) {
        // The clicked child view is cast to CheckBox, so it must be a check box; its state after
        // the click is copied to the matching app.
        CheckBox checkBox = (CheckBox) view;
        appList.get(position).setChecked(checkBox.isChecked());
        syncCheckAllBox();
    }

    private void selectAll() {
        for (AppInfo app : appList) {
            app.setChecked(true);
        }
        // The adapter holds appList, so one full refresh redraws every row with its new state.
        adapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (AppInfo app : appList) {
            app.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void syncCheckAllBox() {
        switch (getCheckState()) {
            case CHECK_ALL:
                checkAllBox.setChecked(true);
                break;
            case CHECK_NONE:
                checkAllBox.setChecked(false);
                break;
            // A partial selection unchecks the header box, so pressing it next selects everything.
            case CHECK_PARTIAL:
                checkAllBox.setChecked(false);
                break;
        }
    }

    @OnClick(R.id.layoutBoost)
    public void clickBoost() {
        // Logged on every press, before knowing whether anything is selected.
        AnalyticsEvent.logEvent(AnalyticsEvent.EVENT_BOOST_CLICK);

        List<AppInfo> selectedApps = new ArrayList<>();
        for (AppInfo app : appList) {
            if (app.isChecked()) {
                selectedApps.add(app);
            }
        }

        // With nothing checked, the press does nothing beyond the logged event.
        if (selectedApps.size() > 0) {
            Intent intent = new Intent(this, BCleanCActivity.class);
            intent.putExtra(BCleanCActivity.EXTRA_APP_COUNT, selectedApps.size());
            startActivity(intent);

            // Stores the current time under LAST_ZEN_BOOSTER_TIME in AppLockManager's storage.
            AppLockManager.getInstance().putLong(TimeKeys.LAST_ZEN_BOOSTER_TIME, System.currentTimeMillis());

            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (AppInfo app : selectedApps) {
                // killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission and
                // ends only the package's processes that are in the background.
                activityManager.killBackgroundProcesses(app.getPackageName());
            }
            // Closing this screen means that going back from the cleaning screen skips the list.
            finish();
        }
    }
}
