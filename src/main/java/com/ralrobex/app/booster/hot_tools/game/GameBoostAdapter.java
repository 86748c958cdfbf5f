/*
 * Draws the tiles of the game grid from GameBoostItem entries. The item with the checked flag is
 * drawn as the add tile, using a fixed icon and text. Every other item is looked up by package
 * name to get its icon and app name.
 */
package com.ralrobex.app.booster.hot_tools.game;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

public class GameBoostAdapter extends BaseQuickAdapter<GameBoostItem, BaseViewHolder> {

    /**
     * Needed for the app lookup done in convert.
     */
    private Context context;
    public GameBoostAdapter(Context context,
                              int layoutResId, @Nullable
                              List<GameBoostItem> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBoostItem item) {
        // Here checked marks the add tile, which GCleanBActivity.loadGameList appends, not a user
        // selection.
        if (item.getChecked()) { // 添加步骤的Item
            helper.setImageResource(R.id.image_view_icon, R.drawable.ic_add_game)
                    .setText(R.id.tv_desc, R.string.add_game);
        } else {
            // The lookup runs each time a tile is bound, including when it is rebound after
            // notifyDataSetChanged.
            AppInfo info = PackageUtils.getAppInfo(context, item.getPackageName());
            // When no AppInfo is found, the tile shows the package name and no icon.
            if (info != null) {
                helper.setImageDrawable(R.id.image_view_icon, info.getIcon()).setText(R.id.tv_desc, info.getAppName());
            } else {
                helper.setImageDrawable(R.id.image_view_icon, null).setText(R.id.tv_desc, item.getPackageName());
            }
        }
    }
}
