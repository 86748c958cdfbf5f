package com.ralrobex.app.booster;

/**
 * Both values come from native-lib, which loads before either call.
 */
public class NdkUtils {

    // Loads the 'native-lib' library when the class is first used.
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in the 'native-lib' native library.
     */
    public static native String getToken();

    public static native String getApiHost();
}
