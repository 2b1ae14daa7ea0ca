package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK entry point. It reaches no server: it only keeps the
 * application id it is given.
 */
public class FacebookSdk {

    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
    }
}
