/*
 * Loads a Google Mobile Ads app-open ad and shows it whenever the app comes to the foreground. The
 * constructor registers the instance for two things: per-activity callbacks, which keep
 * currentActivity pointing at the latest started or resumed activity, and process lifecycle
 * events, whose ON_START calls showAdIfAvailable. A loaded ad is cached with its loadTime and
 * stays usable for four hours. After it is shown or fails to show it is dropped, and loadAd
 * fetches the next one. Load, show and close outcomes are reported as Tracker events keyed by the
 * ad id.
 */
package com.ralrobex.app.booster.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralrobex.app.booster.CleanApplication;
import com.ralrobex.base.utils.LogUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.island.analytics.EventObject;
import com.island.analytics.Tracker;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenManager";

    /**
     * Holds the cached ad; it is null before a load succeeds and after the ad was dismissed or
     * failed to show.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final CleanApplication application;
    private Activity currentActivity;

    /**
     * Milliseconds since the epoch of the last successful load, read by wasLoadedWithin.
     */
    private long loadTime = 0;
    /**
     * Static, so all instances share it. It is true from onAdShowedFullScreenContent until the ad
     * is dismissed or fails, and it blocks a second show during that time.
     */
    private static boolean isShowingAd = false;

    /**
     * Constructor
     */
    public AppOpenManager(CleanApplication application) {
        this.application = application;
        // Registration happens in the constructor, so creating an instance is enough to start
        // tracking activities and foreground events; each new instance registers again.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the age of the last load with numHours. For example, numHours 4 gives a limit of 4
     * × 3,600,000 = 14,400,000 ms, so an ad loaded 4 h 1 min ago (14,460,000 ms) counts as stale.
     */
    private boolean wasLoadedWithin(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public void loadAd() {
        // Returns early while a fresh ad is cached, so a usable ad is never replaced.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each request. On success it stores the ad and stamps
        // loadTime; on failure it only logs and tracks, leaving appOpenAd as it was.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();

                        Tracker.getInstance().sendEvent("ad_request_success", new EventObject("ad_id", AdUnitIds.APP_OPEN_AD_ID));
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        // 处理异常
                        LogUtils.error(TAG, loadAdError.getMessage());
                        Tracker.getInstance().sendEvent("ad_request_fail",
                                new EventObject("ad_id", AdUnitIds.APP_OPEN_AD_ID),
                                new EventObject("fail_reason", loadAdError.getMessage()));
                    }
                };
        AdRequest request = buildAdRequest();
        // Loads with the application context in portrait orientation, so the request does not
        // depend on any activity being alive.
        AppOpenAd.load(
                application, AdUnitIds.APP_OPEN_AD_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * True only if an ad is cached and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public void showAdIfAvailable() {
        // Shows only when no ad is on screen and a fresh one is cached. Otherwise it calls loadAd,
        // which returns early if a fresh ad is still cached.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Tracker.getInstance().sendEvent("close_ads", new EventObject("ad_id", AdUnitIds.APP_OPEN_AD_ID));

                            // Dropping the shown ad makes isAdAvailable false, so the loadAd call
                            // below really fetches a new ad instead of returning early.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that cannot be shown is dropped and a new one is asked for.
                            AppOpenManager.this.appOpenAd = null;
                            // Cleared here too, so a failed show does not block later attempts.
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the SDK reports the ad on screen, not when show is
                            // called.
                            isShowingAd = true;
                            Tracker.getInstance().sendEvent("ad_show", new EventObject("ad_id", AdUnitIds.APP_OPEN_AD_ID));
                        }
                    };

            // The ad appears over the activity most recently started or resumed, as tracked by the
            // callbacks below.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            loadAd();
        }
    }



    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update currentActivity, so it follows the activity the user sees.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not current, so the field
        // stays null until another activity starts or resumes.
        currentActivity = null;
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on the process ON_START, which fires when the app's first activity becomes visible
        // at launch or after the app was in the background.
        showAdIfAvailable();
    }
}
