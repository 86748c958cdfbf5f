/*
 * Shows a scan report screen with a toolbar and an up button, where one text view states how many
 * apps were scanned, a count taken from the int extra EXTRA_APP_COUNT.
 */
package com.ralrobex.app.booster.safe.virus;

import android.widget.TextView;

import butterknife.BindView;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

/**
 * 扫描报告
 */
public class VCleanRActivity extends ToolbarBaseActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra reads as 0, so the report then shows zero apps; the count fills the
        // virus_scan_result format string.
        textViewAppCount.setText(getString(R.string.virus_scan_result, getIntent().getIntExtra(EXTRA_APP_COUNT, 0)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_result;
    }

    public static final String EXTRA_APP_COUNT = "APP_COUNT";

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @BindView(R.id.textViewAppCount)
    TextView textViewAppCount;

}
