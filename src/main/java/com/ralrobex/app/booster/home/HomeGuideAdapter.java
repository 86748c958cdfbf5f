/*
 * Binds GuideItem rows into a list through BaseQuickAdapter; each row layout has a header card and
 * a container, and the item's type picks which one is visible. A single View supplied from outside
 * is shared by every custom-view row and is moved into whichever such row was bound most recently.
 */
package com.ralrobex.app.booster.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;

import java.util.List;

public class HomeGuideAdapter extends BaseQuickAdapter<GuideItem, BaseViewHolder> {

    /**
     * There is one instance for all rows, and a View can have only one parent, so at most one row
     * shows it at a time.
     */
    private View customView;

    public HomeGuideAdapter(int layoutResId, @Nullable List<GuideItem> dataList, View customView) {
        super(layoutResId, dataList);
        this.customView = customView;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideItem item) {

        RelativeLayout containerItem = helper.getView(R.id.container_item);
        // Rows are recycled, so the container is emptied before binding; otherwise a reused row
        // would keep the children from its previous item.
        containerItem.removeAllViews();

        switch (item.getType()) {

            // Info row: hides the container and fills the header views from the item's fields.
            case GuideItem.TYPE_INFO: {
                helper.setGone(R.id.container_item, true)
                        .setBackgroundColor(R.id.view_header_color, item.getBackgroundColor())
                        .setImageResource(R.id.iv_header_icon, item.getImageResId())
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_subtitle, item.getSubtitle())
                        .setText(R.id.tv_btn, item.getButtonText())
                        .setVisible(R.id.rv_header, true);
                    break;
            }

            case GuideItem.TYPE_CUSTOM_VIEW: {
                helper.setGone(R.id.rv_header, true)
                        .setVisible(R.id.container_item, true);
                // A null customView leaves the container empty. The view is taken out of another
                // row's container first, so it moves to this row.
                if (null != customView) {
                    if (customView.getParent() != null) {
                        ((ViewGroup) customView.getParent()).removeView(customView);
                    }
                    try {
                        // An exception from addView is swallowed, which leaves the container empty
                        // for this bind.
                        containerItem.addView(customView);
                    } catch (Exception e) {

                    }
                }
                break;
            }

        }


    }
}
