/*
 * Reads a String for its own key through the shared provider, else the default.
 */
package com.google.android.gms.common.j;

final class f_2 extends a_2<String> {

    f_2(String name, String defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final String k(String key) {
        return e == null ? b : e.b(a, b);
    }
}
