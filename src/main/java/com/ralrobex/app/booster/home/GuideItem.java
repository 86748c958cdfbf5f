/*
 * Holds the data for one row of the home guide list. The constructor chosen sets the row type, and
 * the type decides how HomeGuideAdapter binds the row.
 */
package com.ralrobex.app.booster.home;

public class GuideItem {

    /**
     * Type values read by HomeGuideAdapter.convert: TYPE_INFO rows show the header card built from
     * the fields below, and TYPE_CUSTOM_VIEW rows show the adapter's shared custom view instead.
     */
    public static final int TYPE_INFO = 1;
    public static final int TYPE_CUSTOM_VIEW = 2;

    private String title;
    private String subtitle;
    private String buttonText;
    private int imageResId;
    private int backgroundColor;
    private int type;

    /**
     * A custom-view row carries no text or image, so every field keeps its default: null strings
     * and 0 ids.
     */
    public GuideItem() {
        type = TYPE_CUSTOM_VIEW;
    }

    /**
     * resId is the image resource for the header icon. backgroundColor is a colour int rather than
     * a colour resource id, because the adapter passes it straight to setBackgroundColor.
     */
    public GuideItem(int backgroundColor,int resId, String title, String subtitle, String buttonText) {
        type = TYPE_INFO;
        this.backgroundColor = backgroundColor;
        this.imageResId = resId;
        this.title = title;
        this.subtitle = subtitle;
        this.buttonText = buttonText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
