/*
 * Lists the files of one media category (video, picture, audio or document, chosen by an int
 * intent extra) and lets the user select and delete them. initData loads the list and builds the
 * adapter with a select-all header. It sends row taps to a details dialog and checkbox taps to
 * selection changes. Selection state lives on the FileItem objects in the shared files list, and
 * the select-all checkbox and the delete button's size label are recomputed from that list after
 * each change. Deletion goes through a confirm dialog, then removes each file from disk and from
 * the list before refreshing the adapter.
 */
package com.ralrobex.app.booster.storages.big_files;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BCleanFDActivity extends ToolbarBaseActivity {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.textViewDelete)
  Button textViewDelete;

  /**
   * Intent extra carrying the category code from 1 to 4; when the extra is missing, the code falls
   * back to video.
   */
  public static final String EXTRA_FILE_TYPE = "file_type";
  private int fileType;

  /**
   * The adapter shows the same files list it is built from, so changes to that list appear after
   * notifyDataSetChanged.
   */
  BigFileListAdapter adapter;

  /**
   * The video type code; 2 is pictures, 3 audio and 4 documents.
   */
  private static final int TYPE_VIDEO = 1;
  private static final int STATE_ALL_CHECKED = 1;
  private static final int STATE_NONE_CHECKED = -1;
  private static final int STATE_PARTIAL_CHECKED = 0;
  /**
   * Set by createHeaderView, which must run before any selection change calls
   * updateSelectAllCheckbox.
   */
  private CheckBox selectAllBox;

  List<FileItem> files;

  /**
   * Inflate the list header and bind its select-all checkbox.
   */
  private View createHeaderView() {
    View v = LayoutInflater.from(this).inflate(R.layout.layout_header_select_all_and_total, null);
    selectAllBox = v.findViewById(R.id.selectAll);
    selectAllBox.setOnClickListener(this::onSelectAllClick);
    return v;
  }

  /**
   * 1 = all files selected, -1 = none selected, 0 = partial.
   */
  private int getSelectionState() {
    // Counts both ways instead of testing checked against zero. With an empty list both counts
    // equal the size, so the first branch wins and the result is all checked. With 3 items and 1
    // selected, checked is 1 and unchecked is 2; neither equals 3, so the result is partial.
    int checkedNum = 0;
    int unCheckedNum = 0;
    for (FileItem file : files) {
      if (file.isSelected()) {
        checkedNum++;
      } else {
        unCheckedNum++;
      }
    }
    if (checkedNum == files.size()) {
      return STATE_ALL_CHECKED;
    } else if (unCheckedNum == files.size()) {
      return STATE_NONE_CHECKED;
    } else {
      return STATE_PARTIAL_CHECKED;
    }
  }

  /**
   * Called from the confirm dialog's OK button with the items collected when delete was pressed;
   * dialog and which come from that callback and are not used.
   */
  private void deleteSelectedFiles(List list, DialogInterface dialog, int which) {
    for (Object o : list) {
      FileItem item = (FileItem) o;
      FileUtils.deleteFile(item.getPath());
      // Removal matches by equals, and the items in list were taken from files itself, so each one
      // is found.
      files.remove(item);
    }
    adapter.notifyDataSetChanged();
    // The button label is recomputed so it shows only the size still selected.
    updateDeleteButton();
  }

  private void onSelectAllClick(View v) {
    // By the time the listener runs, the checkbox has already toggled, so its new checked state
    // tells which way to go.
    if (selectAllBox.isChecked()) {
      selectAll();
      updateDeleteButton();
    } else {
      deselectAll();
      updateDeleteButton();
    }
  }

  private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
    // The adapter registers only the row checkbox as a child click target, so view is always that
    // checkbox, already toggled by the tap.
    boolean isChecked = ((CheckBox) view).isChecked();
    files.get(position).setSelected(isChecked);
    updateSelectAllCheckbox();
    updateDeleteButton();
  }

  /**
   * Open the read-only details dialog for the tapped row.
   *
   * @param adapter  List adapter.
   * @param view     The tapped view.
   * @param position Position of the tapped item.
   */
  private void showFileDetails(BaseQuickAdapter adapter, View view, int position) {
    View v = LayoutInflater.from(this).inflate(R.layout.dialog_calllog_detail, null);
    ImageView imgView = v.findViewById(R.id.imageViewDetailIcon);
    TextView textViewFileName = v.findViewById(R.id.textViewDetailName);
    TextView textViewFileSize = v.findViewById(R.id.textViewDetailSize);
    TextView textViewFileDate = v.findViewById(R.id.textViewFileDate);
    TextView textViewFilePath = v.findViewById(R.id.textViewFilePath);
    FileItem item = files.get(position);
    // Types 1 and 2 load the file itself as a thumbnail with a placeholder, and audio and
    // documents get a fixed icon; any other code leaves the image as the layout defines it.
    switch (fileType) {
      case TYPE_VIDEO:
        Glide.with(this).load(item.getPath()).placeholder(R.drawable.pic_video_def).dontAnimate().into(imgView);
        break;
      case 2:
        Glide.with(this).load(item.getPath()).placeholder(R.drawable.pic_default_portrait).dontAnimate().into(imgView);
        break;
      case 3:
        imgView.setImageResource(R.drawable.ic_audio_file);
        break;
      case 4:
        imgView.setImageResource(R.drawable.ic_doc_file);
        break;
    }
    textViewFileName.setText(item.getName());
    textViewFileSize.setText(FileUtils.formatSize(this, item.getSize()));
    File file = new File(item.getPath());
    // File.lastModified returns 0 when the file no longer exists, so a file removed since the list
    // loaded shows the date for time 0.
    long lastModified = file.lastModified();
    String date = BatteryTimeUtils.formatDate(lastModified);
    textViewFileDate.setText(date);
    textViewFilePath.setText(item.getPath());
    DialogUtils.showViewDialog(this, v);
  }

  private void selectAll() {
    for (FileItem file : files) {
      file.setSelected(true);
    }
    adapter.notifyDataSetChanged();
  }

  private void deselectAll() {
    for (FileItem file : files) {
      file.setSelected(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void logDeleteEvent() {
    switch (fileType) {
      case TYPE_VIDEO:
        AnalyticsEvent.logEvent(AnalyticsEvent.DELETE_VIDEO);
        break;
      case 2:
        AnalyticsEvent.logEvent(AnalyticsEvent.DELETE_PICTURE);
        break;
      case 3:
        AnalyticsEvent.logEvent(AnalyticsEvent.DELETE_AUDIO);
        break;
      case 4:
        AnalyticsEvent.logEvent(AnalyticsEvent.DELETE_DOCUMENT);
        break;
    }
  }

  private void updateSelectAllCheckbox() {
    int selectedState = getSelectionState();
    switch (selectedState) {
      case STATE_NONE_CHECKED:
        selectAllBox.setChecked(false);
        break;
      case STATE_PARTIAL_CHECKED:
        selectAllBox.setChecked(false);
        break;
      case STATE_ALL_CHECKED:
        selectAllBox.setChecked(true);
        break;
    }
  }

  private void updateDeleteButton() {
    // Sums the sizes of the selected items. For example, selected files of 1,000 and 2,500 bytes
    // give 3,500, which formatSize turns into the text inside the button label.
    long selectedCacheSize = 0;
    for (FileItem cacheItem : files) {
      if (cacheItem.isSelected()) {
        selectedCacheSize += cacheItem.getSize();
      }
    }
    textViewDelete.setText(getString(R.string.dialog_delete_button, FileUtils.formatSize(this, selectedCacheSize)));
  }

  @OnClick(R.id.textViewDelete)
  public void clickDelete() {
    // Logged on every press, even when nothing is selected and no dialog appears.
    logDeleteEvent();
    List selectedGroups = new ArrayList<>();
    for (FileItem file : files) {
      if (file.isSelected()) {
        selectedGroups.add(file);
      }
    }
    // With nothing selected the press does nothing beyond the log event; the cancel button gets a
    // null listener.
    if (selectedGroups.size() > 0) {
      DialogUtils.showConfirmDialog(this, getString(R.string.dialog_title),
          getString(R.string.dialog_message),
          getString(R.string.dialog_button_ok),
          (dialog, which) -> deleteSelectedFiles(selectedGroups, dialog, which),
          getString(R.string.dialog_button_cancel), null);
    }
  }

  @Override
  protected void initAdContainer() {
    // The container is created and stored in the inherited field before the base method runs;
    // initData later adds this same view as a list header.
    adContainer = (RelativeLayout) createAdContainer();
    super.initAdContainer();
  }

  @Override
  protected void initData() {
    super.initData();
    // This one code picks the loader here, the analytics event, the icon in the details dialog and
    // the row icons in the adapter.
    fileType = getIntent().getIntExtra(EXTRA_FILE_TYPE, TYPE_VIDEO);
    switch (fileType) {
      case TYPE_VIDEO:
        files = FileUtils.getVideoFiles(this);
        break;
      case 2:
        files = FileUtils.getPictureFiles(this);
        break;
      case 3:
        files = FileUtils.getAudioFiles(this);
        break;
      case 4:
        files = FileUtils.getDocumentFiles(this);
        break;
    }
    adapter = new BigFileListAdapter(this, R.layout.item_big_files, files, fileType);
    adapter.setAnimationEnable(true);
    adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
    adapter.setAnimationFirstOnly(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The select-all header is added before the adapter is attached, so selectAllBox exists before
    // any checkbox can be tapped.
    adapter.addHeaderView(createHeaderView());
    adapter.setEmptyView(createToolbarView());
    adapter.setOnItemChildClickListener(this::onItemCheckChanged);
    adapter.setOnItemClickListener(this::showFileDetails);
    recyclerView.setAdapter(adapter);
    // Sets the initial button label from the loaded list before the user changes any selection.
    updateDeleteButton();
    // Add ad banner as adapter header
    adapter.addHeaderView(adContainer);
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
  protected int getLayoutId() {
    return R.layout.fragment_big_files;
  }
}
