/*
 * Binds each blurry photo to a grid cell, showing its image and a checkbox that mirrors its
 * checked flag.
 */
package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.storages.duplicate_photo.WidthImageView;

import java.util.List;

public class BlurryListAdapter extends BaseQuickAdapter<BitmapBO, BaseViewHolder> {

    private Context context;

    public BlurryListAdapter(Context context, int layoutResId, @Nullable List<BitmapBO> data) {
        super(layoutResId, data);
        // Registers the checkbox as a child click view, so its taps reach the activity's child
        // click listener.
        addChildClickViewIds(R.id.check);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BitmapBO bitmap) {
        // Sets the box from the model on every bind, so a full refresh redraws the ticks after
        // select-all or deselect-all.
        helper.<android.widget.CompoundButton>getView(R.id.check).setChecked(bitmap.isChecked());
        Glide.with(context)
                .load(bitmap.getPath())
                .fitCenter()
                .into((WidthImageView) helper.getView(R.id.iv_photo));
    }
}
