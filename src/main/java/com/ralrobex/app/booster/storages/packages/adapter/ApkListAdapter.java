/*
 * Renders one flat list of ApkInfo rows that mixes two section headers with apk entries: the
 * item's type picks which of the two layout blocks is visible and what text fills it. The checkbox
 * is set from the item for every row type, so headers carry their own checked flag.
 */
package com.ralrobex.app.booster.storages.packages.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.packages.ApkInfo;

import java.util.List;

/**
 * apk 文件列表适配器
 */
public class ApkListAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {

    public ApkListAdapter(int layoutResId, @Nullable List<ApkInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApkInfo item) {
        // Types 1 and 2 are section headers and 0 is an apk file; any other type changes no
        // visibility, leaving whatever the recycled holder last showed.
        switch (item.getType()) {
            case 1:
                // Header of the installed section
                helper.setText(R.id.apk_section_title, R.string.apk_installed)
                        .setGone(R.id.apk_item, true)
                        .setGone(R.id.apk_section_header, false);
                break;

            case 2:
                // Header of the not installed section
                helper.setText(R.id.apk_section_title, R.string.apk_not_installed)
                        .setGone(R.id.apk_item, true)
                        .setGone(R.id.apk_section_header, false);
                break;

            case 0:
                // Single apk file entry
                helper.setText(R.id.apk_name, item.getFileName())
                        .setText(R.id.apk_version_name, item.getVersionName())
                        .setText(R.id.apk_size, FileUtils.formatSize(getContext(), item.getFileSize()))
                        .setImageDrawable(R.id.apk_icon, item.getIcon())
                        .setGone(R.id.apk_item, false)
                        .setGone(R.id.apk_section_header, true);
                break;
        }

        // Set after the switch for every row so a recycled holder never keeps a stale check state.
        helper.<android.widget.CompoundButton>getView(R.id.apk_select).setChecked(item.isChecked());
    }
}
