/*
 * Binds installed-app rows: name, icon and a checkbox mirroring the item's checked flag, plus a
 * size label shown only while showSize is true. Checkbox taps are reported as child clicks so the
 * owner can update the model.
 */
package com.ralrobex.app.booster.storages.packages.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.packages.AppInfo;

import java.util.List;

public class PackageListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    /**
     * Read only at bind time, so a change shows after the adapter is notified.
     */
    private boolean showSize = false;

    public PackageListAdapter(int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.package_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.package_name, item.getAppName())
                .setImageDrawable(R.id.package_icon, item.getIcon());
        helper.<android.widget.CompoundButton>getView(R.id.package_check).setChecked(item.isChecked());

        if (showSize) {
            helper.setText(R.id.package_size, FileUtils.formatSize(helper.itemView.getContext(), item.getAppSize()))
                    .setGone(R.id.package_size, false);
        } else {
            helper.setGone(R.id.package_size, true);
        }
    }

    public boolean isShowSize() {
        return showSize;
    }

    public void setShowSize(boolean showSize) {
        this.showSize = showSize;
    }
}
