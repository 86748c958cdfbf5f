/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package widget.expandable.recycler.listener;

import android.view.View;

public interface OnGroupCheckChangedListener {
    void onGroupCheckChanged(View v, boolean isChecked, int flatPos);
}
