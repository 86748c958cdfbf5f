/*
 * Plays a cleaning animation while a counter steps from 1 to the app count sent by
 * BatCleanrstActivity. The counter runs on a new thread and posts each value to the main thread,
 * which updates the step text. When the counter completes, the completion animation starts. When
 * that animation ends, its listener shows the result text and the ad and reports the task
 * finished. The ad is requested at start-up so it is ready for that last step.
 */
package com.ralrobex.app.booster.hot_tools.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BmCleanteActivity extends ToolbarBaseActivity {

    @BindView(R.id.animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.animation_view_complete)
    LottieAnimationView lottieAnimationViewComplete;

    @BindView(R.id.batt_step_text)
    TextView textViewProgress;

    @BindView(R.id.batt_total_text)
    TextView textViewTotal;

    @BindView(R.id.cleaning_layout)
    View viewCleaning;

    @BindView(R.id.tv_result)
    TextView textViewResult;

    /**
     * Extra key for the number of apps being cleaned, set by BatCleanrstActivity.
     */
    public static final String EXTRA_APP_COUNT = "APP_COUNT";

    private int appCount;

    @Override
    protected void initViews() {
        super.initViews();
        setupAds();
        loadAd("ca-app-pub-0000000000000000/0000000000");
        // A missing extra falls back to 1, so the interval division below gets no zero from this
        // path.
        appCount = getIntent().getIntExtra(EXTRA_APP_COUNT, 1);
        // The total is shown next to the running step, for example "3" beside " / 4".
        textViewTotal.setText(" / " + appCount);

        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();

        lottieAnimationViewComplete.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        // The listener is registered before onComplete plays this animation, so its end is never
        // missed.
        lottieAnimationViewComplete.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieAnimationViewComplete.setVisibility(View.INVISIBLE);
                textViewResult.setVisibility(View.VISIBLE);
                // adContainer may be null, so it is checked before being made visible.
                if (null != adContainer) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                showAd();
                onTaskFinished();
            }
        });

        // emits 1..appCount spread over roughly three seconds
        Observable.create(emitter -> {
            // Integer milliseconds per step, so the whole run takes about 2866 ms whatever the
            // count. For 4 apps each step waits 716 ms, about 2864 ms in total; for 1 app the
            // single step waits 2866 ms.
            int interval = 2866 / appCount;
            for (int i = 1; i <= appCount; i++) {
                emitter.onNext(i);
                try {
                    // The sleep runs on the new thread chosen by subscribeOn, so the UI thread is
                    // not blocked.
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the disposable field that the base activity
                        // provides.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object value) {
                        // observeOn makes this run on the main thread, so the TextView can be
                        // updated directly.
                        textViewProgress.setText(value + "");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The finish animation is shown in place of the cleaning views, which are
                        // removed from layout with GONE.
                        lottieAnimationViewComplete.setVisibility(View.VISIBLE);
                        lottieAnimationViewComplete.playAnimation();
                        lottieAnimationView.setVisibility(View.GONE);
                        viewCleaning.setVisibility(View.GONE);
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
        return R.layout.activity_battery_clean;
    }
}
