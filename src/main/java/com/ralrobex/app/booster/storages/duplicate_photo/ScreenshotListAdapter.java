/*
 * Binds each ScreenshotItem to a grid cell by setting the cell's checkbox from the item and
 * loading the image file with Glide.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;

import java.util.List;

public class ScreenshotListAdapter extends BaseQuickAdapter<ScreenshotItem, BaseViewHolder> {

  private Context context;

  public ScreenshotListAdapter(Context context, int layoutResId,
      @Nullable List<ScreenshotItem> data) {
    super(layoutResId, data);
    // Registering the checkbox id makes its taps reach the activity's item child click listener,
    // which casts the clicked view to CheckBox.
    addChildClickViewIds(R.id.checkbox_select_screenshot);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ScreenshotItem item) {

    // The checkbox is set on every bind, so a recycled cell shows this item's state and not the
    // previous item's.
    helper.<android.widget.CompoundButton>getView(R.id.checkbox_select_screenshot).setChecked(item.isChecked());

    Glide.with(context)
            .load(item.getPath())
            .fitCenter()
            .into((WidthImageView) helper.getView(R.id.widthImageView));

  }
}
