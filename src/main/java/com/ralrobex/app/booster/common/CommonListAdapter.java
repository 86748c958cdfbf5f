/*
 * Abstract BaseQuickAdapter over one item type with the plain BaseViewHolder; subclasses supply
 * only convert, as CommonListBaseActivity does with an anonymous subclass.
 */
package com.ralrobex.app.booster.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class CommonListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CommonListAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
