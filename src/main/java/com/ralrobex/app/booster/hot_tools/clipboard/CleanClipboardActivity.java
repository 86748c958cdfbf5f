/*
 * Shows the text currently on the system clipboard as a list and lets the user clear it. The base
 * list activity drives the flow: loadItems supplies one row per text item of the primary clip, all
 * sharing the clip's timestamp, and bindItem fills each row. onBottomClick runs when the bottom
 * button is pressed. Clearing replaces the primary clip with an empty plain-text clip and empties
 * the shared items list, after which updateBottomState hides the button.
 */
package com.ralrobex.app.booster.hot_tools.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import butterknife.BindColor;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.CommonListBaseActivity;
import com.ralrobex.base.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class CleanClipboardActivity extends CommonListBaseActivity<ClipBean, BaseDao> {
    @BindColor(R.color.colorPeach)
    int colorPeach;


    @Override
    protected int getHeaderLayoutRes() {
        return R.layout.layout_trash_list_header;
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_trash_selectable;
    }

    @Override
    protected boolean isDataLocal() {
        return true;
    }

    @Override
    protected void onBottomClick(List<ClipBean> items) {
        ClipboardManager manager =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip with an empty label and null text overwrites whatever was copied; the shown rows
        // are then dropped directly instead of being reloaded from the clipboard.
        manager.setPrimaryClip(ClipData.newPlainText("", null));
        this.items.clear();
        adapter.notifyDataSetChanged();
        updateBottomState();
    }

    @Override
    protected List<ClipBean> loadItems() {
        List<ClipBean> items = new ArrayList<>();

        ClipboardManager clipboard =
                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null) {
            return items;
        }

        // Every row from one clip shares this timestamp; below Android O it stays 0, which
        // bindItem renders as "now".
        long timestamp = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            timestamp = clip.getDescription().getTimestamp();
        }

        int count = clip.getItemCount();
        for (int i = 0; i < count; i++) {
            String text = null;
            try {
                // getText() can be null for items that hold no text, so toString throws and the
                // catch leaves that item out; a clip of three items with one such item yields two
                // rows.
                text = clip.getItemAt(i).getText().toString();
                items.add(new ClipBean(text, timestamp));
            } catch (Exception e) {
                // items without text are skipped
            }
        }

        return items;
    }

    @Override
    protected void updateBottomState() {
        setBottomButtonVisible(items != null && items.size() > 0);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, final ClipBean item) {
        String timeText;
        // A zero time, as on pre-O devices, shows "now"; any other value is formatted with date,
        // year and time in the default locale.
        if (item.getTime() == 0) {
            timeText = "now";
        } else {
            timeText = DateUtils.formatDateTime(this, item.getTime(),
                    DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_SHOW_TIME);
        }

        // The row checkbox is hidden because clearing always replaces the whole clip, matching the
        // select-all control hidden in initViews.
        holder.setGone(R.id.cb_junk, true)
                .setText(R.id.tv_date, timeText)
                .setText(R.id.tv_content, item.getContent());
    }

    @Override
    protected void initViews() {
        super.initViews();

        setHeaderTitle(getString(R.string.clipboard_manage));
        setBottomButtonText(getString(R.string.clear));

        setCheckAllVisible(false);
    }
}
