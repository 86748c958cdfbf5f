/*
 * Renders each app cache folder as a row showing its package name, formatted size, checkbox state
 * and, when the package can be resolved, the app icon. Checkbox taps are forwarded as child clicks
 * to the owning activity, which keeps the checked flags.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    private Context context;

    public CachePhotoListAdapter(Context context, int layoutId, @Nullable List<AppCacheInfo> data) {
        super(layoutId, data);
        this.context = context;
        // Registering the checkbox id lets the activity's item child click listener receive
        // checkbox taps together with their positions.
        addChildClickViewIds(R.id.checkbox);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        helper.setText(R.id.tv_package_name, item.getPackageName()).setText(R.id.tv_cache_size, FileUtils.formatSize(context, item.getSize()));
        // The checkbox is reset from the item on every bind, because recycled rows would otherwise
        // show another item's tick.
        helper.<android.widget.CompoundButton>getView(R.id.checkbox).setChecked(item.isChecked());
        // The icon is set only when the package lookup returns app info.
        if (appInfo != null) {
            helper.setImageDrawable(R.id.icon, appInfo.getIcon());
        }
    }
}
