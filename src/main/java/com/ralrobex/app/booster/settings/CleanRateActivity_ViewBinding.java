/*
 * Connects a CleanRateActivity to its layout. The constructor finds the close, stars and advice
 * views under the given root, keeps each one, and sends its clicks through a debouncing listener
 * to the activity's matching click method. unbind undoes this: it clears each listener and
 * reference and then lets the base binding clear its own. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.ralrobex.app.booster.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity_ViewBinding;

public class CleanRateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CleanRateActivity target;
    private View viewAdvice;
    private View viewStars;
    private View viewClose;

    /**
     * Binds against the activity window's decor view, so any view in the window can be found by
     * id.
     */
    @UiThread
    public CleanRateActivity_ViewBinding(CleanRateActivity cleanRateActivity) {
        this(cleanRateActivity, cleanRateActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, and null means unbind has already run.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
        this.viewStars.setOnClickListener(null);
        this.viewStars = null;
        this.viewAdvice.setOnClickListener(null);
        this.viewAdvice = null;
        super.unbind();
    }

    @UiThread
    public CleanRateActivity_ViewBinding(final CleanRateActivity cleanRateActivity, View view) {
        super(cleanRateActivity, view);
        this.target = cleanRateActivity;
        // The description string only appears in the exception that findRequiredView throws when
        // no view with this id exists under the root.
        View closeView = Utils.findRequiredView(view, R.id.toolbar_close, "method 'clickClose'");
        this.viewClose = closeView;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap reaches clickClose once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cleanRateActivity.clickClose();
            }
        });
        View starsView = Utils.findRequiredView(view, R.id.stars, "method 'clickStars'");
        this.viewStars = starsView;
        starsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cleanRateActivity.clickStars();
            }
        });
        View adviceView = Utils.findRequiredView(view, R.id.advice, "method 'clickAdvice'");
        this.viewAdvice = adviceView;
        adviceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cleanRateActivity.clickAdvice();
            }
        });
    }
}
