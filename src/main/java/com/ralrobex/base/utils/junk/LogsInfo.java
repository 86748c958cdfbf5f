/*
 * Pairs a list of log file paths with a size set by the caller, under type code 300. The list is
 * kept as passed, not copied, and size is not recalculated when the list changes.
 */
package com.ralrobex.base.utils.junk;

import java.util.List;

/**
 * The log files found on storage and their total size.
 */
public class LogsInfo extends JunkItem {
    private final List<String> logFileList;
    private long size;

    public LogsInfo(List<String> logFileList, long size) {
        this.logFileList = logFileList;
        this.size = size;
    }

    @Override
    public int getType() {
        return 300;
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
