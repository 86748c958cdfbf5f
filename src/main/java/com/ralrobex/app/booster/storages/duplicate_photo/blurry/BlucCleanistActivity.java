/*
 * Shows the blurry photos found by the detector in a three-column grid, where the user can tick
 * photos and delete them. The grid's data list is the detector's own blurry list, so ticking flips
 * the checked flag on shared BitmapBO objects, and deleting removes photos from that list too. A
 * check-all header box ticks or clears every item. Each single tap recomputes whether that box
 * should show as checked. Deletion goes through a confirm dialog, then removes each file from disk
 * and its row from the media store.
 */
package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.utils.files.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class BlucCleanistActivity extends ToolbarBaseActivity {

    /**
     * Selection states returned by getSelectionState; only STATE_ALL_CHECKED leaves the check-all
     * box ticked.
     */
    private static final int STATE_NONE_CHECKED = -1;

    private static final int STATE_PARTIAL = 0;

    private static final int STATE_ALL_CHECKED = 1;

    private CheckBox selectAllBox;

    BlurryListAdapter listAdapter;

    private BlurryDetector detector;

    /**
     * Same list object that BlurryDetector.getBlurryBitmaps returns, not a copy, so removals here
     * also change the detector's results.
     */
    List<BitmapBO> bitmaps;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blurry_cleanist;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        detector = BlurryDetector.getInstance(this);
        bitmaps = detector.getBlurryBitmaps();
        listAdapter = new BlurryListAdapter(this, R.layout.item_blurry_image, bitmaps);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The check-all row becomes the first header and the ad container is added after it; the
        // inflated layout_empty view is set as the adapter's empty view.
        listAdapter.addHeaderView(createHeaderView());
        listAdapter.setEmptyView(createToolbarView());
        listAdapter.setOnItemChildClickListener(this::onItemChildClicked);
        recyclerView.setAdapter(listAdapter);
        listAdapter.addHeaderView(adContainer);
    }

    @Override
    protected void initAdContainer() {
        // Fills the inherited adContainer field, which initViews adds to the grid as a header.
        adContainer = (RelativeLayout) createAdContainer();
        super.initAdContainer();
    }

    /**
     * Initialize the title of the first row view.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(this).inflate(R.layout.item_blured_pic_header, null);
        selectAllBox = header.findViewById(R.id.check_all);
        // Acts on the box's state after the click: ticked selects every photo, cleared deselects
        // every photo.
        selectAllBox.setOnClickListener(view -> onSelectAllClicked(view));
        return header;
    }

    /**
     * Listening that the delete button is clicked.
     */
    @OnClick(R.id.tv_delete)
    public void clickDelete() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BLURRY_PHOTO_DELETE);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO, AnalyticsTracker.PAGE_BLURRY_PHOTO, AnalyticsTracker.ACTION_DELETE_CLICK);

        // Collects the ticked photos into a separate list; if none are ticked, the method ends
        // without showing a dialog.
        List<BitmapBO> toDelete = new ArrayList<>();
        for (BitmapBO bitmap : bitmaps) {
            if (bitmap.isChecked()) {
                toDelete.add(bitmap);
            }
        }
        if (toDelete.size() > 0) {
            //Pop up the dialog box
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.file_manager_func_tip_view1_title), getString(R.string.file_manager_func_tip_view1_content),
                    getString(R.string.file_manager_func_tip_view1_right), (dialogInterface, id) -> deleteSelected(toDelete, dialogInterface, id),
                    getString(R.string.file_manager_func_tip_view1_left), (dialogInterface, id) -> {
                        // Cancel only logs the event; the ticks stay as they were.
                        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO, AnalyticsTracker.PAGE_BLURRY_PHOTO, AnalyticsTracker.ACTION_DELETE_CANCEL);
                    });
        }
    }

    private void deleteSelected(List<BitmapBO> toDelete,
                                DialogInterface dialogInterface,
                                int id) {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO, AnalyticsTracker.PAGE_BLURRY_PHOTO, AnalyticsTracker.ACTION_DELETE_CONFIRM);
        // Loops over the separate toDelete list, so removing from bitmaps inside the loop does not
        // disturb the iteration. Each photo is deleted from disk, dropped from the shared list,
        // and then its media store row is removed.
        for (BitmapBO bo : toDelete) {
            FileUtils.deleteFile(bo.getPath());
            bitmaps.remove(bo);
            deleteFromMediaStore(this, bo);
        }
        // A single refresh after all removals redraws the grid.
        listAdapter.notifyDataSetChanged();
    }

    private void onSelectAllClicked(View view) {
        if (selectAllBox.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    private void onItemChildClicked(BaseQuickAdapter adapter, View view, int position) {
        BitmapBO bo = bitmaps.get(position);
        // The tapped CheckBox toggles itself, so only the model flag is flipped here before the
        // check-all box is recomputed.
        bo.setChecked(!bo.isChecked());
        updateSelectAllBox();
    }

    /**
     * Select all to modify the parameter data.
     */
    private void selectAll() {
        for (BitmapBO bo : bitmaps) {
            bo.setChecked(true);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Deselect all modified parameter data.
     */
    private void deselectAll() {
        for (BitmapBO bo : bitmaps) {
            bo.setChecked(false);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Partial and none both clear the box, so it is ticked only when every photo is ticked: 3 of 3
     * ticks it, while 2 of 3 clears it.
     */
    private void updateSelectAllBox() {
        int selectionState = getSelectionState();
        switch (selectionState) {
            case STATE_NONE_CHECKED:
                selectAllBox.setChecked(false);
                break;
            case STATE_PARTIAL:
                selectAllBox.setChecked(false);
                break;
            case STATE_ALL_CHECKED:
                selectAllBox.setChecked(true);
                break;
        }
    }

    /**
     * Counts ticked and unticked photos in one pass and compares each count with the list size.
     */
    private int getSelectionState() {
        int selected = 0;
        int unselected = 0;
        for (BitmapBO bitmap : bitmaps) {
            if (bitmap.isChecked()) {
                selected++;
            } else {
                unselected++;
            }
        }
        if (selected == bitmaps.size()) {
            return STATE_ALL_CHECKED;
        } else if (unselected == bitmaps.size()) {
            return STATE_NONE_CHECKED;
        } else {
            return STATE_PARTIAL;
        }
    }

    @Override
    protected View createToolbarView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
    }

    public void deleteFromMediaStore(Context context, BitmapBO bo) {
        // Looks up the image's _ID by matching the DATA column to the file path, then deletes that
        // row by its content URI; if no row matches, nothing is deleted.
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{bo.getPath()}, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            context.getContentResolver().delete(contentUri, null, null);
        }
        cursor.close();
    }
}
