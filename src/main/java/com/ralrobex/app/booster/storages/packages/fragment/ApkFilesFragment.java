/*
 * Lists apk files found on storage, split into installed and not-installed sections, and lets the
 * user install or delete the checked ones. initViews parses each file into one of two section
 * lists and builds allItems as optional header, installed apks, optional header, not-installed
 * apks. The section lists hold the same ApkInfo objects as allItems, so a check set through one is
 * seen in the other. Tapping a header sets its whole section, tapping an apk recomputes its
 * header, and delete and install act only on checked type-0 rows.
 */
package com.ralrobex.app.booster.storages.packages.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.storages.packages.adapter.ApkListAdapter;
import com.ralrobex.base.BaseFragment;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.packages.ApkInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkFilesFragment extends BaseFragment {

    @BindView(R.id.apk_local_list)
    RecyclerView recyclerView;

    private ApkListAdapter adapter;
    /**
     * Backing list of the adapter; headers and apks share it, so adapter positions include header
     * rows.
     */
    private List<ApkInfo> allItems;
    private List<ApkInfo> installedApps, uninstalledApps;
    /**
     * Created only when their section has at least one apk; otherwise they stay null.
     */
    private ApkInfo installedHeader, uninstalledHeader;
    /**
     * Refilled from allItems on each delete or install tap; the delete confirm callback reads it
     * after the dialog closes.
     */
    List<ApkInfo> selectedApks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.apk_local_fragment;
    }

    @Override
    protected void initViews(View view) {
        installedApps = new ArrayList<>();
        uninstalledApps = new ArrayList<>();
        allItems = new ArrayList<>();

        for (FileItem item : FileUtils.findFiles(getContext(), "apk")) {
            ApkInfo apkInfo = PackageUtils.getApkInfo(getContext(), item.getPath(), item.getName());
            // Files that PackageUtils cannot parse come back null and are left out of both
            // sections.
            if (apkInfo != null) {
                apkInfo.setFileSize(FileUtils.getFileSize(item.getPath()));
                apkInfo.setFilePath(item.getPath());
                if (apkInfo.isInstalled()) {
                    installedApps.add(apkInfo);
                } else {
                    uninstalledApps.add(apkInfo);
                }
            }
        }

        // A header is added only for a non-empty section, e.g. 3 installed and 0 not-installed
        // apks give a header plus 3 rows and no second header.
        if (!installedApps.isEmpty()) {
            installedHeader = new ApkInfo();
            installedHeader.setType(1);
            allItems.add(installedHeader);
        }
        allItems.addAll(installedApps);

        if (!uninstalledApps.isEmpty()) {
            uninstalledHeader = new ApkInfo();
            uninstalledHeader.setType(2);
            allItems.add(uninstalledHeader);
        }
        allItems.addAll(uninstalledApps);

        adapter = new ApkListAdapter(R.layout.apk_local_list_item, allItems);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            ApkInfo item = (ApkInfo) adapter.getItem(position);
            // The flag is flipped and the checkbox set directly so the tapped row changes at once;
            // notifyDataSetChanged below redraws the rest.
            item.setChecked(!item.isChecked());
            ((CheckBox) itemView.findViewById(R.id.apk_select)).setChecked(item.isChecked());

            switch (item.getType()) {
                case 1:
                    // Check or uncheck all installed app.
                    for (ApkInfo installedItem: installedApps) {
                        installedItem.setChecked(item.isChecked());
                    }
                    break;

                case 2:
                    // Check or uncheck all not installed app.
                    for (ApkInfo uninstalledItem : uninstalledApps) {
                        uninstalledItem.setChecked(item.isChecked());
                    }
                    break;

                case 0:
                    // Check or uncheck only an apk item.
                    if (item.isInstalled()) {
                        // The header exists here because a tapped apk means its section was
                        // non-empty. Example: with 2 installed apks both checked, unchecking one
                        // makes areAllInstalledChecked false and unchecks the header.
                        installedHeader.setChecked(areAllInstalledChecked());
                    } else {
                        uninstalledHeader.setChecked(areAllUninstalledChecked());
                    }
                    break;
            }

            adapter.notifyDataSetChanged();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void installApks(List<ApkInfo> apks) {
        for (ApkInfo item : apks) {
            PackageUtils.installApk(getContext(), item.getFilePath());
        }
    }

    /**
     * Returns true for an empty list, since no item fails the check.
     */
    private boolean areAllInstalledChecked() {
        for (ApkInfo item : installedApps) {
            if (!item.isChecked())
                return false;
        }
        return true;
    }

    private boolean areAllUninstalledChecked() {
        for (ApkInfo item : uninstalledApps) {
            if (!item.isChecked())
                return false;
        }
        return true;
    }


    @OnClick(R.id.btn_delete)
    public void delete() {
        AnalyticsEvent.logEvent(AnalyticsEvent.APK_DELETE);

        selectedApks.clear();
        for (ApkInfo item : allItems) {
            // Headers are types 1 and 2, so the type test keeps them out even when checked.
            if (item.getType() == 0 && item.isChecked()) {
                selectedApks.add(item);
            }
        }

        if (selectedApks.size() > 0) {
            DialogUtils.showConfirmDialog(getContext(),
                    null,
                    getString(R.string.delete_notice),
                    getString(R.string.yes),
                    (dialog, which) -> {
                        for (ApkInfo item: selectedApks) {
                            FileUtils.deleteFile(item.getFilePath());
                            // Removed from all three lists because they hold the same objects.
                            allItems.remove(item);
                            installedApps.remove(item);
                            uninstalledApps.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                        // A section left empty loses its header.
                        if (installedApps.isEmpty()) allItems.remove(installedHeader);
                        if (uninstalledApps.isEmpty()) allItems.remove(uninstalledHeader);
                        adapter.notifyDataSetChanged();
                    },
                    "",
                    null);
        }
    }

    @OnClick(R.id.btn_install)
    public void install() {
        selectedApks.clear();
        for (ApkInfo item : allItems) {
            if (item.getType() == 0 && item.isChecked()) {
                selectedApks.add(item);
            }
        }

        installApks(selectedApks);
    }
}
