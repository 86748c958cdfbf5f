/*
 * Plain holder for one notification's fields: title, id, tag, owning package, whether it is
 * dismissible or hidden, its PendingIntent and its normal and expanded RemoteViews. Values go in
 * through the eight-argument constructor or the setters, and none of them is checked on the way
 * in.
 */
package com.ralrobex.app.booster.clear_notify.model;

import android.app.PendingIntent;
import android.widget.RemoteViews;

public class NotificationData {

    /**
     * Not set by the full constructor, so it stays false until setHidden is called.
     */
    private boolean hidden;
    /**
     * 标题
     */
    private String title;
    /**
     * Stored next to tag; Android identifies a posted notification by its tag and id pair, and
     * this class keeps both as given.
     */
    private int id;
    private boolean dismissible;
    private String tag;
    /**
     * 针对哪个app
     */
    private String packageName;

    /**
     * Stored as given; neither the constructor nor the setter rejects null.
     */
    private PendingIntent pendingIntent;
    private RemoteViews contentView;

    /**
     * The expanded layout, kept apart from contentView; either one may be null.
     */
    private RemoteViews bigContentView;

    public RemoteViews getBigContentView() {
        return bigContentView;
    }

    public String getPackageName() {
        return packageName;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setBigContentView(RemoteViews bigContentView) {
        this.bigContentView = bigContentView;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setContentView(RemoteViews contentView) {
        this.contentView = contentView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public NotificationData() {
    }

    /**
     * Fills every field except hidden, which keeps its default of false.
     */
    public NotificationData(String title, int id, boolean dismissible, String tag, String packageName, PendingIntent pendingIntent, RemoteViews contentView, RemoteViews bigContentView) {

        this.title = title;
        this.id = id;
        this.dismissible = dismissible;
        this.tag = tag;
        this.packageName = packageName;
        this.pendingIntent = pendingIntent;
        this.contentView = contentView;
        this.bigContentView = bigContentView;
    }
}
