/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface GroupExpandCollapseListener {
    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
