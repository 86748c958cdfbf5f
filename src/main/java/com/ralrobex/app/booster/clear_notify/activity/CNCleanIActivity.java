/*
 * Lets the user pick installed apps whose notifications the cleaner should ignore, and stores them
 * as IgnoredPackage rows. On setup the adapter is bound to an empty list that shows a loading
 * view. Meanwhile a background chain reads the stored rows, loads and sorts the installed apps,
 * and marks the stored ones as checked. On the main thread it then refills the adapter's list and
 * swaps in the empty view. Toggling a checkbox updates that AppInfo, posts an IgnoredPackage event
 * on the default EventBus, and inserts or deletes the row on a background task.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.clear_notify.adapter.NotificationIgnoreListAdapter;
import com.ralrobex.base.db.ignore_package.IgnorePackageDao;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;
import com.ralrobex.base.db.ignore_package.IgnoredPackage;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CNCleanIActivity extends ToolbarBaseActivity<IgnorePackageDao> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * appList is the single list instance handed to the adapter, so onDataLoaded refills it in
     * place instead of replacing it.
     */
    List<AppInfo> appList;
    List<IgnoredPackage> ignoredPackages;
    NotificationIgnoreListAdapter ignoreAdapter;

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

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.I_clean_book, null);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The result is delivered through the main thread, which is busy running this method, so
        // appList and ignoreAdapter below are assigned before onDataLoaded can use them.
        loadData();

        appList = new ArrayList<>();
        ignoreAdapter = new NotificationIgnoreListAdapter(
                this, R.layout.item_notification_ignore, appList);

        ignoreAdapter.setAnimationEnable(true);
        ignoreAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        ignoreAdapter.setAnimationFirstOnly(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ignoreAdapter.addHeaderView(createHeaderView());
        ignoreAdapter.setEmptyView(createLoadingView());
        ignoreAdapter.setOnItemChildClickListener((adapter, view, position) -> CNCleanIActivity.this.onIgnoreItemChildClick(adapter, view, position));
        recyclerView.setAdapter(ignoreAdapter);
    }

    /**
     * queryIgnoredPackages fills ignoredPackages and loadAppList reads it, so these steps must
     * stay in this order. onDataLoaded comes last and fills the list on the main thread.
     */
    private void loadData() {
        compositeDisposable.add(
                Observable.create(emitter -> queryIgnoredPackages(emitter))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .map(o -> loadAppList(o))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(o -> onDataLoaded(o)));
    }

    private void queryIgnoredPackages(ObservableEmitter emitter) throws Exception {
        // This runs on the subscribeOn thread. database is assigned here, and the item clicks that
        // use it are only possible once the list has been filled afterwards.
        database = IgnorePackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());
        ignoredPackages = database.getDao().getAll();
        // The emitted 0 carries no data; it only triggers loadAppList, which reads ignoredPackages
        // directly.
        emitter.onNext(0);
        emitter.onComplete();
    }

    private Object loadAppList(Object o) throws Exception {
        // Built apart from the adapter's list, which only the main thread touches.
        List<AppInfo> installedApps = PackageUtils.getInstalledApps(this, false);

        // Names are compared upper-cased, so the order ignores case; for example "alpha" sorts
        // before "Beta".
        Collections.sort(installedApps, (app1, app2) -> app1.getAppName().toUpperCase().compareTo(app2.getAppName().toUpperCase()));

        // change ignored app info's checked to true
        for (IgnoredPackage p : ignoredPackages) {
            for (AppInfo app : installedApps) {
                if (p.getPackageName().equals(app.getPackageName())) {
                    app.setChecked(true);
                    break;
                }
            }
        }

        return installedApps;
    }

    private void onDataLoaded(Object o) throws Exception {
        appList.clear();
        appList.addAll((List<AppInfo>) o);
        ignoreAdapter.notifyDataSetChanged();
        // The empty view is set only after the data arrives, so an empty result shows it instead
        // of the loading view.
        ignoreAdapter.setEmptyView(createEmptyView());
    }

    private void onIgnoreItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        boolean checked = ((CheckBox) view).isChecked();
        AppInfo appInfo = appList.get(position);
        appInfo.setChecked(checked);
        // The event is posted before the database write begins, so subscribers see the change even
        // if the write later fails.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IgnoredPackage(appInfo.getPackageName(), checked));
        if (checked) {
            // add into database
            runInBackground(() -> addIgnoredPackage(appInfo));
        } else {
            // remove from database
            runInBackground(() -> removeIgnoredPackage(appInfo));
        }
    }

    private void addIgnoredPackage(AppInfo appInfo) {
        try {
            IgnoredPackage ignoredPackage = new IgnoredPackage(appInfo.getPackageName());
            // Failures are only printed, and the checkbox state and the posted event are not
            // rolled back.
            database.getDao().insertAll(ignoredPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeIgnoredPackage(AppInfo appInfo) {
        try {
            // The row is looked up by package name and that entity is deleted. A failure in either
            // call is printed and ignored.
            IgnoredPackage ignoredPackage = database.getDao().findByPackageName(appInfo.getPackageName());
            database.getDao().delete(ignoredPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
