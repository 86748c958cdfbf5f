/*
 * Binds one other-junk row from an OtherJunk: the title is a formatted count of its locations, the
 * subtitle and divider are hidden and a location icon is set. The check box starts from the
 * model's flag and each click copies the box's state back into it.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.junk.OtherJunk;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class OtherJunkViewHolder extends ChildViewHolder {
    private TextView titleView;
    private TextView subtitleView;
    private View divider;
    private CheckBox checkBox;
    private TextView sizeView;
    private ImageView iconView;

    public OtherJunkViewHolder(View itemView) {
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
    private void applyCheckedState(OtherJunk otherJunk, View view) {
        otherJunk.setChecked(checkBox.isChecked());
    }

    public void bindOtherJunk(OtherJunk otherJunk) {
        titleView.setText(BaseApplication.getInstance().getString(R.string.system_log_files_count, otherJunk.getLocation().size()));
        subtitleView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        checkBox.setChecked(otherJunk.isChecked());
        iconView.setImageResource(R.drawable.ic_location);

        // Set on every bind, so a recycled row writes only to the OtherJunk bound last, and the
        // setChecked during bind does not fire it.
        checkBox.setOnClickListener(view -> {
            applyCheckedState(otherJunk, view);
        });
    }
}
