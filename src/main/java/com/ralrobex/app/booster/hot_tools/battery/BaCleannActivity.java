/*
 * Shows a one-shot Lottie animation, and when it ends opens BatCleanrstActivity and finishes
 * itself, so Back from the result list skips this screen.
 */
package com.ralrobex.app.booster.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

/**
 * 省电动画
 **/
public class BaCleannActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView animationView;

    @Override
    protected void initViews() {
        super.initViews();

        // The render mode is set before playback starts.
        animationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        animationView.playAnimation();

        // The listener is added after playAnimation; the end callback only comes once the
        // animation has finished, so it is not missed.
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(BaCleannActivity.this, BatCleanrstActivity.class));
                finish();
            }
        });
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_main;
    }
}
