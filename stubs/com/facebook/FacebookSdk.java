package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point. It reaches no server, so the application id and the
 * initialisation change nothing.
 */
public class FacebookSdk {

    public static void setApplicationId(String id) {
    }

    public static void sdkInitialize(Context context) {
    }
}
