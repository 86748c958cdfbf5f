/*
 * A static entry point whose start method does nothing with the given Context; the class cannot be
 * instantiated.
 */
package com.ralrobex.app.booster.store;

import android.content.Context;

/**
 * The first start's campaign hook. No campaign source exists for this app, so there is nothing to
 * start and "CAMPAIGN" stays unset.
 */
public final class CampaignStarter {
    private CampaignStarter() {
    }

    public static void start(Context context) {
    }
}
