/*
 * A base screen with hooks for an ad slot. init calls initAdContainer before the base class's
 * init, and result screens call setupAds to get a full-width, wrap-height RelativeLayout. loadAd,
 * showAd and onTaskFinished are empty here and are left for subclasses to override.
 */
package com.ralrobex.app.booster.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralrobex.base.BaseActivity;
import com.ralrobex.base.db.BaseDao;

/**
 * Adds the ad slots to a screen. Ads come from the ads stand-in, which never fills one, so the
 * slots stay empty; requests and shows are recorded only.
 */
public abstract class ZenAdBaseActivity<T extends BaseDao> extends BaseActivity<T> {
    /** The ad slot; null until a screen or setupAds gives one. */
    protected RelativeLayout adContainer;

    @Override
    protected void init() {
        initAdContainer();
        super.init();
    }

    /** A new, empty slot to place in a list or layout. */
    protected View createAdContainer() {
        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** Screens set adContainer here first; the slot stays empty, as no ad is filled. */
    protected void initAdContainer() {
    }

    /** Result screens: a banner slot, not shown until an ad fills it. */
    protected void setupAds() {
        // The cast holds only while createAdContainer returns a RelativeLayout; an override that
        // returns another View type fails here.
        adContainer = (RelativeLayout) createAdContainer();
    }

    protected void loadAd(String adUnitId) {
    }

    protected void showAd() {
    }

    /** Run when a result screen's work or animation ends. */
    protected void onTaskFinished() {
    }
}
