/*
 * Shows a scanning screen. A Lottie animation plays while an IO-thread loop reads the installed
 * apps and counts from 1 to their number, showing each count in textViewCount on the main thread.
 * When the count completes, BCleanLActivity opens and this screen finishes, so the app list
 * follows the scan.
 */
package com.ralrobex.app.booster.hot_tools.booster;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BCleanScanActivity extends ToolbarBaseActivity
{
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.textViewCount)
    TextView textViewCount;

    /**
     * Filled on the IO thread inside emitScanProgress; nothing else in this class reads it.
     */
    List<AppInfo> appList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_clean_scan;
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

        animationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        animationView.playAnimation();

        // The app query and the sleeps run on an IO thread; observeOn delivers every count and the
        // completion on the main thread, where the views and startActivity are used.
        Observable.create(this::emitScanProgress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in the inherited disposable field so that leaving the screen can
                        // interrupt the loop.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        textViewCount.setText("" + o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        startActivity(new Intent(BCleanScanActivity.this, BCleanLActivity.class));
                        // Finishing after the start means going back from the list does not return
                        // to the scan.
                        finish();
                    }
                });
    }

    // Emits 1..app count spread over roughly 4 seconds
    private void emitScanProgress(ObservableEmitter emitter) throws Exception {
        appList = PackageUtils.getInstalledApps(this, false);
        int totalTime = 4000;
        int pkgCount = appList.size();
        // Example: 80 apps gives 50 ms per step, 4000 ms in all. Above 4000 apps the step is 0 ms;
        // with no app the scan completes at once.
        int sleep = totalTime / Math.max(1, appList.size());
        for (int i = 1; i <= pkgCount; i++) {
            emitter.onNext(i);
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Disposed when the screen is left: the count stops.
                e.printStackTrace();
                return;
            }
        }
        // Only a full loop completes; an interrupted one never opens the list.
        emitter.onComplete();
    }
}
