/*
 * Stand-in for the expandable RecyclerView library (only an old android.support build is served):
 * the classes and members the junk list calls, on androidx RecyclerView.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPos);
}
