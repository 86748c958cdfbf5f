/*
 * Reads a Boolean for its own key through the shared provider, falling back to the default.
 */
package com.google.android.gms.common.j;

final class c_2 extends a_2<Boolean> {

    c_2(String name, Boolean defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Boolean k(String key) {
        return e == null ? b : e.a(a, b);
    }
}
