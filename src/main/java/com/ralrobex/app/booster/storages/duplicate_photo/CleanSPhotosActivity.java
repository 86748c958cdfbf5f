/*
 * Shows groups of similar photos passed in as JSON, pre-ticks the largest photo in each group, and
 * deletes the ticked files after a confirm dialog, then closes. Each photo's checked flag is the
 * source of selection. updateBottomState rebuilds selectedCount and selectedPaths from those
 * flags, and must run after any change to them, because clickBottom and deleteSelectedFiles read
 * only the rebuilt values. The header switch ticks the largest photos when turned on and clears
 * every tick when turned off.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.CommonListBaseActivity;
import com.ralrobex.base.db.BaseDao;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.similarphotos.entry.Group;
import com.ralrobex.base.similarphotos.entry.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开清理重复照片界面
 */
public class CleanSPhotosActivity extends CommonListBaseActivity<Group, BaseDao> {
    /**
     * Intent key for the JSON array of groups that the scan screen sends and loadItems parses.
     */
    public static final String EXTRA_SIMILAR_PHOTOS = "SIMILAR_PHOTOS";

    Switch selectSwitch;
    /**
     * Derived from the photo flags by updateBottomState; it is stale until that runs again.
     */
    int selectedCount = 0;
    List<String> selectedPaths = new ArrayList<>();

    @Override
    protected List<Group> loadItems() {
        // If parsing gives null or an empty array, an empty list is returned instead of null.
        String json = getIntent().getStringExtra(EXTRA_SIMILAR_PHOTOS);
        List<Group> result = JSON.parseArray(json, Group.class);
        if (result != null && result.size() > 0) {
            return result;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected View createHeaderView() {
        if (getHeaderLayoutRes() != 0) {
            View header = LayoutInflater.from(this).inflate(getHeaderLayoutRes(), null);
            selectSwitch = header.findViewById(R.id.switch_auto_select);
            if (selectSwitch != null) {
                // The switch exists only if the header layout contains it, so the listener is
                // attached only when it is found.
                selectSwitch.setOnClickListener(e -> onSwitchClick(e));
            }
            return header;
        }
        return null;
    }

    @Override
    public void clickBottom() {
        // With nothing ticked, the bottom button does nothing and no dialog is shown.
        if (selectedCount == 0) {
            return;
        }
        DialogUtils.showConfirmDialog(this,
                this.getString(R.string.delete_alert_title),
                this.getString(R.string.delete_alert_text),
                this.getString(R.string.delete_alert_delete),
                (dialog, which) -> deleteSelectedFiles(dialog, which), this.getString(R.string.delete_alert_cancel), null);
    }

    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.layout_similar_photos_header;
    }

	@Override
	protected int getItemLayoutRes() {
		return R.layout.item_similar_photo_group;
	}

    private void deselectAllPhotos() {
        for (Group group : items) {
            for (Photo photo : group.getPhotoList()) {
                photo.setChecked(false);
            }
        }
    }

    /**
     * Deletes each collected path on disk and also removes it from the media store, so galleries
     * stop listing it. The screen then closes without redrawing.
     */
    private void deleteSelectedFiles(DialogInterface dialog, int which) {
        for (String path : selectedPaths) {
            FileUtils.deleteFile(path);
            FileUtils.removeFromMediaStore(this, path);
        }
        finish();
    }

    private void onPhotoChecked(Photo photo, CheckBox checkBox, View view) {
        photo.setChecked(checkBox.isChecked());
        updateBottomState();
    }

    private void onSwitchClick(View view) {
        onSwitchChanged();
    }

    /**
     * Picks the first photo with the strictly largest size in each group. For sizes 3, 7, 7 it
     * ticks index 1. If every size is 0, index 0 is ticked. It only sets ticks and never clears
     * them, so ticks made earlier stay.
     */
    private void selectLargestPhotos() {
        for (Group group : items) {
            if (group.getPhotoList() != null) {
                int index = 0;
                long maxSize = 0;
                for (int i = 0; i < group.getPhotoList().size(); i++) {
                    Photo photo = group.getPhotoList().get(i);
                    long size = photo.getSize();
                    if (size > maxSize) {
                        index = i;
                        maxSize = size;
                    }
                }

                // Groups with a null photo list are skipped by the check above.
                group.getPhotoList().get(index).setChecked(true);
            }
        }
    }

    @Override
    protected boolean isDataLocal() {
        return true;
    }

    @Override
    protected void updateBottomState() {
        // Both values are cleared and then rebuilt from the current flags. For two groups with one
        // tick each, the count becomes 2 and two paths are collected.
        selectedCount = 0;
        selectedPaths.clear();
        for (Group group : items) {
            for (Photo photo : group.getPhotoList()) {
                if (photo.isChecked()) {
                    selectedCount++;
                    selectedPaths.add(photo.getPath());
                }
            }
        }
    }

    /**
     * 单击勾选框事件
     */
    public void onSwitchChanged() {
        if (null != selectSwitch) {
            Toast.makeText(CleanSPhotosActivity.this, "switch - " + selectSwitch.isChecked(), Toast.LENGTH_SHORT).show();
            if (selectSwitch.isChecked()) {
                selectLargestPhotos();
            } else {
                deselectAllPhotos();
            }
            // The counts are recomputed before the redraw, so the bottom action matches the new
            // ticks.
            updateBottomState();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void bindItem(BaseViewHolder helper, Group item) {
        // Shows the position of this group and the total number of groups; the third of five
        // groups shows 3 and 5.
        helper.setText(R.id.tv_group_index, "" + (items.indexOf(item) + 1));
        helper.setText(R.id.tv_group_count, "" + items.size());
        LinearLayout layoutPhotos = helper.getView(R.id.ll_photos);
        // Held rows are reused, so the photo views added by an earlier bind are removed before
        // this group's photos are added.
        layoutPhotos.removeAllViews();
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            for (Photo photo : item.getPhotoList()) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_similar_photo, layoutPhotos, false);

                ImageView imageView = itemView.findViewById(R.id.image);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                if (checkBox != null) {
                    checkBox.setChecked(photo.isChecked());
                }
                // Each listener captures its own photo and checkbox, so a tap updates exactly that
                // photo's flag.
                checkBox.setOnClickListener((View v) -> onPhotoChecked(photo, checkBox, v));

                // Each thumbnail is a 108 dp square with an 8 dp right margin, converted to pixels
                // for this screen.
                int size = BatteryTimeUtils.dpToPx(this, 108.0F);
                Glide.with(this).load(photo.getPath()).into(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = BatteryTimeUtils.dpToPx(this, 8.0F);
                layoutPhotos.addView(itemView, params);
            }
        }

    }

    @Override
    protected void initAdContainer() {
        adContainer = (RelativeLayout) createAdContainer();
        super.initAdContainer();
    }

    @Override
    protected void initData() {
        super.initData();
        // The largest photo of each group starts ticked, and the count is computed before the
        // delete button can be pressed.
        selectLargestPhotos();
        updateBottomState();
        setBottomButtonText(R.string.similar_photos_delete);
        // The ad container is added as a header after the base setup has built the adapter.
        adapter.addHeaderView(this.adContainer);
    }
}
