/*
 * Keeps the list of folder paths as passed, without copying it, under the fixed type code 400.
 */
package com.ralrobex.base.utils.junk;

import java.util.List;

/**
 * Empty folders found on storage.
 */
public class OtherJunk extends JunkItem {
    private final List<String> location;

    public OtherJunk(List<String> location) {
        this.location = location;
    }

    @Override
    public int getType() {
        return 400;
    }

    public List<String> getLocation() {
        return location;
    }
}
