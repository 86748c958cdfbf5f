/*
 * Binds hidden-notification records into rows with title, content, a checkbox and the icon of the
 * app that posted them. The record holds only a package name, so each bind looks the app up
 * through PackageUtils to get the icon.
 */
package com.ralrobex.app.booster.clear_notify.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<HiddenNotification, BaseViewHolder>{
    private Context context;
    public NotificationListAdapter(Context context, int layoutResId, @Nullable List<HiddenNotification> data) {
        super(layoutResId, data);
        // Checkbox taps are delivered as child clicks to whatever listener the host registers.
        addChildClickViewIds(R.id.checkbox);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HiddenNotification item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content,item.getContent());
        helper.<android.widget.CompoundButton>getView(R.id.checkbox).setChecked(item.isChecked());

        AppInfo info = PackageUtils.getAppInfo(context,item.getPackageName());
        // The icon is set only when the lookup returns an AppInfo; otherwise the icon view is left
        // untouched by this bind.
        if(info != null){
            helper.setImageDrawable(R.id.icon,info.getIcon());
        }
    }
}
