/*
 * Wires CleCleanotActivity for Butter Knife by finding the notification recycler view and the
 * clear button by id, and throws if either is missing. Taps on the button reach clickClear through
 * a debouncing listener. unbind clears the field and the listener and may run only once.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CleCleanotActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CleCleanotActivity activity;

    private View clearButtonView;

    @UiThread
    public CleCleanotActivity_ViewBinding(CleCleanotActivity clearNotificationActivity) {
        // The window's decor view is the root, so the activity's content view must already be set.
        this(clearNotificationActivity, clearNotificationActivity.getWindow().getDecorView());
    }

    @UiThread
    public CleCleanotActivity_ViewBinding(final CleCleanotActivity clearNotificationActivity, View view) {
        super(clearNotificationActivity, view);
        this.activity = clearNotificationActivity;
        clearNotificationActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.rvNotifications, "field 'recyclerView'", RecyclerView.class);
        View button = Utils.findRequiredView(view, R.id.clearButton, "method 'clickClear'");
        clearButtonView = button;
        // The debouncing listener drops taps that come in quick succession, so a double tap runs
        // clickClear once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                clearNotificationActivity.clickClear();
            }
        });
    }

    @Override
    public void unbind() {
        CleCleanotActivity clearNotificationActivity = this.activity;
        if (clearNotificationActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            clearNotificationActivity.recyclerView = null;
            // The anonymous listener holds the activity, so it is detached before the view
            // reference is dropped.
            clearButtonView.setOnClickListener(null);
            clearButtonView = null;
            super.unbind();
        }
    }
}
