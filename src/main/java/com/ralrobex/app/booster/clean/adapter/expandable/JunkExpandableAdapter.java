/*
 * Adapts a list of JunkGenre groups to an expandable, checkable recycler list: each genre is a
 * header row, and when it is expanded each of its JunkItem children is a row whose view type is
 * the item's own type code. A genre's check state is kept on the JunkGenre and copied to all its
 * items when the header box changes. Child check changes go through a ChildCheckController over
 * the same expandableList that the base adapter flattens. Flat row positions are turned into group
 * and child indices through expandableList before any model lookup, and saving state puts the
 * group list in the Bundle.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.junk.JunkGenre;
import com.ralrobex.base.utils.junk.JunkItem;
import com.ralrobex.base.utils.junk.LogsInfo;
import com.ralrobex.base.utils.junk.OtherJunk;
import com.ralrobex.base.utils.junk.Rule;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import com.thoughtbot.expandablecheckrecyclerview.ChildCheckController;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.thoughtbot.expandablecheckrecyclerview.listeners.OnChildrenCheckStateChangedListener;
import widget.expandable.recycler.AdapterStateUpdater;
import widget.expandable.recycler.MultiTypeExpandableAdapter;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import widget.expandable.recycler.listener.OnGroupCheckChangedListener;

import java.util.ArrayList;
import java.util.List;

public class JunkExpandableAdapter extends MultiTypeExpandableAdapter<GroupViewHolder, ChildViewHolder>
        implements OnChildCheckChangedListener, OnChildrenCheckStateChangedListener,
        GroupExpandCollapseListener, OnGroupCheckChangedListener {

    @SuppressWarnings("WeakerAccess")

    private OnCheckChildClickListener groupListener;
    /**
     * Bundle key used by both onSaveInstanceState and onRestoreInstanceState; restore does nothing
     * unless the key is present.
     */
    private static final String CHECKED_STATE_KEY = "child_check_controller_checked_state_map";


    /**
     * As a field initialiser this runs after the superclass constructor, so it receives whatever
     * expandableList holds at that point; this adapter is passed as its listener.
     */
    private ChildCheckController checkController = new ChildCheckController(expandableList, this);

    /**
     * Registers itself as the expand/collapse listener, so the empty onGroupExpanded and
     * onGroupCollapsed below are the callbacks it receives.
     */
    public JunkExpandableAdapter(List<JunkGenre> groups) {
        super(groups);
        setOnGroupExpandCollapseListener(this);
    }

    /**
     * The raw List cast lets the JunkGenre list be appended in place to the wildcard-typed group
     * list; AdapterStateUpdater.update runs before the full redraw.
     */
    public void addGroups(List<JunkGenre> groups) {
        ((List) getGroups()).addAll(groups);
        AdapterStateUpdater.update(this);
        notifyDataSetChanged();
    }

    /**
     * Clears every child check state in the controller, then walks all groups and, for each
     * expanded one, redraws getItemCount() rows starting at that group's flat header index;
     * collapsed groups are not redrawn.
     */
    public void refreshCheckedState() {
        checkController.clearCheckStates();

        for (int i = 0; i < getGroups().size(); i++) {
            ExpandableGroup group = getGroups().get(i);

            if (isGroupExpanded(group)) {
                notifyItemRangeChanged(expandableList.getFlattenedGroupIndex(i), group.getItemCount());
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, final ExpandableGroup group) {
        final JunkGenre junkGenre = (JunkGenre) group;
        holder.bindGroup(group);
        // The listener of the group shown before is taken off first, so setting the box does
        // not write to that group.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        // The base holder's checked flag and the visible box both take the genre's value while no
        // listener is attached.
        holder.setChecked(junkGenre.isChecked());
        holder.getCheckBox().setChecked(junkGenre.isChecked());
        // The lambda captures this genre, so the next bind of a recycled holder must replace it,
        // as the null reset above does.
        holder.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> junkGenre.setChecked(isChecked));
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_view_item, parent, false);
        GroupViewHolder viewHolder = new GroupViewHolder(view);
        // Every holder created here reports header clicks and header check changes back to this
        // adapter.
        viewHolder.setOnGroupClickListener(this);
        viewHolder.setOnGroupCheckChangedListener(this);
        return viewHolder;
    }


    @Override
    public void onChildCheckChanged(View v, boolean isChecked, int flatPos) {
        // The flat row index is unflattened into group and child positions before the controller
        // or the outer listener uses it.
        ExpandableListPosition pos = expandableList.getUnflattenedPosition(flatPos);
        checkController.onChildCheckChanged(isChecked, pos);

        if (groupListener != null)
            groupListener.onCheckChildClick(v, isChecked, (CheckedExpandableGroup) expandableList.getExpandableGroup(pos), pos.childPos);
    }

    @Override
    public void onGroupCheckChanged(View v, boolean isChecked, int flatPos) {
        List<? extends ExpandableGroup> groups = getGroups();
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        int groupPosition = listPosition.groupPos;
        // Each item is set to the genre's current flag rather than to isChecked, so any choice
        // made on a single item is overwritten whenever the header changes; a genre with no items
        // skips the loop.
        JunkGenre junkGenre = (JunkGenre) groups.get(groupPosition);
        List<JunkItem> allItems = junkGenre.getItems();
        for (int index = 0; index < allItems.size(); index++) {
            allItems.get(index).setChecked(junkGenre.isChecked());
        }
        // An expanded group redraws its own row and all its children; a collapsed one redraws a
        // single row.
        int rowCount = isGroupExpandedAt(flatPos) ? junkGenre.getItemCount() + 1 : 1;
        // For example, an expanded genre with 3 items whose header is at flat index 5 refreshes
        // rows 5 to 8; collapsed, only row 5.
        notifyItemRangeChanged(expandableList.getFlattenedGroupIndex(groupPosition), rowCount);
    }

    @Override
    public void onGroupExpanded(ExpandableGroup group) {

    }

    @Override
    public void onGroupCollapsed(ExpandableGroup group) {

    }

    @Override
    public void updateChildrenCheckState(int positionStart, int itemCount) {
        // Callback from the ChildCheckController with a flat start position and a count; those
        // rows are redrawn.
        notifyItemRangeChanged(positionStart, itemCount);
    }

    // View types: 100 app cache, 200 rule, 300 logs, 400 other junk
    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The type is read back for the flat position, so it is the code getChildViewType took
        // from the item, and it decides both the model cast and the holder cast below.
        final int viewType = getItemViewType(flatPosition);
        switch (viewType) {
            case 100:
                final AppCacheInfo cacheInfo = (AppCacheInfo) group.getItems().get(childIndex);
                final AppCacheViewHolder cacheViewHolder = (AppCacheViewHolder) holder;
                cacheViewHolder.bindInfo(cacheInfo);
                break;
            case 200:
                Rule rule = (Rule) group.getItems().get(childIndex);
                JunkRuleViewHolder ruleViewHolder = (JunkRuleViewHolder) holder;
                ruleViewHolder.bindRule(rule);
                break;
            case 300:
                LogsInfo logsInfo = (LogsInfo) group.getItems().get(childIndex);
                LogInfoViewHolder logInfoViewHolder = (LogInfoViewHolder) holder;
                logInfoViewHolder.bindLogInfo(logsInfo);
                break;
            case 400:
                OtherJunk otherJunk = (OtherJunk) group.getItems().get(childIndex);
                OtherJunkViewHolder otherJunkViewHolder = (OtherJunkViewHolder) holder;
                otherJunkViewHolder.bindOtherJunk(otherJunk);
            default:
                break;
        }
    }

    @Override
    public int getChildViewType(int flatPosition, ExpandableGroup group, int childIndex) {
        // Each child's row type is its JunkItem type code; onCreateChildViewHolder throws for any
        // code other than 100, 200, 300 or 400.
        return ((JunkItem) group.getItems().get(childIndex)).getType();
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // App caches and rules (100, 200) share one row layout, logs and other junk (300, 400)
        // the item_* row that their holders bind.
        View view = inflater.inflate(viewType < 300 ? R.layout.layout_junk_child_item : R.layout.layout_junk_other_item, parent, false);

        switch (viewType) {
            case 100:
                return new AppCacheViewHolder(view);
            case 200:
                return new JunkRuleViewHolder(view);
            case 300:
                return new LogInfoViewHolder(view);
            case 400:
                return new OtherJunkViewHolder(view);
            default:
                throw new IllegalArgumentException(viewType + " is an Invalid viewType");
        }
    }

    @Override
    public boolean isChild(int viewType) {
        // Any type code of 100 or more counts as a child row, so a header type must be below 100
        // to be told apart.
        return viewType >= 100;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null Bundle, or one saved without this key, leaves the current groups and the base
        // state as they are.
        if (savedInstanceState == null ||
                !savedInstanceState.containsKey(CHECKED_STATE_KEY)) {

            return;
        }

        // The saved list replaces expandableList.groups before the superclass restores its own
        // state.
        expandableList.groups = savedInstanceState.getParcelableArrayList(CHECKED_STATE_KEY);

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The groups are copied into a new ArrayList because putParcelableArrayList takes an
        // ArrayList; each group must be Parcelable for the Bundle to hold it.
        ArrayList<ExpandableGroup> checkedStateArrayList = new ArrayList<>(expandableList.groups);
        outState.putParcelableArrayList(CHECKED_STATE_KEY, checkedStateArrayList);

        super.onSaveInstanceState(outState);
    }
}
