/*
 * Wires the four storage entries of FUCleanctivity. Each view is found by id under the root,
 * stored, and given a debounced click listener that calls the matching click method on the
 * activity. The activity has no bound fields here, so only listeners and view references are
 * tracked. unbind clears target first, then each listener and reference, and then calls the base
 * unbind. Calling unbind twice throws, because target is already null.
 */
package com.ralrobex.app.booster.storages;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class FUCleanctivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private FUCleanctivity target;
    private View viewBigFiles;
    private View viewClearNotifications;
    private View viewDupPhotos;
    private View viewManageApps;

    /**
     * Binds against the window's decor view, so all four entries are searched for in the full
     * window hierarchy.
     */
    @UiThread
    public FUCleanctivity_ViewBinding(FUCleanctivity fUCleanctivity) {
        this(fUCleanctivity, fUCleanctivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // A null target means the bindings were already cleared, which guards against a second
        // unbind.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.viewClearNotifications.setOnClickListener(null);
        this.viewClearNotifications = null;
        this.viewManageApps.setOnClickListener(null);
        this.viewManageApps = null;
        this.viewDupPhotos.setOnClickListener(null);
        this.viewDupPhotos = null;
        this.viewBigFiles.setOnClickListener(null);
        this.viewBigFiles = null;
        super.unbind();
    }

    @UiThread
    public FUCleanctivity_ViewBinding(final FUCleanctivity fUCleanctivity, View view) {
        super(fUCleanctivity, view);
        this.target = fUCleanctivity;
        // findRequiredView throws if the id is not in the layout, so the layout must contain all
        // four entries for binding to succeed.
        View clearNotificationsView = Utils.findRequiredView(view, R.id.storage_clear_notifications, "method 'clickClearNotifications'");
        this.viewClearNotifications = clearNotificationsView;
        // The debouncing listener drops taps that come right after one it has just handled. This
        // keeps a double tap from starting two permission requests or two activities.
        clearNotificationsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fUCleanctivity.clickClearNotifications();
            }
        });
        View manageAppsView = Utils.findRequiredView(view, R.id.storage_manage_apps, "method 'clickManageApps'");
        this.viewManageApps = manageAppsView;
        manageAppsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fUCleanctivity.clickManageApps();
            }
        });
        View dupPhotosView = Utils.findRequiredView(view, R.id.storage_dup_photos, "method 'clickDupPhotos'");
        this.viewDupPhotos = dupPhotosView;
        dupPhotosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fUCleanctivity.clickDupPhotos();
            }
        });
        // The binding order here differs from the handler order in the activity, but each id still
        // maps to its own method.
        View bigFilesView = Utils.findRequiredView(view, R.id.storage_big_files, "method 'clickBigFiles'");
        this.viewBigFiles = bigFilesView;
        bigFilesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fUCleanctivity.clickBigFiles();
            }
        });
    }
}
