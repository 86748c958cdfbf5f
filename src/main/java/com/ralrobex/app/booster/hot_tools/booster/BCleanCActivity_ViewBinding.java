/*
 * Connects BCleanCActivity's annotated fields to the views in its layout and disconnects them
 * again. The constructor first lets the base binding do its part, then looks up each view by id
 * under the given root, which by default is the window's decor view. unbind reverses this once: it
 * clears the target's fields and then the base bindings.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class BCleanCActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private BCleanCActivity target;

    @UiThread
    public BCleanCActivity_ViewBinding(BCleanCActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BCleanCActivity_ViewBinding(BCleanCActivity target, View source) {
        super(target, source);
        this.target = target;
        // Views
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.textViewProgress           = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'textViewProgress'", TextView.class);
        target.textViewTotal       = Utils.findRequiredViewAsType(source, R.id.textViewTotal, "field 'textViewTotal'", TextView.class);
        // viewCleaning is only shown and hidden, so a plain View lookup needs no cast.
        target.viewCleaning        = Utils.findRequiredView(source, R.id.viewCleaning, "field 'viewCleaning'");
        target.textViewResult      = Utils.findRequiredViewAsType(source, R.id.textViewResult, "field 'textViewResult'", TextView.class);
    }

    @Override
    public void unbind() {
        BCleanCActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call hit the IllegalStateException above.
        this.target = null;
        // Views
        target.lottieAnimationView = null;
        target.textViewProgress           = null;
        target.textViewTotal       = null;
        target.viewCleaning        = null;
        target.textViewResult      = null;
        super.unbind();
    }
}
