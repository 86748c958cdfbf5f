/*
 * About screen with a toolbar and Up button; tapping the privacy text opens CleanAgreActivity and
 * asks it for the privacy policy.
 */
package com.ralrobex.app.booster.about;

import android.content.Intent;

import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

public class AboutActivity extends ToolbarBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }


    @OnClick(R.id.tv_privacy)
    public void clickPrivacy() {
        Intent intent = new Intent(this, CleanAgreActivity.class);
        // TYPE_PRIVACY is the only type CleanAgreActivity loads content for.
        intent.putExtra(CleanAgreActivity.EXTRA_AGREEMENT_TYPE, CleanAgreActivity.TYPE_PRIVACY);
        startActivity(intent);
    }
}
