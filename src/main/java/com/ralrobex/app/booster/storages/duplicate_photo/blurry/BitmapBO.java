/*
 * A mutable media-store image entry: id, file path and size are filled through setters, and the
 * checked flag comes from BaseCheckBean.
 */
package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import com.ralrobex.base.bean.BaseCheckBean;

/**
 * An image of the media store that may be blurry, and whether the user picked it.
 */
public class BitmapBO extends BaseCheckBean {
    private long id;
    private String path;
    private long size;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
