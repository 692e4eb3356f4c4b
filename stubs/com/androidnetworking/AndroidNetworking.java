// Stand-in for the Fast Android Networking library: the app only initialises it, so it keeps the
// application context and sends nothing.
package com.androidnetworking;

import android.content.Context;

public class AndroidNetworking {
    private static Context context;

    public static void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext();
    }
}
