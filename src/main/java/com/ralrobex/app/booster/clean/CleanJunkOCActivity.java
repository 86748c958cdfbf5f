/*
 * Shows the end of a junk clean. The cleaned amount arrives as a preformatted string in the
 * "result_value" extra and is joined with a fixed tip string. That text is made visible when the
 * Lottie animation ends, and the close button finishes the activity.
 */
package com.ralrobex.app.booster.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ZenAdBaseActivity;

public class CleanJunkOCActivity extends ZenAdBaseActivity {
    @BindView(R.id.junk_clean_result)
    TextView junkCleanResult;
    @BindView(R.id.close)
    ImageButton close;
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @BindString(R.string.clean_end_result_tips)
    String resultTips;

    @OnClick(R.id.close)
    public void clickClose() {
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_junk_onc;
    }

    @Override
    protected void initData() {
        super.initData();
        String resultValue = getIntent().getStringExtra("result_value");
        // For example, "40 MB" becomes "40 MB", a space, then the tip text.
        junkCleanResult.setText(String.format("%s %s", resultValue, resultTips));

        // Visibility changes only in onAnimationEnd, so until the animation finishes the text
        // keeps whatever visibility the layout gives it.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                junkCleanResult.setVisibility(View.VISIBLE);
            }
        });
    }
}
