/*
 * Shows a list of apps, each row with the app's name, its icon and a checkbox whose state comes
 * from the AppInfo item.
 */
package com.ralrobex.app.booster.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.packages.AppInfo;

import java.util.List;

public class NotificationIgnoreListAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {

    private Context context;
    public NotificationIgnoreListAdapter(Context context, int layoutResId, @Nullable List<AppInfo> data) {
        super(layoutResId, data);
        // Registers the checkbox as a child click view, so taps on it reach the host's
        // item-child-click listener.
        addChildClickViewIds(R.id.cb);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.tv_name,item.getAppName())
                .setImageDrawable(R.id.iv_icon,item.getIcon());
        // The checked state is set on every bind because row views are recycled and would
        // otherwise keep the state of an earlier item.
        helper.<android.widget.CompoundButton>getView(R.id.cb).setChecked(item.isChecked());
    }
}
