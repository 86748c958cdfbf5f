/*
 * Stand-in for the Google Mobile Ads SDK (not served): as offline, no ad is ever filled.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
