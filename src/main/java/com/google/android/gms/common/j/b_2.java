/*
 * Reads a Long for its own key through the shared provider, else the default.
 */
package com.google.android.gms.common.j;

final class b_2 extends a_2<Long> {

    b_2(String name, Long defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Long k(String key) {
        return e == null ? b : e.e(a, b);
    }
}
