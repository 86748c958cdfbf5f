/*
 * Immutable pair of memory figures in bytes, filled by MemoryUtils from
 * ActivityManager.MemoryInfo's totalMem and availMem.
 */
package com.ralrobex.base.helper.memory;

/**
 * Total and available memory in bytes.
 */
public class MemoryInfo {
    private final long totalMemory;
    private final long availableMemory;

    public MemoryInfo(long totalMemory, long availableMemory) {
        this.totalMemory = totalMemory;
        this.availableMemory = availableMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }
}
