/*
 * Binding for the clipboard screen. After the base binding runs, it resolves the peach color
 * resource into the activity's colorPeach field using the bound view's context. The one-argument
 * constructor binds against the window's decor view.
 */
package com.ralrobex.app.booster.hot_tools.clipboard;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.CommonListBaseActivity_ViewBinding;

public class CleanClipboardActivity_ViewBinding extends CommonListBaseActivity_ViewBinding {

    @UiThread
    public CleanClipboardActivity_ViewBinding(CleanClipboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanClipboardActivity_ViewBinding(CleanClipboardActivity target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.colorPeach = ContextCompat.getColor(context, R.color.colorPeach);
    }
}
