/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/** The groups and which of them are expanded; maps flat row positions to group and child. */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int rowsOf(int groupIndex) {
        return expandedGroupIndexes[groupIndex] ? groups.get(groupIndex).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) count += rowsOf(i);
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowsOf(i);
            if (remaining == 0) {
                return ExpandableListPosition.obtain(ExpandableListPosition.GROUP, i, -1, flatPos);
            }
            if (remaining < rows) {
                return ExpandableListPosition.obtain(ExpandableListPosition.CHILD, i, remaining - 1, flatPos);
            }
            remaining -= rows;
        }
        // Past the last visible row this stub throws an IllegalArgumentException that names the
        // position, unlike the library, which throws a plain RuntimeException with a fixed
        // message; a catch of RuntimeException still takes both.
        throw new IllegalArgumentException("Unknown flat position " + flatPos);
    }

    public int getFlattenedGroupIndex(int groupIndex) {
        int flat = 0;
        for (int i = 0; i < groupIndex; i++) flat += rowsOf(i);
        return flat;
    }

    public int getFlattenedGroupIndex(ExpandableListPosition position) {
        return getFlattenedGroupIndex(position.groupPos);
    }

    public int getFlattenedFirstChildIndex(ExpandableListPosition position) {
        return getFlattenedGroupIndex(position.groupPos) + 1;
    }

    public int getExpandableGroupItemCount(ExpandableListPosition position) {
        return groups.get(position.groupPos).getItemCount();
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition position) {
        return groups.get(position.groupPos);
    }
}
