/*
 * Binds each junk Rule to a row. The title comes from the rule, or from the app's name when the
 * title is empty. The icon comes from the installed app, and the formatted size and checked flag
 * come from the rule. Checkbox taps go to the adapter's child click listener, so the adapter
 * itself never changes the flag.
 */
package com.ralrobex.app.booster.clean.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.app.booster.R;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.Rule;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.List;

public class AppJunkAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {
    /**
     * Used for the package lookups that supply the app name and icon.
     */
    private Context context;

    public AppJunkAdapter(Context context, int layoutResId, @Nullable List<Rule> data) {
        super(layoutResId, data);
        // Registered at construction so every bound row's checkbox reports as a child click.
        addChildClickViewIds(R.id.checkBox);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Rule item) {

        // A rule with a null or empty package returns before any view of its row is set.
        if (item.getPkg() == null||item.getPkg().isEmpty()){
            return;
        }
        // Returns null when the package is not installed, and the row handles that in the chain
        // below.
        AppInfo appInfo = PackageUtils.getAppInfo(context, item.getPkg());
        // An empty title falls back to the app name, and an app that is not installed shows no
        // icon; the rest follows the same row layout as AppCacheAdapter.
        helper.setText(R.id.junk_name, item.getTitle().isEmpty() && appInfo != null ? appInfo.getAppName() : item.getTitle()).
                setGone(R.id.divider, true).
                setGone(R.id.log_path, true).
                setGone(R.id.junk_size, false).
                setText(R.id.junk_size, FileUtils.formatSize(helper.itemView.getContext(), item.getSize())).
                setImageDrawable(R.id.icon, appInfo == null ? null : appInfo.getIcon());
        // Every bind copies the rule's checked flag into the box, so the row reflects the model.
        helper.<android.widget.CompoundButton>getView(R.id.checkBox).setChecked(item.isChecked());
    }
}
