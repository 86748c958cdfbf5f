/*
 * Child row of an expandable list showing one junk rule. bindRule hides the path and divider,
 * shows the formatted size, mirrors the checked flag, and builds the name from a fixed English
 * label chosen by the rule's junk type. The owning app's name is prefixed when it is installed. A
 * checkbox click writes the new state back into the rule.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.Rule;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

/**
 * Extends the plain child holder, so checkbox state is kept only through the rule's own flag and
 * this holder's listener.
 */
public class JunkRuleViewHolder extends ChildViewHolder {



    private CheckBox checkBox;
    private TextView nameText, extraText, sizeText;
    private ImageView iconView;
    private View divider;



    /**
     * The row views are found once and reused on every bind.
     */
    public JunkRuleViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.junk_name);
        extraText = itemView.findViewById(R.id.log_path);
        divider = itemView.findViewById(R.id.divider);
        checkBox = itemView.findViewById(R.id.checkBox);
        sizeText = itemView.findViewById(R.id.junk_size);
        iconView = itemView.findViewById(R.id.icon);
    }

    /**
     * The size text is always made visible, and the path and divider always hidden, so recycled
     * rows look the same whatever they showed before.
     */
    public void bindRule(Rule rule) {
        extraText.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        checkBox.setChecked(rule.isChecked());
        sizeText.setVisibility(View.VISIBLE);
        sizeText.setText(FileUtils.formatSize(itemView.getContext(), rule.getSize()));

        // Codes not listed in the switch keep this label. For example, a junk type of 600 shows as
        // "unknown".
        String junkName = "unknown";
        // Maps each listed code to a label. For example, 300 gives "temp files" and 103 gives "ad
        // cache".
        switch (rule.getJunkType()) {
            case 200:
                junkName = "logs";
                break;
            case 400:
                junkName = "junk file";
                break;
            case 300:
                junkName = "temp files";
                break;
            case 500:
                junkName = "thumbnail files";
                break;
            case 100:
                junkName = "cache";
                break;
            case 104:
                junkName = "music cache";
                break;
            case 101:
                junkName = "picture cache";
                break;
            case 102:
                junkName = "video cache";
                break;
            case 103:
                junkName = "ad cache";
                break;
        }
        // Rules without a package, or whose app is gone, show the junk kind alone and no icon.
        AppInfo appInfo = rule.getPkg() == null || rule.getPkg().isEmpty() ? null
                : PackageUtils.getAppInfo(BaseApplication.getContext(), rule.getPkg());
        if (appInfo!=null) {
            iconView.setImageDrawable(appInfo.getIcon());
            // e.g. app name "Notes" with junkType 101 gives "Notes picture cache".
            nameText.setText(String.format("%s %s", appInfo.getAppName(), junkName));
        } else {
            // The icon is cleared so a recycled row does not show the previous rule's app icon.
            iconView.setImageDrawable(null);
            nameText.setText(junkName);
        }

        // A new listener is set per bind so it targets the rule currently shown.
        checkBox.setOnClickListener(v -> syncChecked(rule, v));
    }


    /**
     * Reads the box after the click has toggled it and stores that value in the rule.
     */
    private void syncChecked(Rule rule, View v) {
        rule.setChecked(checkBox.isChecked());
    }
}
