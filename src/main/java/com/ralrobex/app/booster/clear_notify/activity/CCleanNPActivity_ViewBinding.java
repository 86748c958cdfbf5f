/*
 * Wires CCleanNPActivity for Butter Knife by finding the animation view, the enable view and the
 * enable button by id inside the given root view. Each lookup throws if its view is missing from
 * the layout. unbind reverses the wiring by clearing the activity's fields and the button
 * listener, and it may run only once.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class CCleanNPActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private CCleanNPActivity activity;

    private View clickEnableView;

    @UiThread
    public CCleanNPActivity_ViewBinding(CCleanNPActivity clCleanPActivity) {
        // The window's decor view is used as the root, so the activity's content view must already
        // be set or the required lookups fail.
        this(clCleanPActivity, clCleanPActivity.getWindow().getDecorView());
    }

    @UiThread
    public CCleanNPActivity_ViewBinding(final CCleanNPActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.lottieAnimationView = Utils.findRequiredViewAsType(view, R.id.lavNotificationAccess, "field 'lottieAnimationView'", LottieAnimationView.class);
        activity.viewEnable = Utils.findRequiredView(view, R.id.view_enable, "field 'viewEnable'");
        View button = Utils.findRequiredView(view, R.id.clickEnable, "method 'clickEnable'");
        clickEnableView = button;
        // The debouncing listener drops taps that come in quick succession, so a double tap opens
        // the settings screen once.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.clickEnable();
            }
        });
    }

    @Override
    public void unbind() {
        CCleanNPActivity activity = this.activity;
        if (activity == null) {
            // A second unbind fails here because the first one set the activity reference to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.lottieAnimationView = null;
            activity.viewEnable = null;
            clickEnableView.setOnClickListener(null);
            clickEnableView = null;
            super.unbind();
        }
    }
}
