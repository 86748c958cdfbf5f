/*
 * Binds ApkFilesFragment's list view and wires its install and delete buttons to the fragment's
 * install and delete methods through debouncing click listeners. unbind clears the fragment's
 * reference, detaches both listeners and drops the held views; it may run only once, since a
 * second call finds target null and throws.
 */
package com.ralrobex.app.booster.storages.packages.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;

public class ApkFilesFragment_ViewBinding implements Unbinder {
    private ApkFilesFragment target;
    /**
     * Held so unbind can detach the install button's listener.
     */
    private View view2131296399;
    /**
     * Held so unbind can detach the delete button's listener.
     */
    private View view2131296398;

    @UiThread
    public ApkFilesFragment_ViewBinding(ApkFilesFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apk_local_list, "field 'recyclerView'", RecyclerView.class);
        View viewInstall = Utils.findRequiredView(source, R.id.btn_install, "method 'install'");
        this.view2131296399 = viewInstall;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run
        // install twice.
        viewInstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.install();
            }
        });
        View viewDelete = Utils.findRequiredView(source, R.id.btn_delete, "method 'delete'");
        this.view2131296398 = viewDelete;
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ApkFilesFragment bound = target;
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            bound.recyclerView = null;
            view2131296399.setOnClickListener(null);
            view2131296399 = null;
            view2131296398.setOnClickListener(null);
            view2131296398 = null;
        }
    }
}
