/*
 * Plays a cleaning screen for the number of apps passed in by the intent. A Lottie animation runs
 * while an IO-thread loop counts from 1 up to that number, and each count is shown in
 * textViewProgress on the main thread. There are two independent endings. When the counter
 * completes, the cleaning views give way to textViewResult. When the animation ends, the ad
 * container is shown, an ad is displayed and onTaskFinished runs. Both endings hide the animation
 * view, so either may arrive first.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BCleanCActivity extends ToolbarBaseActivity
{
    /**
     * Intent key for the count of selected apps; BCleanLActivity fills it with the size of a
     * non-empty selection.
     */
    public static final String EXTRA_APP_COUNT = "APP_COUNT";

    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.textViewProgress)
    TextView textViewProgress;
    @BindView(R.id.textViewTotal)
    TextView textViewTotal;
    @BindView(R.id.viewCleaning)
    View viewCleaning;
    @BindView(R.id.textViewResult)
    TextView textViewResult;

    /**
     * Read once in initViews. emitCleanProgress divides by it, so it must be at least 1; the
     * intent default and BCleanLActivity's non-empty selection both provide that.
     */
    private int appCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_clean_c;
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
    protected void initViews() {
        super.initViews();
        setupAds();
        loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        appCount = getIntent().getIntExtra(EXTRA_APP_COUNT, 1);
        // Shows the total beside the running count, e.g. " / 5", while textViewProgress holds the
        // current step.
        textViewTotal.setText(" / " + appCount);

        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.setVisibility(View.GONE);
                // adContainer comes from ToolbarBaseActivity and is checked for null before it is
                // made visible.
                ViewGroup viewGroup = adContainer;
                if (viewGroup != null) {
                    viewGroup.setVisibility(View.VISIBLE);
                }
                showAd();
                onTaskFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lottieAnimationView.playAnimation();

        // The loop runs on an IO thread so its sleeps do not block the UI; observeOn brings every
        // count and the completion back to the main thread, where the views can be touched.
        Observable.create(this::emitCleanProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        textViewProgress.setText("" + o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
                        textViewResult.setVisibility(View.VISIBLE);
                    }
                });
    }

    // Emits 1..appCount spread over roughly 2.9 seconds
    private void emitCleanProgress(ObservableEmitter emitter) throws Exception {
        // Example: 4 apps give 2866 / 4 = 716 ms per step, 2864 ms in all. Because of integer
        // division, more than 2866 apps give 0 ms steps.
        int sleep = 2866 / appCount;
        for (int i = 1; i <= appCount; i++) {
            emitter.onNext(i);
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Disposed when the screen is left: the count stops.
                e.printStackTrace();
                return;
            }
        }
        // Reached only when every step has been emitted. An interrupted loop returns without
        // completing, so the result text stays hidden.
        emitter.onComplete();
    }
}
