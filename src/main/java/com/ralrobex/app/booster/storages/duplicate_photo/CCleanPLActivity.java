/*
 * Lists up to five app cache folders found by the junk scanner, lets the user tick them one by one
 * or through a select-all box in the list header, and deletes the ticked folders after a confirm
 * dialog. Each item's checked flag is the single record of selection: the row checkboxes, the
 * header box and the delete step all read or write that flag. initData must run before any click
 * handler, because it creates the items list, the adapter and the header box that the handlers
 * use.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.junk.JunkScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理照片缓存
 */
public class CCleanPLActivity extends ToolbarBaseActivity {

  @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

  /**
   * Built over items, so removing entries from items and calling notifyDataSetChanged redraws the
   * rows.
   */
  CachePhotoListAdapter adapter;

  /**
   * Holds at most five entries, cut from the scanner result in initData.
   */
  List<AppCacheInfo> items;

  /**
   * Set only in createHeaderView, so it is null until the header is built.
   */
  private CheckBox checkAllBox;

  /**
   * Codes returned by getSelectionState; updateSelectAllBox ticks the header box only for
   * STATE_ALL_CHECKED.
   */
  private static final int STATE_NONE_CHECKED = -1;
  private static final int STATE_PARTIAL = 0;
  private static final int STATE_ALL_CHECKED = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cache_photo_list;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override
  protected void initData() {
    super.initData();
    // Only the first five folders are kept, the same cap the scan screen uses when it sums cache
    // sizes. With eight found, indexes 0 to 4 are shown and the rest are ignored.
    List<AppCacheInfo> foundItems = JunkScanner.findAppCacheDirs(this);
    items = new ArrayList<>();
    if (foundItems.size() > 5) {
      for (int i = 0; i < 5; i++) {
        items.add(foundItems.get(i));
      }
    } else {
      items.addAll(foundItems);
    }
    adapter = new CachePhotoListAdapter(this, R.layout.item_cache_photo, items);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter.addHeaderView(createHeaderView());
    // The empty view stands in for the list body when items is empty.
    adapter.setEmptyView(createToolbarView());
    adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClicked(quickAdapter, view, position));
    recyclerView.setAdapter(adapter);
    // The ad container is added as a second header after the title header, so it sits below the
    // select-all row.
    adapter.addHeaderView(this.adContainer);
  }

  @Override
  protected void initAdContainer() {
    adContainer = (RelativeLayout) createAdContainer();
    super.initAdContainer();
  }

  private View createHeaderView() {
    View header = LayoutInflater.from(this).inflate(R.layout.layout_common_list_header, null);
    TextView textView = header.findViewById(R.id.title);
    textView.setText(R.string.cache_photos_title);
    checkAllBox = header.findViewById(R.id.checkBox);
    checkAllBox.setOnClickListener(view -> onSelectAllClicked(view));
    return header;
  }


  /**
   * Counts checked and unchecked items; the all-checked test runs first. With five items and two
   * checked, neither count equals five, so the result is STATE_PARTIAL. An empty list gives
   * checked == 0 == size, so it reports STATE_ALL_CHECKED.
   */
  private int getSelectionState() {
    int checked = 0;
    int unchecked = 0;
    for (AppCacheInfo item : items) {
      if (item.isChecked()) {
        checked++;
      } else {
        unchecked++;
      }
    }
    if (checked == items.size()) {
      return STATE_ALL_CHECKED;
    }
    if (unchecked == items.size()) {
      return STATE_NONE_CHECKED;
    }
    return STATE_PARTIAL;
  }

  @OnClick(R.id.btn_delete)
  public void clickDelete() {
    AnalyticsEvent.logEvent(AnalyticsEvent.CACHE_PHOTOS_DELETE);
    AnalyticsTracker.track(AnalyticsTracker.CATEGORY_CACHE_PHOTOS, AnalyticsTracker.ACTION_CACHE_PHOTOS, AnalyticsTracker.LABEL_CACHE_PHOTOS_DELETE);
    // Collects the ticked items before the dialog opens, so the confirm callback deletes this
    // snapshot even if ticks change while the dialog is shown. With no ticks, no dialog appears.
    List<AppCacheInfo> checkItems = new ArrayList<>();
    for (AppCacheInfo item : items) {
      if (item.isChecked()) {
        checkItems.add(item);
      }
    }
    if (checkItems.size() > 0) {
      // The cancel button only logs an analytics event; ticks and files stay as they were.
      DialogUtils.showConfirmDialog(this,getString(R.string.delete_alert_title), getString(R.string.delete_alert_text),
              getString(R.string.delete_alert_delete), (dialog, which) -> deleteSelected(checkItems, dialog, which), getString(R.string.delete_alert_cancel), (dialog, which) -> AnalyticsTracker.track(AnalyticsTracker.CATEGORY_CACHE_PHOTOS, AnalyticsTracker.ACTION_CACHE_PHOTOS, AnalyticsTracker.LABEL_CACHE_PHOTOS_CANCEL));
    }
  }

  /**
   * Deletes each folder on disk and drops its item from the shared list, then redraws the whole
   * list once after the loop.
   */
  private void deleteSelected(List<AppCacheInfo> checkItems, DialogInterface dialog, int which) {
    AnalyticsTracker.track(AnalyticsTracker.CATEGORY_CACHE_PHOTOS, AnalyticsTracker.ACTION_CACHE_PHOTOS, AnalyticsTracker.LABEL_CACHE_PHOTOS_CONFIRM);
    for (AppCacheInfo item : checkItems) {
      FileUtils.deleteFile(new File(item.getPath()));
      items.remove(item);
    }
    adapter.notifyDataSetChanged();
  }

  private void onSelectAllClicked(View view) {
    // The box has already toggled by the time the click arrives, so its new state decides whether
    // every item is ticked or cleared.
    if (checkAllBox.isChecked()) {
      selectAll();
    } else {
      deselectAll();
    }
  }

  /**
   * Copies the row checkbox's new state into the item at that position, then recomputes the header
   * box so it matches the rows.
   */
  private void onItemChildClicked(BaseQuickAdapter quickAdapter, View view, int position) {
    CheckBox checkBox = (CheckBox) view;
    boolean isChecked = checkBox.isChecked();
    items.get(position).setChecked(isChecked);
    updateSelectAllBox();
  }

  private void selectAll() {
    for (AppCacheInfo item : items) {
      item.setChecked(true);
    }
    adapter.notifyDataSetChanged();
  }

  private void deselectAll() {
    for (AppCacheInfo item : items) {
      item.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void updateSelectAllBox() {
    int selectionState = getSelectionState();
    switch (selectionState) {
      case STATE_NONE_CHECKED:
        checkAllBox.setChecked(false);
        break;
      case STATE_PARTIAL:
        checkAllBox.setChecked(false);
        break;
      case STATE_ALL_CHECKED:
        checkAllBox.setChecked(true);
        break;
    }
  }
}
