/*
 * String keys named for the last run time of each feature, plus an interval of 5 * 60 * 1000 =
 * 300000 ms, that is five minutes.
 */
package com.ralrobex.app.booster.common;

public class TimeKeys {

    public static final long MIN_INTERVAL_MS = 5 * 60 * 1000;

    public static final String LAST_BOOST_TIME = "LAST_BOOST_TIME";
    public static final String LAST_CPU_COOLER_TIME = "LAST_CPU_COOLER_TIME";
    public static final String LAST_ZEN_BOOSTER_TIME = "LAST_ZEN_BOOSTER_TIME";
    public static final String LAST_BATTERY_SAVER_TIME = "LAST_BATTERY_SAVER_TIME";
}
