/*
 * Base class for junk list rows: each subclass returns a fixed type code, and all of them share
 * one checked flag. writeToParcel writes only that flag, as 1 or 0, so subclass fields are not
 * parcelled here.
 */
package com.ralrobex.base.utils.junk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the junk list. Types: 100 app cache, 200 rule, 300 logs, 400 other.
 */
public abstract class JunkItem implements Parcelable {
    private boolean checked;

    public abstract int getType();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checked ? 1 : 0);
    }
}
