/*
 * Shows the installed apps with name or size sorting and uninstalls the checked ones. initViews
 * starts loadAppList, which runs fetchApps on a new thread and hands the list to onAppsLoaded on
 * the main thread; that refills appList in place, sorts it by the argument flag and updates the
 * count in the header built by createHeaderView. Size sorting on API 26 and up needs usage access:
 * without it a dialog opens the usage access settings with request code 2222, and onActivityResult
 * loads sizes and sorts once access is granted. uninstall records the checked apps so the
 * uninstall result can drop those that are gone.
 */
package com.ralrobex.app.booster.storages.packages.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.storages.packages.adapter.PackageListAdapter;
import com.ralrobex.app.booster.widget.BottomToast;
import com.ralrobex.base.BaseFragment;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledFragment extends BaseFragment {
    /**
     * Bundle key for the first sort order; it holds the same string as the activity's extra but is
     * a separate constant.
     */
    private static final String ARG_SIZE_DEFAULT = "SIZE_DEFAULT";

    @BindView(R.id.installed_app_list)
    RecyclerView recyclerView;

    /**
     * Also the adapter's data list, so it is changed in place by clear, addAll, sort and remove
     * rather than replaced.
     */
    List<AppInfo> appList;
    PackageListAdapter adapter;
    /**
     * Set by createHeaderView at the end of initViews; onAppsLoaded is posted to the main thread,
     * so it runs after initViews and finds them set.
     */
    TextView countView, sortByNameView, sortBySizeView;
    /**
     * Apps from the last uninstall tap. They are checked again when UNINSTALL_REQUEST_CODE returns.
     */
    private List<AppInfo> uninstalledApps = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.installed_fragment;
    }

    @Override
    protected void initViews(View view) {

        appList = new ArrayList<>();

        adapter = new PackageListAdapter(R.layout.package_list_item, appList);
        // 检索app list
        loadAppList();
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        adapter.setAnimationFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, childView, position) -> {
            // The CheckBox has already toggled itself when this runs, so its new state is copied
            // into the matching AppInfo.
            boolean isChecked = ((CheckBox) childView).isChecked();
            appList.get(position).setChecked(isChecked);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Added after the adapter is attached; the count and sort buttons inside it are filled
        // later by onAppsLoaded.
        adapter.addHeaderView(createHeaderView());
    }


    @android.annotation.TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code from requestUsageAccess; access is checked again because the
        // user may leave the settings screen without granting it.
        if (requestCode == 2222) {
            final boolean isAllowed = AccessChecker.hasUsageAccess(getContext());
            if (isAllowed) {
                // Below API 26 nothing happens here, since loadStorageStats requires API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    loadStorageStats();
                    adapter.setShowSize(true);
                    sortBySize();
                    adapter.setShowSize(true);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getContext(), getString(R.string.permission_is_denied)
                        , Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PackageUtils.UNINSTALL_REQUEST_CODE) {
            // For an uninstall result, apps that are no longer installed are dropped and the count is
            // refreshed. Apps still installed stay in the list.
            for (AppInfo item: uninstalledApps) {
                // Each app is checked again because the user may have declined some uninstall
                // prompts; only apps no longer installed are removed.
                if (!PackageUtils.isPackageInstalled(getContext(), item.getPackageName())){
                    appList.remove(item);
                    adapter.notifyDataSetChanged();
                    updateCountText();
                }
            }
        }
    }


    @OnClick(R.id.btn_uninstall)
    public void uninstall() {
        // Cleared on each tap, so only the latest tap's selection is rechecked when results come
        // back.
        uninstalledApps.clear();
        for (AppInfo item: appList) {
            if (item.isChecked()) {
                uninstalledApps.add(item);
                PackageUtils.uninstallPackageFromFragment(this, item.getPackageName());
            }
        }
    }

    /**
     * The flag goes into the arguments, which Android keeps across fragment re-creation;
     * onAppsLoaded reads it to choose the first sort.
     */
    public static InstalledFragment newInstance(boolean sizeDefault) {
        InstalledFragment f = new InstalledFragment();
        Bundle b = new Bundle();
        b.putBoolean(ARG_SIZE_DEFAULT, sizeDefault);
        f.setArguments(b);
        return f;
    }

    private void requestUsageAccess() {
        DialogUtils.showConfirmDialog(getContext(),
                getString(R.string.need_special_permissions),
                null,
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // Request code 2222 routes the settings result back to onActivityResult.
                    startActivityForResult(intent, 2222);
                    BottomToast.show(getContext());
                });
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.installed_list_header, null);
        countView = header.findViewById(R.id.installed_list_count);
        sortByNameView = header.findViewById(R.id.name_sort_btn);
        sortByNameView.setOnClickListener((view) -> onSortByNameClick(view));
        sortBySizeView = header.findViewById(R.id.size_sort_btn);
        sortBySizeView.setOnClickListener((view) -> onSortBySizeClick(view));
        return header;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void loadStorageStats() {
        // Query the storage stats of every app.
        for (AppInfo item : appList) {
            // sortBySize calls this when the first app's size is still 0.
            PackageUtils.queryStorageStats(getContext(), item);
        }
    }

    private void loadAppList() {
        // fetchApps runs on a fresh thread and onAppsLoaded on the main thread, so appList and the
        // header views are changed only on the main thread.
        disposable = Observable
                .create(emitter -> fetchApps(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onAppsLoaded);
    }

    /**
     * The emitted apps replace appList's contents here, on the main thread. The argument flag
     * decides the first sort order.
     */
    private void onAppsLoaded(Object result) throws Exception {
        appList.clear();
        appList.addAll((List<AppInfo>) result);
        Bundle bundle = getArguments();
        // True sorts by size first, e.g. when the activity was opened with SIZE_DEFAULT set.
        if (bundle.getBoolean(ARG_SIZE_DEFAULT, false)) {
            sortBySize();
        } else {
            sortByName();
        }

        updateCountText();
    }

    private void updateCountText() {
        countView.setText(getString(R.string.apps_count, appList.size()));
    }

    /**
     * Emits the installed apps for onAppsLoaded. On API 26 and up, sizes are shown only with usage
     * access. Below that they are always shown.
     */
    private void fetchApps(ObservableEmitter emitter) throws Exception {
        // Runs off the main thread; it only sets the adapter's showSize flag, and the rows are
        // redrawn later by the sort in onAppsLoaded.
        List<AppInfo> apps = PackageUtils.getInstalledApps(getContext(), false);

        // 如系统版本不支持自定义权限，则默认可显示大小。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            adapter.setShowSize(AccessChecker.hasUsageAccess(getContext()));
        } else {
            adapter.setShowSize(true);
        }

        emitter.onNext(apps);
        emitter.onComplete();
    }

    private void onSortByNameClick(View view) {
        sortByName();
    }

    private void sortByName() {
        // Case is ignored by upper-casing both names, e.g. "apple" becomes APPLE and sorts before
        // "Banana" as BANANA.
        Collections.sort(appList, (lhs, rhs) ->
                lhs.getAppName().toUpperCase().compareTo(rhs.getAppName().toUpperCase()));

        adapter.notifyDataSetChanged();

        updateSortButtons(true);
    }

    private void onSortBySizeClick(View view) {
        // Below API 26 sizes need no usage access, so the size column is switched on and sorted at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AccessChecker.hasUsageAccess(getContext())) {
                sortBySize();
            } else {
                requestUsageAccess();
            }
        }
        else {
            adapter.setShowSize(true);
            sortBySize();
        }
    }

    private void sortBySize() {
        // An empty list is left as is and the size button stays unselected.
        if (appList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A first-app size of 0 is taken to mean sizes were never loaded, so stats are
                // queried for every app before sorting.
                if (appList.get(0).getAppSize() == 0) {
                    loadStorageStats();
                }
            }
            adapter.setShowSize(true);
            // Largest first, since rhs is compared before lhs: sizes 5, 20, 10 become 20, 10, 5.
            Collections.sort(appList, (AppInfo lhs, AppInfo rhs) ->
                    Long.compare(rhs.getAppSize(), lhs.getAppSize()));

            adapter.notifyDataSetChanged();

            updateSortButtons(false);
        }
    }

    private void updateSortButtons(boolean byName) {
        if (byName) {
            sortByNameView.setBackgroundResource(R.drawable.bottom_line_selected);
            sortBySizeView.setBackgroundResource(R.drawable.bottom_line_not_selected);
        } else {
            sortByNameView.setBackgroundResource(R.drawable.bottom_line_not_selected);
            sortBySizeView.setBackgroundResource(R.drawable.bottom_line_selected);
        }
    }
}
