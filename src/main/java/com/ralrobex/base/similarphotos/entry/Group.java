/*
 * Checkable group of similar photos; the list is null until set and is held as given.
 */
package com.ralrobex.base.similarphotos.entry;

import com.ralrobex.base.bean.BaseCheckBean;

import java.util.List;

/**
 * Photos that look alike; a JavaBean, so it travels as JSON.
 */
public class Group extends BaseCheckBean {
    private List<Photo> photoList;

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
