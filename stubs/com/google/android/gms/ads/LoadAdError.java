/*
 * Stand-in for the Google Mobile Ads SDK (not served): as offline, no ad is ever filled.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
