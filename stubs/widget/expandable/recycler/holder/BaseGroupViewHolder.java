/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package widget.expandable.recycler.holder;

import android.view.View;
import android.widget.CheckBox;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import widget.expandable.recycler.listener.OnGroupCheckChangedListener;

public abstract class BaseGroupViewHolder extends GroupViewHolder {
    private boolean checked;

    public BaseGroupViewHolder(View itemView) {
        super(itemView);
    }

    public abstract CheckBox getCheckBox();

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** A click, not a checked change: the adapter replaces the box's checked-change listener on each bind. */
    public void setOnGroupCheckChangedListener(OnGroupCheckChangedListener listener) {
        getCheckBox().setOnClickListener(v ->
                listener.onGroupCheckChanged(v, getCheckBox().isChecked(), getAdapterPosition()));
    }
}
