/*
 * Wires CNCleanIActivity for Butter Knife by finding its recycler view by id and throwing if the
 * layout lacks it. unbind clears that field and may be called only once.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CNCleanIActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CNCleanIActivity activity;

    @UiThread
    public CNCleanIActivity_ViewBinding(CNCleanIActivity target) {
        // The decor view is the root, so the lookup searches the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CNCleanIActivity_ViewBinding(CNCleanIActivity target, View view) {
        super(target, view);
        this.activity = target;
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CNCleanIActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is nulled first, so a repeated unbind reaches the exception
            // above.
            this.activity = null;
            target.recyclerView = null;
            super.unbind();
        }
    }
}
