/*
 * Holds one group header row: a title bound from the group and a check box handed to the base
 * holder through getCheckBox, so the adapter can set its state and attach a listener. Collapsing
 * calls rotateOpen (a 180 to 360 degree turn) and expanding calls rotateClose (360 to 180).
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralrobex.app.booster.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import widget.expandable.recycler.holder.BaseGroupViewHolder;

public class GroupViewHolder extends BaseGroupViewHolder {
    private TextView titleView;
    /**
     * Looked up once in the constructor; the adapter removes and re-adds its listener on every
     * bind, so one holder serves many groups.
     */
    private final CheckBox checkBox;

    public GroupViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_group_title);
        checkBox = itemView.findViewById(R.id.group_check_box);
    }

    // The animation is built but not attached to any view.
    private void rotateOpen() {
        // Both pivots are 0.5 relative to the view itself, so the turn is about its centre; it
        // lasts 300 ms and fill-after would keep the end angle.
        RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, .5f, Animation
                .RELATIVE_TO_SELF, .5f);

        rotate.setDuration(300);
        rotate.setFillAfter(true);
    }

    // The animation is built but not attached to any view.
    private void rotateClose() {
        RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, .5f, Animation
                .RELATIVE_TO_SELF, .5f);

        rotate.setDuration(300);
        rotate.setFillAfter(true);
    }

    @Override
    public void collapse() {
        rotateOpen();
    }

    @Override
    public void expand() {
        rotateClose();
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void bindGroup(ExpandableGroup<?> group) {
        titleView.setText(group.getTitle());
    }
}
