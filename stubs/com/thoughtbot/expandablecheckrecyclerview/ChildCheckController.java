/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablecheckrecyclerview;

import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

public class ChildCheckController {
    private final ExpandableList expandableList;
    private final OnChildrenCheckStateChangedListener listener;

    public ChildCheckController(ExpandableList expandableList, OnChildrenCheckStateChangedListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    public void onChildCheckChanged(boolean checked, ExpandableListPosition position) {
        ExpandableGroup group = expandableList.getExpandableGroup(position);
        // Groups that are not CheckedExpandableGroup are skipped here; the library casts every
        // group and throws on such a one.
        if (group instanceof CheckedExpandableGroup) {
            ((CheckedExpandableGroup) group).onChildClicked(position.childPos, checked);
        }
        if (listener != null) {
            listener.updateChildrenCheckState(expandableList.getFlattenedFirstChildIndex(position),
                    expandableList.getExpandableGroupItemCount(position));
        }
    }

    public void clearCheckStates() {
        for (ExpandableGroup group : expandableList.groups) {
            if (group instanceof CheckedExpandableGroup) ((CheckedExpandableGroup) group).clearSelections();
        }
    }
}
