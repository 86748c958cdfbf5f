/*
 * Binds BCleanScanActivity's animation view and count text to its layout under the given root,
 * which is the decor view by default, and clears them again in unbind. Each lookup throws if the
 * id is missing or has a different type, and unbind throws if called a second time.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BCleanScanActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BCleanScanActivity target;

    @UiThread
    public BCleanScanActivity_ViewBinding(BCleanScanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BCleanScanActivity_ViewBinding(BCleanScanActivity target, View source) {
        super(target, source);
        this.target = target;
        // Views
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'animationView'", LottieAnimationView.class);
        target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    }

    @Override
    public void unbind() {
        BCleanScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind throw above.
        this.target = null;
        // Views
        target.animationView = null;
        target.textViewCount = null;
        super.unbind();
    }
}
