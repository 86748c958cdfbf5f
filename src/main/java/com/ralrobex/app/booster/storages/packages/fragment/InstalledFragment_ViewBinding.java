/*
 * Binds InstalledFragment's app list and routes clicks on the uninstall button to its uninstall
 * method through a debouncing listener. unbind clears the list reference and detaches the
 * listener, and may run only once: target is nulled on the first call, so a second call throws.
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

public class InstalledFragment_ViewBinding implements Unbinder {
    private InstalledFragment target;
    private View view2131296402;

    @UiThread
    public InstalledFragment_ViewBinding(InstalledFragment target, View source) {
        this.target = target;
        // Fails at bind time if the layout lacks this id or the view there is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.installed_app_list, "field 'recyclerView'", RecyclerView.class);
        View viewUninstall = Utils.findRequiredView(source, R.id.btn_uninstall, "method 'uninstall'");
        this.view2131296402 = viewUninstall;
        // Repeat clicks in quick succession are filtered, so a double tap does not start the
        // uninstall loop twice.
        viewUninstall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uninstall();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InstalledFragment bound = target;
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            bound.recyclerView = null;
            view2131296402.setOnClickListener(null);
            view2131296402 = null;
        }
    }
}
