/*
 * Binds the pager and tab views of CleanMgrAppsrActivity and clears them again on unbind; the
 * toolbar-level bindings are handled by the superclass in both directions.
 */
package com.ralrobex.app.booster.storages.packages;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class CleanMgrAppsrActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CleanMgrAppsrActivity target;

    @UiThread
    public CleanMgrAppsrActivity_ViewBinding(CleanMgrAppsrActivity target) {
        // The one-argument form looks the views up in the whole window, so it must run after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Unbinding is one-shot: target is cleared here, so a second call throws.
        CleanMgrAppsrActivity bound = target;
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            bound.viewPager = null;
            bound.tabLayout = null;
            super.unbind();
        }
    }

    @UiThread
    public CleanMgrAppsrActivity_ViewBinding(CleanMgrAppsrActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
        // so layout changes must keep these ids and types.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_main, "field 'tabLayout'", TabLayout.class);
    }
}
