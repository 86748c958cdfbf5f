/*
 * Reads an Integer for its own key through the shared provider, falling back to the default.
 */
package com.google.android.gms.common.j;

final class e_2 extends a_2<Integer> {

    e_2(String name, Integer defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Integer k(String key) {
        return e == null ? b : e.c(a, b);
    }
}
