/*
 * Decides whether to ask for a rating: only when the rating prompt has not been marked shown and
 * at least three whole days have passed since the stored install time.
 */
package com.ralrobex.app.booster.common;

import com.tencent.mmkv.MMKV;

public class RateHelper {

    public static boolean shouldShowRate() {

        boolean playRateSHowed = MMKV.defaultMMKV().decodeBool(PreferenceKeys.PLAY_RATE_SHOWED, false);

        if (!playRateSHowed) {
            // Integer division gives whole days: 71 hours gives 2 and returns false, 72 hours
            // gives 3 and returns true. A missing INSTALL_TIME defaults to now, which gives 0 days
            // and false.
            int installDays = (int) ((System.currentTimeMillis() - MMKV.defaultMMKV().decodeLong(PreferenceKeys.INSTALL_TIME, System.currentTimeMillis())) / (1000 * 60 * 60 * 24));
            return installDays >= 3;
        }
        return false;
    }
}
