/*
 * Shows the lock's table as a checkbox list. initViews wires a RecyclerView to
 * NotificationIgnoreListAdapter over appList, then runs loadLockedApps on an io thread, which
 * resolves each row to an AppInfo and sorts the results by name. On the main thread the results
 * fill appList, and the adapter's empty view switches from a spinner to the empty layout. A
 * checkbox click copies its state into the AppInfo and writes it through AppLockManager.update in
 * the background.
 */
package com.ralrobex.applock.lock;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.clear_notify.adapter.NotificationIgnoreListAdapter;
import com.ralrobex.applock.db.package_locked.LockedPackage;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app lock's main screen, opened once the password is set or given: the installed apps of the
 * lock's table, each with a checkbox that locks or unlocks it for the guard.
 */
public class LockMainActivity extends ToolbarBaseActivity {

    /**
     * Filled once, on the main thread, when the load finishes; click positions index into it.
     */
    private final List<AppInfo> appList = new ArrayList<>();
    private NotificationIgnoreListAdapter lockAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_notification_ignore;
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
        lockAdapter = new NotificationIgnoreListAdapter(this, R.layout.item_notification_ignore, appList);
        // A spinner while loading; it is replaced by the empty layout after the load, so an empty
        // table shows the empty view rather than spinning.
        lockAdapter.setEmptyView(createLoadingView());
        lockAdapter.setOnItemChildClickListener((adapter, view, position) -> onLockItemChildClick(view, position));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lockAdapter);

        // The load reads package info for every row, so it runs on an io thread; the subscription
        // sits in compositeDisposable, which BaseActivity clears in onDestroy, so a result
        // arriving after the screen is gone is dropped.
        compositeDisposable.add(Observable.fromCallable(this::loadLockedApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apps -> {
                    appList.addAll(apps);
                    lockAdapter.notifyDataSetChanged();
                    lockAdapter.setEmptyView(createEmptyView());
                }));
    }

    /** The table's rows whose app is still installed, by name, checked where locked. */
    private List<AppInfo> loadLockedApps() {
        List<AppInfo> apps = new ArrayList<>();
        for (LockedPackage row : AppLockManager.getInstance().getLockedPackages()) {
            AppInfo app = PackageUtils.getAppInfo(this, row.getPackageName());
            // A null from PackageUtils.getAppInfo skips the row from the list; the row itself
            // stays in the table.
            if (app == null) continue;
            app.setChecked(row.isLocked());
            apps.add(app);
        }
        // Case-insensitive order, so "camera" sorts before "Clock".
        Collections.sort(apps, (app1, app2) -> app1.getAppName().compareToIgnoreCase(app2.getAppName()));
        return apps;
    }

    private void onLockItemChildClick(View view, int position) {
        AppInfo app = appList.get(position);
        // The cast assumes the only child view that reports clicks is the item's CheckBox.
        app.setChecked(((CheckBox) view).isChecked());
        // A fresh row carries just the name and the new flag; update writes only the locked
        // column, matched by package name, so a package absent from the table changes nothing.
        LockedPackage row = new LockedPackage(app.getPackageName());
        row.setLocked(app.isChecked());
        // The write goes to an io thread; update also reloads the cache that isLocked reads.
        runInBackground(() -> AppLockManager.getInstance().update(row));
    }
}
