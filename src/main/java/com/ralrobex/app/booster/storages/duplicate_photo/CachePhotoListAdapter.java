package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

/**
 * Each row shows the package name, the formatted cache size and a checkbox that mirrors the item's
 * checked flag.
 */
public class CachePhotoListAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    private Context context;

    public CachePhotoListAdapter(Context context, int layoutId, @Nullable List<AppCacheInfo> data) {
        super(layoutId, data);
        this.context = context;
        // Registering the checkbox as a child click is what routes its taps to the activity's
        // OnItemChildClickListener.
        addChildClickViewIds(2131296416);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        helper.setText(2131296889, item.getPackageName()).setText(2131296894, FileUtils.formatSize(context, item.getSize()));
        helper.<android.widget.CompoundButton>getView(2131296416).setChecked(item.isChecked());
        // The icon is set only when the package lookup returns info.
        if (appInfo != null) {
            helper.setImageDrawable(2131296537, appInfo.getIcon());
        }
    }
}
