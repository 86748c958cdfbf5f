/*
 * Binds each AppCacheInfo to a row of the given layout. The app's name and icon come from a
 * package lookup, the size is formatted, and the checkbox mirrors the item's checked flag.
 * Checkbox taps are registered as child clicks, so the adapter's child click listener decides how
 * the flag changes.
 */
package com.ralrobex.app.booster.clean.adapter;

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

public class AppCacheAdapter extends BaseQuickAdapter<AppCacheInfo, BaseViewHolder> {
    /**
     * Used only for the package lookups in convert.
     */
    private Context context;

    public AppCacheAdapter(Context context, int layoutResId, @Nullable List<AppCacheInfo> data) {
        super(layoutResId, data);
        // Registering here, before any row is bound, makes every row's checkbox report through the
        // child click listener.
        addChildClickViewIds(R.id.checkBox);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, AppCacheInfo item) {
        // The lookup runs on every bind, so a package removed since the scan yields null here.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPackageName());
        // setGone(id, true) hides the divider and path while junk_size stays shown; checkbox
        // clicks go to the adapter's child click listener.
        helper.
                setGone(R.id.divider, true).
                setGone(R.id.log_path, true).
                setGone(R.id.junk_size, false).
                setText(R.id.junk_size, FileUtils.formatSize(helper.itemView.getContext(), item.getSize()));
        // The checkbox is set from the model on every bind, so a recycled row never keeps the
        // previous item's state.
        helper.<android.widget.CompoundButton>getView(R.id.checkBox).setChecked(item.isChecked());

        // When the package is not installed, this bind sets neither the name nor the icon.
        if (appInfo != null) {
            helper.setText(R.id.junk_name, appInfo.getAppName()).
                    setImageDrawable(R.id.icon, appInfo.getIcon());
        }

    }
}
