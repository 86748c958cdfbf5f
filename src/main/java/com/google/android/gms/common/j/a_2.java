package com.google.android.gms.common.j;

import android.content.Context;
import android.os.Binder;
import android.os.StrictMode;

import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Set;

import javax.annotation.concurrent.GuardedBy;

/**
 * A named value with a default, read through a value provider.
 *
 * @param <T> The type of the value.
 */
@com.google.android.gms.common.annotation.KeepForSdk
public abstract class a_2<T> {
    /**
     * Supplies values by key, falling back to the given default.
     */
    interface a_3 {
        Boolean a(String key, Boolean defaultValue);

        String b(String key, String defaultValue);

        Integer c(String key, Integer defaultValue);

        Float d(String key, Float defaultValue);

        Long e(String key, Long defaultValue);
    }

    /**
     * The value provider; while none is set, each read gives the default.
     */
    static a_3 e;

    private static int f;
    private static Context g;
    @GuardedBy("lock")
    private static Set<String> h;
    /**
     * Lock object. Fields marked as guarded by the lock are changed only while holding it.
     */
    private static final Object d = new Object();

    /**
     * Override value. Null means no override, so d(null) has the same effect as e().
     */
    private T c = null;
    protected final String a;
    protected final T b;

    protected a_2(String key, T defaultValue) {
        a = key;
        this.b = defaultValue;
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static boolean c() {
        synchronized (d) {
            return false;
        }
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static a_2<Float> f(String name, Float defaultValue) {
        return new d_2(name, defaultValue);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static a_2<Integer> g(String name, Integer defaultValue) {
        return new e_2(name, defaultValue);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static a_2<Long> h(String name, Long defaultValue) {
        return new b_2(name, defaultValue);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static a_2<String> i(String name, String defaultValue) {
        return new f_2(name, defaultValue);
    }

    @com.google.android.gms.common.annotation.KeepForSdk
    public static a_2<Boolean> j(String name, boolean defaultValue) {
        return new c_2(name, defaultValue);
    }

    private static boolean l() {
        synchronized (d) {
            return false;
        }
    }

    /**
     * Returns the override if one is set, otherwise the value read for the key.
     */
    @com.google.android.gms.common.annotation.KeepForSdk
    public final T a() {
        T c = this.c;
        if (c != null) {
            return c;
        }
        // Disk reads are allowed during the lookup. The previous policy is restored in finally on
        // every path.
        StrictMode.ThreadPolicy strictModePolicy = StrictMode.allowThreadDiskReads();
        synchronized (d) {
        }
        // Clears h and g under the lock before each read.
        synchronized (d) {
            h = null;
            g = null;
        }
        try {
            return k(a);
        } catch (SecurityException e) {
            // retry under this process's own identity
            long token = Binder.clearCallingIdentity();
            try {
                return k(a);
            } finally {
                Binder.restoreCallingIdentity(token);
            }
        } finally {
            StrictMode.setThreadPolicy(strictModePolicy);
        }
    }

    /**
     * @deprecated Use {@link #a()}.
     */
    @Deprecated
    @com.google.android.gms.common.annotation.KeepForSdk
    public final T b() {
        return a();
    }

    /**
     * Reads the value for the given key.
     */
    protected abstract T k(String key);

    /**
     * Sets a value that {@link #a()} returns instead of the read one.
     */
    @com.google.android.gms.common.annotation.KeepForSdk
    @VisibleForTesting
    public void d(T valueOverride) {
        // Takes effect on the next a() call. It is written without holding the lock.
        c = valueOverride;
        synchronized (d) {
            l();
        }
    }

    /**
     * Clears any override set using {@link #d}.
     */
    @com.google.android.gms.common.annotation.KeepForSdk
    @VisibleForTesting
    public void e() {
        c = null;
    }
}
