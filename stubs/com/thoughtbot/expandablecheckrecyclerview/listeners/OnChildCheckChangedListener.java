/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablecheckrecyclerview.listeners;

import android.view.View;

public interface OnChildCheckChangedListener {
    void onChildCheckChanged(View view, boolean checked, int flatPos);
}
