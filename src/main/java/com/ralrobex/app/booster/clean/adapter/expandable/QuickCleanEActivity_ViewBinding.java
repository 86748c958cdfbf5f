/*
 * Wires QuickCleanEActivity's list and total-size text, its bottom button click and its items
 * string. The constructor looks up each view by id, throwing if one is missing or of the wrong
 * type, and gives the bottom view a debounced listener that calls clickBottom. unbind works once:
 * it nulls the view fields and detaches the listener before the base toolbar bindings are cleared.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity_ViewBinding;

public class QuickCleanEActivity_ViewBinding extends ToolbarBaseActivity_ViewBinding {
    private QuickCleanEActivity target;

    private View bottomView;

    @UiThread
    public QuickCleanEActivity_ViewBinding(QuickCleanEActivity target) {
        // The decor view is the search root, so views anywhere in the activity layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickCleanEActivity_ViewBinding(final QuickCleanEActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewTotalSize = Utils.findRequiredViewAsType(source, R.id.textViewTotalSize, "field 'textViewTotalSize'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bottom, "method 'clickBottom'");
        // Kept so unbind can remove the listener it sets next.
        bottomView = view;
        // The debounced listener drops taps that come in quick succession, which keeps a double
        // tap from running clickBottom twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBottom();
            }
        });

        Context context = source.getContext();
        // Resolved once from the source view's context resources. unbind leaves this string in
        // place.
        target.stringItems = context.getResources().getString(R.string.clean_junk_items);
    }

    @Override
    public void unbind() {
        QuickCleanEActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws at the check above.
        this.target = null;

        target.recyclerView = null;
        target.textViewTotalSize = null;

        bottomView.setOnClickListener(null);
        bottomView = null;

        // The base unbind runs last, after this class's fields and listener are cleared.
        super.unbind();
    }
}
