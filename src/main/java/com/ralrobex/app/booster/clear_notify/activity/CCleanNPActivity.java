/*
 * Asks the user to grant notification-listener access before the notification cleaner opens. After
 * setup the Lottie animation plays, and when it ends the enable view is made visible. Tapping the
 * enable control opens the system listener settings for a result. When that result arrives and
 * access is now granted, this screen starts CleCleanotActivity and finishes itself.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.animation.Animator;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;

public class CCleanNPActivity extends ToolbarBaseActivity {

    @BindView(R.id.view_enable)
    View viewEnable;

    @BindView(R.id.lavNotificationAccess)
    LottieAnimationView lottieAnimationView;

    @OnClick(R.id.clickEnable)
    public void clickEnable() {
        AnalyticsEvent.logEvent(AnalyticsEvent.ENABLE_CLICK);
        // Request code 2222 is matched again in onActivityResult, so changing one without the
        // other means the return from settings is never acted on.
        startActivityForResult(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                2222);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_notification_permission;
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not consulted; only the live access check decides. If access is still
        // missing, this screen stays open and the user can tap again.
        if (requestCode == 2222 && AccessChecker.hasNotificationAccess(this)) {
            startActivity(new Intent(this, CleCleanotActivity.class));
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The null check covers the animation ending after the view binding's unbind has
                // cleared this field.
                if (viewEnable != null) {
                    viewEnable.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
