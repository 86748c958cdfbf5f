/*
 * Child row of an expandable list with checkable children, showing one app's cache entry. The
 * constructor finds the row's views once, and bindInfo fills them from an AppCacheInfo. Each
 * checkbox click copies the box's new state back into that item. getCheckable hands the same
 * checkbox to the list library so it can check or uncheck it.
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
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public class AppCacheViewHolder extends CheckableChildViewHolder {



    private CheckBox checkBox;
    private TextView nameText, extraText, sizeText;
    private ImageView iconView;
    private View divider;

    /**
     * The library toggles this box when it changes child selection, so it must be the same box
     * that bindInfo sets and listens to.
     */
    @Override
    public Checkable getCheckable() {
        return checkBox;
    }


    /**
     * The views are looked up once here and reused on every bind of this holder.
     */
    public AppCacheViewHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.junk_name);
        extraText = itemView.findViewById(R.id.log_path);
        divider = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.checkBox);
        sizeText = itemView.findViewById(R.id.junk_size);
        iconView = itemView.findViewById(R.id.icon);
    }

    public void bindInfo(AppCacheInfo appCacheInfo) {
        // Uses the application context, since the holder keeps no context of its own.
        AppInfo appInfo = PackageUtils.getAppInfo(BaseApplication.getContext(), appCacheInfo.getPackageName());
        // The path text and divider are hidden, and the size text is shown, on every bind.
        extraText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        checkBox.setChecked(appCacheInfo.isChecked());
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(FileUtils.formatSize(itemView.getContext(), appCacheInfo.getSize()));

        // An app that is no longer installed leaves the name and icon as they were before this
        // bind.
        if (appInfo != null) {
            nameText.setText(appInfo.getAppName());
            iconView.setImageDrawable(appInfo.getIcon());
        }

        // The listener is replaced on each bind, so a recycled holder writes to the item it shows
        // now, not the one it showed before.
        checkBox.setOnClickListener(v -> syncChecked(appCacheInfo, v));
    }


    /**
     * Runs after the click has already toggled the box, so the new state is what gets stored.
     */
    private void syncChecked(AppCacheInfo appCacheInfo, View v) {
        appCacheInfo.setChecked(checkBox.isChecked());
    }
}
