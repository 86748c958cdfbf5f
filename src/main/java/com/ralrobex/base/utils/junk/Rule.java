/*
 * Holds one RULE row plus a size that exists only in memory, under type code 200. getTitle turns a
 * null title into an empty string, and RuleDao relies on that when binding TITLE.
 */
package com.ralrobex.base.utils.junk;

import android.os.Environment;

/**
 * A stored leftover rule: a folder, relative to the storage root and starting with "/", that an
 * app leaves behind. size is measured when scanning and not stored.
 */
public class Rule extends JunkItem {
    private Long id;
    private String pkg;
    private String title;
    private String dir;
    private int junkType;
    private long size;

    @Override
    public int getType() {
        return 200;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Plain string concatenation: with a storage root of "/storage/emulated/0" and dir
     * "/foo/cache", the result is "/storage/emulated/0/foo/cache". This only works because dir
     * starts with "/".
     */
    public String getAbsoluteDir() {
        return Environment.getExternalStorageDirectory().getPath() + dir;
    }

    public int getJunkType() {
        return junkType;
    }

    public void setJunkType(int junkType) {
        this.junkType = junkType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
