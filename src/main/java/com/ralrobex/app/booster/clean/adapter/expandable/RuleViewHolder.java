/*
 * Binds one cleaning rule as a checkable child row; getCheckable hands the check box to the
 * CheckableChildViewHolder base so it can work the check state. The row shows the rule's title, or
 * the app name when that title is empty and the package resolves, shows the app icon when one is
 * found, and sets the box from the rule's flag.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.Rule;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public class RuleViewHolder extends CheckableChildViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    private View divider;
    private CheckBox checkBox;
    private TextView sizeView;
    private ImageView iconView;

    public RuleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_tv_name);
        subtitleView = itemView.findViewById(R.id.item_tv_des);
        divider = itemView.findViewById(R.id.item_divide);
        checkBox = itemView.findViewById(R.id.item_check_box);
        sizeView = itemView.findViewById(R.id.item_tv_size);
        iconView = itemView.findViewById(R.id.item_img);

    }

    @Override
    public Checkable getCheckable() {
        return checkBox;
    }

    public void bindRule(Rule rule) {
        // Rules without a package, or whose app is gone, show their own title and no icon.
        AppInfo appInfo = rule.getPkg() == null || rule.getPkg().isEmpty() ? null
                : PackageUtils.getAppInfo(BaseApplication.getInstance(), rule.getPkg());
        // A non-empty rule title always wins, even when the app is found; the app name is used
        // only for an empty title with a resolved app.
        titleView.setText(rule.getTitle().isEmpty() && appInfo != null ? appInfo.getAppName() : rule.getTitle());
        titleView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        checkBox.setChecked(rule.isChecked());
        sizeView.setVisibility(View.GONE);
        sizeView.setText(FileUtils.formatSize(itemView.getContext(), rule.getSize()));
        // A null drawable clears any icon left from the rule this holder showed before.
        iconView.setImageDrawable(appInfo == null ? null : appInfo.getIcon());
    }
}
