/*
 * Shows how much memory a one-tap boost frees. On setup it reads available memory, asks the system
 * to kill the background processes of each app in CleanService's list, reads available memory
 * again and prints the difference. The close button finishes the activity, and back presses are
 * swallowed.
 */
package com.ralrobex.app.booster.boost.shortcut;

import android.app.ActivityManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ZenAdBaseActivity;
import com.ralrobex.app.booster.service.CleanService;
import com.ralrobex.base.helper.memory.MemoryUtils;
import com.ralrobex.base.utils.packages.AppInfo;

import java.util.List;

public class BCleanrtcutActivity extends ZenAdBaseActivity {
    @BindView(R.id.textViewMemory)
    TextView textViewMemory;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayoutAd;

    @OnClick(R.id.imageViewClose)
    public void clickClose() {
        finish();
    }

    @Override
    protected void initData() {
        long before = MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<AppInfo> pkgList = CleanService.getApps();
        // A null or empty list kills nothing, so the shown value is only whatever available memory
        // changed between the two reads.
        if (pkgList != null && pkgList.size() > 0) {
            for (AppInfo appInfo : pkgList) {
                am.killBackgroundProcesses(appInfo.getPackageName());
            }
        }

        long after = MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        // The absolute value keeps the result non-negative whichever way memory moved. For
        // example, 1,500 MB before and 1,620 MB after gives 120 MB, and 1,620 MB before and 1,500
        // MB after also gives 120 MB.
        long freed = Math.abs(after - before);
        textViewMemory.setText(MemoryUtils.formatSize(this, freed));


        // The base setup runs only after the kill pass and the result text are done.
        super.initData();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_shortcut;
    }

    // Back presses are ignored on this screen.
    @Override
    public void onBackPressed() {
    }
}
