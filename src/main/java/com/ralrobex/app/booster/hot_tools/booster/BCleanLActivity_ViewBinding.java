/*
 * Binds BCleanLActivity's recycler view and count text to its layout, and routes clicks on the
 * boost area to clickBoost. The constructor keeps the boost view so that unbind can detach its
 * listener. unbind clears the target's fields, the listener and then the base bindings, and may
 * run only once.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BCleanLActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BCleanLActivity target;
    /**
     * Held only so unbind can remove the click listener.
     */
    private View clickBoostView;

    @UiThread
    public BCleanLActivity_ViewBinding(BCleanLActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BCleanLActivity_ViewBinding(BCleanLActivity target, View source) {
        super(target, source);
        this.target = target;
        // Views
        target.recyclerView  = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
        // Click
        this.clickBoostView = Utils.findRequiredView(source, R.id.layoutBoost, "method 'clickBoost'");
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so rapid taps
        // do not call clickBoost more than once.
        this.clickBoostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBoost();
            }
        });
    }

    @Override
    public void unbind() {
        BCleanLActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw above.
        this.target = null;
        // Views
        target.recyclerView  = null;
        target.textViewCount = null;
        // Click
        this.clickBoostView.setOnClickListener(null);
        this.clickBoostView = null;
        super.unbind();
    }
}
