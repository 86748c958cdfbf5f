/*
 * Shows the cool-down animation after apps have been stopped, then reveals the result. initViews
 * prepares and requests an ad, starts the Lottie animation, and registers a listener whose end
 * callback swaps the tips text and animation for the completion layout and ad container, then
 * calls onTaskFinished and showAd.
 */
package com.ralrobex.app.booster.hot_tools.cooler;

import android.animation.Animator;
import android.view.View;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

public class CCleanPUCCActivity extends ToolbarBaseActivity {

    @BindView(R.id.complete_layout)
    View viewComplete;
    @BindView(R.id.cooldown_gif_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.cooling_down_tips)
    TextView coolingDownTips;
    boolean coolingFinished = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cleancooler_pucc;
    }


    @Override
    protected void initViews() {
        super.initViews();

        setupAds();
        loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();
        // Only the end callback does work; the start, cancel and repeat callbacks are left empty.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The views are nulled by unbind, hence these checks.
                if (coolingDownTips != null) {
                    coolingDownTips.setVisibility(View.GONE);
                }
                if(viewComplete != null ){
                    viewComplete.setVisibility(View.VISIBLE);
                }
                if(lottieAnimationView!=null){
                    lottieAnimationView.setVisibility(View.GONE);
                }
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                // The views are switched before onTaskFinished and showAd run, so the completion
                // layout and ad container are already visible when those calls are made.
                onTaskFinished();
                showAd();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }


}
