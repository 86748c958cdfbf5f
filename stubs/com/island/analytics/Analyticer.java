/*
 * Stand-in for the private com.island.analytics SDK: it keeps what initialize is given and sends
 * nothing anywhere.
 */
package com.island.analytics;

import android.content.Context;

public class Analyticer {
    private static Context context;
    private static String token;
    private static String apiHost;

    public static void initialize(Context appContext, String appToken, String host) {
        context = appContext;
        token = appToken;
        apiHost = host;
    }
}
