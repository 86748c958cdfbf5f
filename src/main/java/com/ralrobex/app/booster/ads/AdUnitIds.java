/*
 * Holds ad unit id strings as constants. AppOpenManager reads APP_OPEN_AD_ID both to load ads and
 * in every analytics event it sends.
 */
package com.ralrobex.app.booster.ads;

public class AdUnitIds {
    private static final boolean DEBUG_MODE = false;

    public static final String AD_ID_FIRST = "YOUR_AD_UNIT_ID_1";
    public static final String AD_ID_SECOND = "YOUR_AD_UNIT_ID_2";
    public static final String AD_ID_THIRD = "YOUR_AD_UNIT_ID_3";
    public static final String APP_OPEN_AD_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    /**
     * The _ALT constants hold the same strings as their counterparts above.
     */
    public static final String AD_ID_FIRST_ALT = "YOUR_AD_UNIT_ID_1";
    public static final String AD_ID_SECOND_ALT = "YOUR_AD_UNIT_ID_2";
    public static final String AD_ID_THIRD_ALT = "YOUR_AD_UNIT_ID_3";
    public static final String APP_OPEN_AD_ID_ALT = "YOUR_APP_OPEN_AD_UNIT_ID";
}
