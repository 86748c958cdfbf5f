/*
 * PhotoFinder fills id, path and size from the media store; finger is 0 until set, and the getters
 * and setters let JSON libraries read and fill every field.
 */
package com.ralrobex.base.similarphotos.entry;

import com.ralrobex.base.bean.BaseCheckBean;

/**
 * An image of the media store with its fingerprint; a JavaBean, so it travels as JSON.
 */
public class Photo extends BaseCheckBean {
    private long id;
    private String path;
    private long size;
    /**
     * A long, so a fingerprint of up to 64 bits fits.
     */
    private long finger;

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

    public long getFinger() {
        return finger;
    }

    public void setFinger(long finger) {
        this.finger = finger;
    }
}
