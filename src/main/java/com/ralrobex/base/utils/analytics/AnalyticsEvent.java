/*
 * Holds fixed event-name strings and forwards one name to the shared Tracker instance as a whole
 * event, with no category, action or label attached. Callers pass one of these constants, or any
 * other string, to logEvent; nothing checks that the name is one of them.
 */
package com.ralrobex.base.utils.analytics;

import com.island.analytics.Tracker;

/**
 * Named events, handed to the analytics tracker.
 */
public final class AnalyticsEvent {
    /**
     * The string values, not the field names, are what reach Tracker. Renaming a value splits
     * reports of the same event under two names, while renaming a field changes nothing that is
     * sent.
     */
    public static final String APK_DELETE = "apk_delete";
    public static final String APP_LOCK = "app_lock";
    public static final String BATTERY_SAVER = "battery_saver";
    public static final String BIG_FILES_AUDIO = "big_files_audio";
    public static final String BIG_FILES_DOCUMENTS = "big_files_documents";
    public static final String BIG_FILES_HEAVY_APPS = "big_files_heavy_apps";
    public static final String BIG_FILES_PICTURES = "big_files_pictures";
    public static final String BIG_FILES_VIDEO = "big_files_video";
    public static final String BLURRY_PHOTO_DELETE = "blurry_photo_delete";
    public static final String BOOST = "boost";
    public static final String CACHE_PHOTOS_DELETE = "cache_photos_delete";
    public static final String CLEAR_CLICK = "clear_click";
    public static final String CLICK_QUICK_CLEAN = "click_quick_clean";
    public static final String CPU_COOLER = "cpu_cooler";
    public static final String CPU_COOLER_CLICK = "cpu_cooler_click";
    public static final String DELETE_AUDIO = "delete_audio";
    public static final String DELETE_DOCUMENT = "delete_document";
    public static final String DELETE_PICTURE = "delete_picture";
    public static final String DELETE_VIDEO = "delete_video";
    public static final String ENABLE_CLICK = "enable_click";
    public static final String EVENT_BATTERY_CLEAN_DONE = "event_battery_clean_done";
    public static final String EVENT_BOOST_CLEAN = "event_boost_clean";
    public static final String EVENT_BOOST_CLICK = "event_boost_click";
    public static final String FEEDBACK = "feedback";
    public static final String GAME_BOOST = "game_boost";
    public static final String IGNORE_ENTRY = "ignore_entry";
    public static final String NOTIFICATION = "notification";
    public static final String QUICK_CLEAN = "quick_clean";
    public static final String SCREENSHOT_DELETE_CLICK = "screenshot_delete_click";
    public static final String SETTINGS = "settings";

    /**
     * The class is never instantiated, since it only holds constants and one static method.
     */
    private AnalyticsEvent() {
    }

    /**
     * Looks up the Tracker singleton on each call and passes the name through unchanged as the
     * event.
     */
    public static void logEvent(String event) {
        Tracker.getInstance().sendEvent(event);
    }
}
