/*
 * Lists the device's screenshots in a three-column grid, lets the user tick items, and deletes the
 * ticked files after confirmation. initData builds one ScreenshotItem per path and hands the list
 * to ScreenshotListAdapter, then adds a select-all header and an ad header. Checkbox taps in a
 * cell go through onItemChildClick, which updates that item and then syncs the header checkbox.
 * The header checkbox goes the other way and sets every item. clickDelete gathers the checked
 * items, and deleteSelectedItems removes their files and list entries before refreshing the grid.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.DialogInterface;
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
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.files.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class SCleanSLActivity extends ToolbarBaseActivity {

  /**
   * These three values are used only for comparison inside getSelectionState and
   * updateSelectAllCheckBox.
   */
  private static final int STATE_ALL_SELECTED = 1;
  private static final int STATE_PARTIAL_SELECTED = 0;
  private static final int STATE_NONE_SELECTED = -1;
  // RecyclerView控件，用于显示列表
  @BindView(R.id.recycler_view_duplicate_files)
  RecyclerView recyclerView;

  ScreenshotListAdapter adapter;
  // 列表中的文件项列表
  List<ScreenshotItem> items;
  // 全选框
  private CheckBox selectAllCheckBox;

  // 生成标题区域
  private View createHeaderView() {
    // 从布局文件创建标题区域的视图
    View headerView = LayoutInflater.from(this).inflate(R.layout.layout_select_all_header, null);

    // 获取全选框
    selectAllCheckBox = headerView.findViewById(R.id.checkbox_select_all);
    // 设置全选框的点击监听器
    selectAllCheckBox.setOnClickListener(v -> onSelectAllClick(v));

    // 返回标题区域的视图
    return headerView;
  }


  /**
   * Counts checked and unchecked items in one pass. For example, 3 items with 1 checked give 1 and
   * 2, which matches neither total, so the result is partial. An empty list makes selectedCount
   * equal to size 0 and returns all selected.
   */
  private int getSelectionState() {
    // 选择的文件个数
    int selectedCount = 0;
    // 未选择的文件个数
    int deselectedCount = 0;

    // 循环遍历所有文件项，计算已选择和未选择的文件个数
    for (ScreenshotItem item : items) {
      if (item.isChecked()) {
        selectedCount++;
      } else {
        deselectedCount++;
      }
    }

    // 如果已选择的文件个数等于所有文件个数，则表示全选
    if (selectedCount == items.size()) {
      return STATE_ALL_SELECTED;
    }
    // 如果未选择的文件个数等于所有文件个数，则表示未选择
    if (deselectedCount == items.size()) {
      return STATE_NONE_SELECTED;
    }
    // 否则，表示部分选择
    return STATE_PARTIAL_SELECTED;
  }

  /**
   * 删除选中的图片
   *
   * @param itemsToDelete 需要删除的图片列表
   * @param dialog        弹出的对话框
   * @param i             对话框的选择
   */
  private void deleteSelectedItems(List<ScreenshotItem> itemsToDelete, DialogInterface dialog, int i) {
    AnalyticsTracker.track(AnalyticsTracker.CATEGORY_SCREENSHOTS, AnalyticsTracker.ACTION_SCREENSHOT_DELETE,
            AnalyticsTracker.LABEL_DELETE_CONFIRM);
    // itemsToDelete is a separate list, so removing from items inside this loop does not disturb
    // the iteration. Removal matches by identity because ScreenshotItem does not override equals,
    // and the objects here are the same ones held in items.
    for (ScreenshotItem itemToDelete : itemsToDelete) {
      FileUtils.deleteFile(itemToDelete.getPath());
      items.remove(itemToDelete);
    }
    // A single full refresh follows the whole batch rather than one per removed item.
    adapter.notifyDataSetChanged();
  }


  // 全选框发生变化时的处理函数
  private void onSelectAllClick(View v) {
    if (selectAllCheckBox.isChecked()) {
      selectAll();  // 全选
    } else {
      deselectAll();  // 取消全选
    }
  }

  // 图片选择发生变化时的处理函数
  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The click has already toggled the checkbox, so its new state is copied into the model item.
    boolean checked = ((CheckBox) view).isChecked();
    items.get(position).setChecked(checked);
    // Only the header checkbox is refreshed here, because the clicked cell already shows its new
    // state.
    updateSelectAllCheckBox();
  }

  // 全选所有图片
  private void selectAll() {
    for (ScreenshotItem item : items) {
      item.setChecked(true);
    }
    // Only the model flags change here. The redraw runs convert again, which pushes each flag into
    // its cell's checkbox.
    adapter.notifyDataSetChanged();
  }

  // 取消全选所有图片
  private void deselectAll() {
    for (ScreenshotItem item : items) {
      item.setChecked(false);
    }
    adapter.notifyDataSetChanged();
  }

  // 更新全选框的状态
  private void updateSelectAllCheckBox() {
    int selectionState = getSelectionState();
    switch (selectionState) {
      case STATE_NONE_SELECTED:
        // Partial and none both leave the header unchecked, so the header is ticked only when
        // every item is ticked.
        selectAllCheckBox.setChecked(false);
        break;
      case STATE_PARTIAL_SELECTED:
        selectAllCheckBox.setChecked(false);
        break;
      case STATE_ALL_SELECTED:
        selectAllCheckBox.setChecked(true);
        break;
    }
  }

  // 创建列表为空时显示的视图
  @Override
  protected View createToolbarView() {
    // The layout inflated here becomes the adapter's empty view in initData and appears when there
    // are no screenshots.
    return LayoutInflater.from(this).inflate(R.layout.activity_screenshot_list_empty_layout, null);
  }

  // 点击删除按钮后的处理函数
  @OnClick(R.id.text_view_delete)
  public void clickDelete() {

    AnalyticsEvent.logEvent(AnalyticsEvent.SCREENSHOT_DELETE_CLICK);

    AnalyticsTracker.track(AnalyticsTracker.CATEGORY_SCREENSHOTS, AnalyticsTracker.ACTION_SCREENSHOT_DELETE,
            AnalyticsTracker.LABEL_DELETE_CLICK);

    // 获取已选择的图片列表
    List<ScreenshotItem> itemsToDelete = new ArrayList<>();
    // The selection is captured before the dialog opens, so the dialog deletes exactly what was
    // ticked when Delete was pressed.
    for (ScreenshotItem item : items) {
      if (item.isChecked()) {
        itemsToDelete.add(item);
      }
    }
    // 如果选择了图片，则弹出确认删除对话框
    if (itemsToDelete.size() > 0) {
      DialogUtils.showConfirmDialog(this,
              getString(R.string.delete_alert_title),
              getString(R.string.delete_alert_text),
              getString(R.string.ok), (dialog, which) -> {
                deleteSelectedItems(itemsToDelete, dialog, which);
              },
              getString(R.string.cancel), (dialog, which) -> {
                // Cancel only records the event, and the ticks stay as they were.
                AnalyticsTracker.track(AnalyticsTracker.CATEGORY_SCREENSHOTS, AnalyticsTracker.ACTION_SCREENSHOT_DELETE,
                        AnalyticsTracker.LABEL_DELETE_CANCEL);
              });
    }
  }

  @Override
  protected void initAdContainer() {
    // adContainer must be set before the parent method runs, and initData later adds it as a
    // header.
    adContainer = (RelativeLayout) createAdContainer();
    super.initAdContainer();
  }

  // 初始化数据
  @Override
  protected void initData() {
    super.initData();
    // 获取所有的截图路径
    List<String> paths = FileUtils.getScreenshotPaths(this);
    // A new list is built on each call, and every item starts unchecked.
    items = new ArrayList<>();
    // 将路径转化为 ScreenshotItem 对象
    for (String path : paths) {
      items.add(new ScreenshotItem(path));
    }
    // 创建适配器
    adapter = new ScreenshotListAdapter(this, R.layout.layout_screenshot_item_layout, items);
    // 设置 RecyclerView 的布局管理器为3列的 GridLayoutManager
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    // 为 RecyclerView 添加 Header
    adapter.addHeaderView(createHeaderView());
    // 如果没有截图，则显示空视图
    adapter.setEmptyView(createToolbarView());
    // 设置 Item 中 CheckBox 的点击事件
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      onItemChildClick(adapter, view, position);
    });
    // 将适配器设置为 RecyclerView 的适配器
    recyclerView.setAdapter(adapter);


    // This second header is added after the adapter is attached, so it appears below the
    // select-all header.
    adapter.addHeaderView(adContainer);
  }

  // 判断是否启用 ActionBar 中的 Home 图标并响应点击事件
  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  // 是否启用 Toolbar
  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  // 获取布局文件的 ID
  @Override
  protected int getLayoutId() {
    return R.layout.activity_screenshot_list_layout;
  }
}
