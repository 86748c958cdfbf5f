/*
 * A rating prompt screen. init records PLAY_RATE_SHOWED as true in the default MMKV store right
 * after the base init. Each click handler closes the screen; the stars and advice handlers first
 * try to open the store page or a mail app.
 */
package com.ralrobex.app.booster.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.common.PreferenceKeys;
import com.ralrobex.base.BaseActivity;
import com.tencent.mmkv.MMKV;

/**
 * Asks once for a rating: being shown records PLAY_RATE_SHOWED, which RateHelper reads, so the
 * prompt does not come back.
 */
public class CleanRateActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate;
    }

    @Override
    protected void init() {
        super.init();
        MMKV.defaultMMKV().encode(PreferenceKeys.PLAY_RATE_SHOWED, true);
    }

    public void clickClose() {
        finish();
    }

    public void clickStars() {
        // The market URI is built from the app's own package name.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void clickAdvice() {
        open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "Feedback"));
    }

    /**
     * A missing handler is swallowed, so finish runs in every case.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on the device handles it: the prompt just closes
        }
        finish();
    }
}
