package com.google.android.gms.common.j;

final class b_2 extends a_2<Long> {

    b_2(String name, Long defaultValue) {
        super(name, defaultValue);
    }

    @Override
    protected final Long k(String key) {
        return ((a_2.a_3) null).e(a, b);
    }
}
