/*
 * Binds one log-files row: the title shows how many log files the LogsInfo holds, the size text is
 * formatted from its total size, the subtitle and divider are hidden and a fixed log icon is
 * shown. The check box starts from the model's flag, and each click writes the box's new state
 * back into that same LogsInfo.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.LogsInfo;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class LogInfoViewHolder extends ChildViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    private View divider;
    private CheckBox checkBox;
    private TextView sizeView;
    private ImageView iconView;

    public LogInfoViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.item_tv_name);
        subtitleView = itemView.findViewById(R.id.item_tv_des);
        divider = itemView.findViewById(R.id.item_divide);
        checkBox = itemView.findViewById(R.id.item_check_box);
        sizeView = itemView.findViewById(R.id.item_tv_size);
        iconView = itemView.findViewById(R.id.item_img);
    }

    /**
     * The clicked view is not read; the new state comes from the holder's own box.
     */
    private void applyCheckedState(LogsInfo logsInfo, View view) {
        logsInfo.setChecked(checkBox.isChecked());
    }

    public void bindLogInfo(LogsInfo logsInfo) {
        titleView.setText(BaseApplication.getInstance().getString(R.string.system_log_files_count, logsInfo.getLogFileList().size()));
        subtitleView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        checkBox.setChecked(logsInfo.isChecked());
        sizeView.setVisibility(View.VISIBLE);
        sizeView.setText(FileUtils.formatSize(itemView.getContext(), logsInfo.getSize()));
        iconView.setImageResource(R.drawable.ic_log);
        // A click listener rather than a checked-change listener, so the setChecked call during
        // bind does not write to the model; each bind replaces it, so a recycled row writes only
        // to the item bound last.
        checkBox.setOnClickListener(view -> {
            applyCheckedState(logsInfo, view);
        });
    }
}
