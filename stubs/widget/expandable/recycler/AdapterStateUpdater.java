/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package widget.expandable.recycler;

import java.util.Arrays;

public class AdapterStateUpdater {
    /** After groups were added to the live list: new groups start collapsed, old flags stay. */
    public static void update(MultiTypeExpandableAdapter<?, ?> adapter) {
        adapter.expandableList.expandedGroupIndexes = Arrays.copyOf(
                adapter.expandableList.expandedGroupIndexes, adapter.expandableList.groups.size());
    }
}
