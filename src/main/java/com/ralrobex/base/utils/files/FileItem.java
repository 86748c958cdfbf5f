/*
 * Holds one file's name, path and size, fixed when the object is built, plus a mutable selected
 * flag. The size is not refreshed if the file changes later.
 */
package com.ralrobex.base.utils.files;

/**
 * A file found on storage; not selected until the user picks it.
 */
public class FileItem {
    private final String name;
    private final String path;
    private final long size;
    private boolean selected;

    public FileItem(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
