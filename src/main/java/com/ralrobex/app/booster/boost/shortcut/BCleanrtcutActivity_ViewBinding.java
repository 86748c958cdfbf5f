/*
 * Wires BCleanrtcutActivity's views and close click. The constructor finds the ad container and
 * the memory text by id, throwing if either is missing or of the wrong type, and puts a debounced
 * listener on the close image that calls clickClose. unbind reverses this once, nulling the fields
 * and the listener.
 */
package com.ralrobex.app.booster.boost.shortcut;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity_ViewBinding;

public class BCleanrtcutActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BCleanrtcutActivity target;

    private View closeView;

    @UiThread
    public BCleanrtcutActivity_ViewBinding(BCleanrtcutActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BCleanrtcutActivity_ViewBinding(final BCleanrtcutActivity target, View source) {
        super(target, source);

        this.target = target;

        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayoutAd'", RelativeLayout.class);
        target.textViewMemory = Utils.findRequiredViewAsType(source, R.id.textViewMemory, "field 'textViewMemory'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imageViewClose, "method 'clickClose'");
        // The close view is kept so unbind can detach its listener.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    @Override
    public void unbind() {
        BCleanrtcutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the rest of the cleanup, so a second unbind hits the
        // exception above.
        this.target = null;

        target.relativeLayoutAd = null;
        target.textViewMemory = null;

        closeView.setOnClickListener(null);
        closeView = null;

        super.unbind();
    }
}
