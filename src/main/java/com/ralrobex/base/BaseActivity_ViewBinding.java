/*
 * Unbinder for BaseActivity that holds only the target reference; unbind clears it, and a second
 * unbind throws IllegalStateException, so each binding can be released once.
 */
package com.ralrobex.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * The binding of BaseActivity itself: it binds no view.
 */
public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
