/*
 * Shows a policy page in a WebView, with a toolbar and Up button. An int extra in the launching
 * intent picks the content.
 */
package com.ralrobex.app.booster.about;

import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

public class CleanAgreActivity extends ToolbarBaseActivity {
    /**
     * These are the values for EXTRA_AGREEMENT_TYPE; initData acts only on TYPE_PRIVACY.
     */
    public static final int TYPE_TERMS = 1;
    public static final int TYPE_PRIVACY = 0;
    public static final String EXTRA_AGREEMENT_TYPE = "agreement_type";

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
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
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // A missing extra defaults to TYPE_PRIVACY, so such an intent still shows the privacy
        // page; for type 1 (TYPE_TERMS) nothing is loaded here.
        int type = intent.getIntExtra(EXTRA_AGREEMENT_TYPE, TYPE_PRIVACY);
        if (type == TYPE_PRIVACY) {
            setTitle(R.string.text_privacy_policy);
            String url = "file:///android_asset/privacy.html";
            webView.loadUrl(url);
        }

    }
}
