/*
 * Lists the installed apps, sorted by name, with a checkbox for each. An app is checked when a
 * saved GamePackage row exists for it, and those rows are the games GCleanBActivity shows.
 * loadData reads the saved rows into savedRecords on a new thread, then on that same thread gets,
 * sorts and marks the installed apps, and hands the list to the main thread. Toggling a checkbox
 * shows or hides the running label at once and inserts or deletes the row in the background.
 */
package com.ralrobex.app.booster.hot_tools.game;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.CommonListBaseActivity;
import com.ralrobex.base.db.game_boost.GamePackage;
import com.ralrobex.base.db.game_boost.GamePackageDao;
import com.ralrobex.base.db.game_boost.GamePackageDatabaseManager;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class GCleanLActivity extends CommonListBaseActivity<AppInfo, GamePackageDao> {

    /**
     * queryStoredRecords fills this before sortAndMarkChecked reads it, since both run in order in
     * the same chain.
     */
    List<GamePackage> savedRecords;

    @Override
    protected int getHeaderLayoutRes() {
        return 0;
    }

    @Override
    protected void onItemChecked(BaseQuickAdapter adapter, View view, int position, boolean isChecked) {
        super.onItemChecked(adapter, view, position, isChecked);

        // The running label is looked up through the checkbox's parent, so it must sit in the same
        // row view.
        View parentView = (View) view.getParent();
        TextView textView = parentView.findViewById(R.id.item_running_tv);
        if (textView != null) {
            if (isChecked) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        // The AppInfo is taken on the tapping thread, so the background task works on the app at
        // that position when it was tapped.
        final AppInfo info = items.get(position);
        if (isChecked) {
            runInBackground(() -> {
                insertRecord(info);
            });
        } else {
            runInBackground(() -> {
                removeRecord(info);
            });
        }
    }

    @Override
    protected void loadData() {
        loadAppList();
    }

    @Override
    protected boolean isDataLocal() {
        return false;
    }

    private void loadAppList() {
        // The emitted 0 carries no data and only triggers map. With no observeOn before map, map
        // also runs on the new thread.
        disposable = Observable.create(emitter -> queryStoredRecords(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(data -> sortAndMarkChecked(data))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onLoadFinished(result));
    }

    private void insertRecord(AppInfo info) {
        try {
            // Any exception is printed and dropped, and the checkbox keeps its tapped state.
            database.getDao().insertAll(new GamePackage(info.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeRecord(AppInfo info) {
        try {
            // Looks up the stored row by package name, then passes that entity to delete.
            GamePackage item = database.getDao().findByPackageName(info.getPackageName());
            database.getDao().delete(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryStoredRecords(ObservableEmitter emitter) throws Exception {
        database = GamePackageDatabaseManager.getInstance().getDatabase(getApplicationContext());
        savedRecords = database.getDao().getAll();

        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * Returns all installed apps sorted by name ignoring case, those that have a saved record
     * checked; onLoadFinished puts them in items. Saved packages that are not installed match
     * nothing and stay unmarked.
     */
    private Object sortAndMarkChecked(Object data) throws Exception {
        List<AppInfo> apps = PackageUtils.getInstalledApps(this, false);
        // Uppercasing makes the sort ignore case: "apple" and "Banana" become "APPLE" < "BANANA".
        Collections.sort(apps, (lhs, rhs) -> lhs.getAppName().toUpperCase().compareTo(rhs.getAppName().toUpperCase()));

        // 标注选择项
        for (GamePackage bp : savedRecords) {
            // The break stops at the first app with a matching package, so each saved row marks at
            // most one entry.
            for (AppInfo info : apps) {
                if (bp.getPackageName().equals(info.getPackageName())) {
                    info.setChecked(true);
                    break;
                }
            }
        }

        return apps;
    }

    private void onLoadFinished(Object result) throws Exception {
        items.clear();
        items.addAll((List<AppInfo>) result);
        // The empty view is set only after the first load finishes.
        adapter.setEmptyView(createToolbarView());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindItem(BaseViewHolder viewHolder, AppInfo info) {
        // setGone(id, true) hides: the description is always hidden, and the running label
        // shows only for checked apps, matching onItemChecked.
        boolean checked = info.isChecked();
        // This keeps the row in line with onItemChecked when recycled rows are bound again.
        viewHolder.setText(R.id.text_view_title, info.getAppName())
                .setGone(R.id.text_view_desc, true)
                .setText(R.id.item_running_tv, R.string.running)
                .setImageDrawable(R.id.image_view_icon, info.getIcon())
                .setGone(R.id.item_running_tv, !checked);
        viewHolder.<android.widget.CompoundButton>getView(R.id.checkbox).setChecked(checked);

    }

    @Override
    protected void init() {
        super.init();

        // No bottom button is shown, because each tap is saved on its own.
        setBottomButtonVisible(false);
    }
}
