/*
 * Extends AppInfo with the fields of one APK file. The same class also stands for the list's
 * section headers, chosen by type, and a header row simply leaves the file fields unset. Fields
 * start at null, 0 and false until setters fill them.
 */
package com.ralrobex.base.utils.packages;

/**
 * An APK file on storage, or a section header of the APK list: type 0 is a file, 1 the installed
 * header and 2 the not-installed header.
 */
public class ApkInfo extends AppInfo {
    private int type;
    private String fileName;
    private String filePath;
    private long fileSize;
    /**
     * Set by the caller; nothing here ties this flag to the header types 1 or 2.
     */
    private boolean installed;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
