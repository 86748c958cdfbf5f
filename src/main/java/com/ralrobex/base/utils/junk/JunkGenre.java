/*
 * Groups JunkItem rows under a title for an expandable list. Its checked flag is stored on its own
 * and is neither derived from its items nor pushed down to them here.
 */
package com.ralrobex.base.utils.junk;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A group of the junk list, checked as a whole.
 */
public class JunkGenre extends ExpandableGroup<JunkItem> {
    private boolean checked;

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
