/*
 * Reads a Float for its own key through the shared provider, else the default.
 */
package com.google.android.gms.common.j;

final class d_2 extends a_2<Float> {

    d_2(String name, Float defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Float k(String key) {
        return e == null ? b : e.d(a, b);
    }
}
