/*
 * Shows a start screen until the start button is pressed, then opens MainActivity and closes
 * itself; on later launches initData skips straight to MainActivity. Two MMKV flags drive this:
 * one lets CampaignStarter run only on the first launch, and the other, written by the button,
 * marks the app as started.
 */
package com.ralrobex.app.booster;

import butterknife.OnClick;

import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.common.PreferenceKeys;
import com.ralrobex.app.booster.store.CampaignStarter;
import com.tencent.mmkv.MMKV;

public class SplashActivity extends ToolbarBaseActivity {
    @OnClick(R.id.btn_start)
    public void clickStart() {
        // Both values are stored before navigating, so the next launch's initData reads
        // APP_STARTED as true and goes directly on.
        MMKV.defaultMMKV().encode(PreferenceKeys.APP_STARTED, true);
        MMKV.defaultMMKV().encode(PreferenceKeys.INSTALL_TIME, System.currentTimeMillis());
        // start main activity
        navigateToMain();
    }
    private void navigateToMain() {
        openActivity(MainActivity.class);
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }
    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }
    @Override
    protected void initData() {
        super.initData();
        // The default true treats a missing key as a first launch, and the flag is cleared right
        // after, so the starter runs once.
        if (MMKV.defaultMMKV().decodeBool(PreferenceKeys.FIRST_START_FOR_CAMPAIGN, true)) {
            CampaignStarter.start(CleanApplication.getContext());
            MMKV.defaultMMKV().encode(PreferenceKeys.FIRST_START_FOR_CAMPAIGN, false);
        }
        if (MMKV.defaultMMKV().decodeBool(PreferenceKeys.APP_STARTED, false)) {
            navigateToMain();
        }
    }
    /**
     * Empty on purpose, so Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
