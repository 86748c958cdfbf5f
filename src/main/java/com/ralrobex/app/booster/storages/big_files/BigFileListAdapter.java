/*
 * Renders each FileItem as a row with its name, formatted size, a checkbox mirroring the item's
 * selected flag, and an icon chosen by the category code given at construction. Registering the
 * checkbox as a child click target sends its taps to the item-child-click listener the activity
 * sets, which updates selection. convert then redraws each row from its item, so rows reused while
 * scrolling show the right checkbox state.
 */
package com.ralrobex.app.booster.storages.big_files;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;

import java.util.List;

public class BigFileListAdapter extends BaseQuickAdapter<FileItem, BaseViewHolder> {
  private int fileType;
  private Context context;

  public BigFileListAdapter(Context context, int layoutResId, @Nullable List<FileItem> data, int fileType) {
    super(layoutResId, data);
    addChildClickViewIds(R.id.checkBox);
    this.context = context;
    this.fileType = fileType;
  }

  /**
   * isVideo picks the video default drawable; otherwise the portrait default is used.
   */
  private void loadThumbnail(BaseViewHolder viewHolder, FileItem item, boolean isVideo) {
    // The file path is the image source for Glide, and the placeholder shows while the image loads
    // and stays if loading fails.
    Glide.with(context).load(item.getPath()).placeholder(isVideo ? R.drawable.pic_video_def : R.drawable.pic_default_portrait).dontAnimate().into((ImageView) viewHolder.getView(R.id.imageViewAvatar));
  }

  @Override
  protected void convert(BaseViewHolder viewHolder, FileItem item) {
    viewHolder.setText(R.id.textViewFileName, item.getName())
        .setText(R.id.textViewFileSize, FileUtils.formatSize(context, item.getSize()));
    viewHolder.<android.widget.CompoundButton>getView(R.id.checkBox).setChecked(item.isSelected());
    // Codes 1 and 2 load a thumbnail and 3 and 4 set fixed icons; any other code leaves whatever
    // image the reused view already held.
    switch (fileType) {
      case 1:
        loadThumbnail(viewHolder, item, true);
        break;
      case 2:
        loadThumbnail(viewHolder, item, false);
        break;
      case 3:
        viewHolder.setImageResource(R.id.imageViewAvatar, R.drawable.ic_audio_file);
        break;
      case 4:
        viewHolder.setImageResource(R.id.imageViewAvatar, R.drawable.ic_doc_file);
        break;
    }
  }
}
