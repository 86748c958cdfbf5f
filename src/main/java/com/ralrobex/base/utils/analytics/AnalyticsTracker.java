/*
 * Builds structured analytics events: a category string sent as the event, followed by keyed
 * EventObject pairs for action, label and, optionally, a numeric value. The three track overloads
 * differ only in how many pairs they attach, and all go through the shared Tracker instance. The
 * constants name categories, actions, labels and screens, but the methods accept any strings and
 * check none of them.
 */
package com.ralrobex.base.utils.analytics;

import com.island.analytics.EventObject;
import com.island.analytics.Tracker;

/**
 * Category, action and label events, handed to the analytics tracker.
 */
public final class AnalyticsTracker {
    /**
     * ACTION, CATEGORY and LABEL hold the same text as the keys "action", "category" and "label".
     * The track methods write the "action" and "label" keys as literals rather than reading these
     * fields, so changing a field's value does not change the keys that are sent.
     */
    public static final String ACTION = "action";
    public static final String ACTION_CACHE_PHOTOS = "action_cache_photos";
    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_CLICK_COOL = "action_click_cool";
    public static final String ACTION_DELETE_CANCEL = "action_delete_cancel";
    public static final String ACTION_DELETE_CLICK = "action_delete_click";
    public static final String ACTION_DELETE_CONFIRM = "action_delete_confirm";
    public static final String ACTION_DURATION = "action_duration";
    public static final String ACTION_PHOTO_CLEAN = "action_photo_clean";
    public static final String ACTION_SCREENSHOT_DELETE = "action_screenshot_delete";
    public static final String ACTION_STAY = "action_stay";
    public static final String ACTION_STAY_DURATION = "action_stay_duration";
    public static final String BOOST_BUTTON = "boost_button";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_CACHE_PHOTOS = "category_cache_photos";
    public static final String CATEGORY_CPU_COOLER = "category_cpu_cooler";
    public static final String CATEGORY_FIRST_VISIT = "category_first_visit";
    public static final String CATEGORY_GAME = "category_game";
    public static final String CATEGORY_HOT_TOOLS = "category_hot_tools";
    public static final String CATEGORY_MAIN = "category_main";
    public static final String CATEGORY_PHOTO = "category_photo";
    public static final String CATEGORY_PHOTO_CLEAN = "category_photo_clean";
    public static final String CATEGORY_SCREENSHOTS = "category_screenshots";
    public static final String CATEGORY_STORAGE = "category_storage";
    public static final String CLICK_ACTION = "click_action";
    public static final String EVENT_APP_LOCK = "event_app_lock";
    public static final String EVENT_BIG_FILES = "event_big_files";
    public static final String EVENT_BOOST = "event_boost";
    public static final String EVENT_DUP_PHOTOS = "event_dup_photos";
    public static final String EVENT_FEEDBACK = "event_feedback";
    public static final String EVENT_GAME_BOOSTER = "event_game_booster";
    public static final String EVENT_MANAGE_APPS = "event_manage_apps";
    public static final String EVENT_NOTIFICATION = "event_notification";
    public static final String EVENT_QUICK_CLEAN = "event_quick_clean";
    public static final String EVENT_RESUME = "event_resume";
    public static final String FIRST_CLICK = "first_click";
    public static final String FIRST_VISIT_DUP_PHOTOS = "first_visit_dup_photos";
    public static final String GAME_BOOST_PAGE = "game_boost_page";
    public static final String ITEM_BIG_FILES = "item_big_files";
    public static final String ITEM_CLEAR_NOTIFICATIONS = "item_clear_notifications";
    public static final String ITEM_DUP_PHOTOS = "item_dup_photos";
    public static final String ITEM_MANAGE_APPS = "item_manage_apps";
    public static final String ITEM_PHOTOS = "item_photos";
    public static final String LABEL = "label";
    public static final String LABEL_APP_LOCK = "label_app_lock";
    public static final String LABEL_BATTERY_SAVER = "label_battery_saver";
    public static final String LABEL_CACHE_PHOTOS = "label_cache_photos";
    public static final String LABEL_CACHE_PHOTOS_CANCEL = "label_cache_photos_cancel";
    public static final String LABEL_CACHE_PHOTOS_CONFIRM = "label_cache_photos_confirm";
    public static final String LABEL_CACHE_PHOTOS_DELETE = "label_cache_photos_delete";
    public static final String LABEL_CPU_COOLER = "label_cpu_cooler";
    public static final String LABEL_DELETE_CANCEL = "label_delete_cancel";
    public static final String LABEL_DELETE_CLICK = "label_delete_click";
    public static final String LABEL_DELETE_CONFIRM = "label_delete_confirm";
    public static final String LABEL_GAME_BOOSTER = "label_game_booster";
    public static final String LABEL_HOT_TOOLS = "label_hot_tools";
    public static final String LABEL_SCREENSHOTS = "label_screenshots";
    public static final String LABEL_SCREEN_TIME = "label_screen_time";
    public static final String LABEL_SIMILAR_PHOTOS = "label_similar_photos";
    public static final String PAGE_BLURRY_PHOTO = "page_blurry_photo";
    public static final String SCREEN_STORAGE = "screen_storage";

    /**
     * The class is never instantiated; it holds only constants and static methods.
     */
    private AnalyticsTracker() {
    }

    /**
     * Short form: the category becomes the event and only a "label" pair is attached, with no
     * action. For example, track(CATEGORY_MAIN, LABEL_HOT_TOOLS) sends "category_main" with label
     * set to "label_hot_tools".
     */
    public static void track(String category, String label) {
        Tracker.getInstance().sendEvent(category, new EventObject("label", label));
    }

    /**
     * Attaches action first and label second as two EventObject pairs after the category. Nothing
     * here checks either string for null; they are passed on as given.
     */
    public static void track(String category, String action, String label) {
        Tracker.getInstance().sendEvent(category, new EventObject("action", action), new EventObject("label", label));
    }

    /**
     * The value travels as text, not as a number: String.valueOf turns 1500L into "1500" and -1L
     * into "-1", and that string is what the "value" pair carries.
     */
    public static void track(String category, String action, String label, long value) {
        Tracker.getInstance().sendEvent(category, new EventObject("action", action), new EventObject("label", label),
                new EventObject("value", String.valueOf(value)));
    }
}
