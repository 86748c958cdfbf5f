/*
 * Binds each AppInfo to a row with the app's name, icon and a checkbox mirroring its checked flag.
 * Taps on that checkbox are reported as child clicks to the adapter's child click listener.
 */
package com.ralrobex.app.booster.hot_tools.cooler;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.packages.AppInfo;

import java.util.List;

public class HeatingAppListAdapter  extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private Context context;

    public HeatingAppListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.bottom_checkbox);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper
                .setText(R.id.app_name, item.getAppName())
                .setImageDrawable(R.id.icon, item.getIcon());
        // Setting the checkbox on every bind keeps a recycled row from showing another app's
        // state.
        helper.<android.widget.CompoundButton>getView(R.id.bottom_checkbox).setChecked(item.isChecked());
    }
}
