/*
 * String keys for stored preferences; RateHelper reads PLAY_RATE_SHOWED and INSTALL_TIME from MMKV
 * with them.
 */
package com.ralrobex.app.booster.common;

public class PreferenceKeys {

    public static final String EMPTY = "";
    public static final String APP_STARTED = "APP_STARTED";
    public static final String FIRST_START = "FIRST_START";
    public static final String SHOW_QUICK_SWIPE_GUIDE = "SHOW_QUICK_SWIPE_GUIDE";
    public static final String INSTALL_TIME = "INSTALL_TIME";
    public static final String PLAY_RATE_SHOWED = "PLAY_RATE_SHOWED";
    public static final String CAMPAIGN = "CAMPAIGN";
    public static final String SMART_CHARGE_ENABLE = "SMART_CHARGE_ENABLE";
    /**
     * Unlike the other keys its value is lowercase, so lookups must use this constant rather than
     * the upper-case name.
     */
    public static final String FIRST_START_FOR_CAMPAIGN = "first_start_for_campaign";
}
