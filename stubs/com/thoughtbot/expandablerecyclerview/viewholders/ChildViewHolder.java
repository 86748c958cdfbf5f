/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
