/*
 * Runs a memory boost screen. initViews records the available memory, starts the animation, shows
 * current usage and then starts cleaning. Cleaning lists installed apps on a new thread and emits
 * them one at a time with a pause. On the main thread, each emitted app bumps the counter, has its
 * background processes killed through ActivityManager and refreshes the memory readout. On
 * completion the memory difference goes to CompleteActivity, the boost time is stored and the
 * screen finishes; onDestroy disposes the subscription so later emissions never reach the views.
 */
package com.ralrobex.app.booster.boost;

import android.app.ActivityManager;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.common.TimeKeys;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.helper.memory.MemoryInfo;
import com.ralrobex.base.helper.memory.MemoryUtils;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BooCleannktActivity extends ToolbarBaseActivity {
    @BindView(R.id.textview_memory_usage)
    TextView textViewMemoryUsage;
    @BindView(R.id.textview_memory_percent)
    TextView textViewMemoryPercent;
    @BindView(R.id.lottie_animation)
    LottieAnimationView animationView;

    @BindView(R.id.textview_clean_count)
    TextView textViewCleanCount;
    @BindView(R.id.textview_total)
    TextView textViewTotal;

    /**
     * Number of packages handled so far, pre-incremented in onNext and shown as the counter.
     */
    private int cleanedCount = 0;
    /**
     * The available memory read once in initViews. It is the baseline for the amount reported on
     * completion.
     */
    private int availableMemoryBefore;
    /**
     * Set on the background thread before the first emission, then read by onNext on the main
     * thread to show the total.
     */
    private int processCount;
    /**
     * Assigned in onSubscribe and disposed in onDestroy.
     */
    Disposable disposable;
    /**
     * Assigned in initViews before startProcessCleaning runs, because onNext uses it for every
     * emitted package.
     */
    ActivityManager activityManager;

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
        return R.layout.activity_boost;
    }

    /**
     * Runs on the subscribeOn thread. The sleep is 2000 ms divided by the app count in integer
     * math, so 40 apps give 50 ms each (about 2 s in total), while more than 2000 apps give 0 ms.
     */
    private void emitInstalledApps(ObservableEmitter<AppInfo> emitter) throws Exception {
        List<AppInfo> appInfos = PackageUtils.getInstalledApps(BooCleannktActivity.this, false);
        processCount = appInfos.size();
        // Spread the emissions over about two seconds so the counter can be followed
        int sleepTime = 2000 / appInfos.size();
        for (AppInfo appInfo : appInfos) {
            emitter.onNext(appInfo);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                // An interrupted sleep is only printed and the loop carries on with the next app.
                e.printStackTrace();
            }
        }
        emitter.onComplete();
    }

    private void startProcessCleaning() {
        AnalyticsEvent.logEvent(AnalyticsEvent.EVENT_BOOST_CLEAN);


        // subscribeOn moves the listing and the sleeps off the UI thread, and observeOn brings
        // every callback back to the main thread, where the views and killBackgroundProcesses are
        // used.
        Observable.create(this::emitInstalledApps).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AppInfo>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(AppInfo appInfo) {
                // Rewritten on each item because processCount is only known once emission has
                // begun.
                textViewTotal.setText(" / " + processCount);
                textViewCleanCount.setText("" + (++cleanedCount));
                activityManager.killBackgroundProcesses(appInfo.getPackageName());
                updateMemoryInfo();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                Intent intent = new Intent(BooCleannktActivity.this, CompleteActivity.class);
                intent.putExtra(CompleteActivity.EXTRA_TYPE, CompleteActivity.TYPE_DEFAULT);
                // Baseline minus current available memory. Math.abs makes the reported amount
                // positive either way, e.g. 1500 before and 1700 after gives -200, reported as
                // 200.
                int memoryClean = availableMemoryBefore - (int) MemoryUtils.getMemoryInfo(BooCleannktActivity.this).getAvailableMemory();
                intent.putExtra(CompleteActivity.EXTRA_RESULT_VALUE, Math.abs(memoryClean));
                startActivity(intent);
                AppLockManager.getInstance().putLong(TimeKeys.LAST_BOOST_TIME, System.currentTimeMillis());
                finish();
            }
        });


    }

    /**
     * Used memory is total minus available, and the percentage uses long integer math: total 4000
     * with 1000 available gives used 3000 and 300000 / 4000 = 75, shown as "75%".
     */
    private void updateMemoryInfo() {
        MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(this);
        long used = memoryInfo.getTotalMemory() - memoryInfo.getAvailableMemory();
        int percentage = (int) (used * 100 / memoryInfo.getTotalMemory());
        textViewMemoryUsage.setText(String.format("%s / %s", MemoryUtils.formatSize(this, used), MemoryUtils.formatSize(this, memoryInfo.getTotalMemory())));
        textViewMemoryPercent.setText(String.format("%d%%", percentage));
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Taken before any process is killed, so onComplete can compare against it.
        availableMemoryBefore = (int) MemoryUtils.getMemoryInfo(this).getAvailableMemory();
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        animationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        animationView.playAnimation();
        updateMemoryInfo();
        // Must come after activityManager is assigned, since onNext calls it for each app.
        startProcessCleaning();
    }
}
