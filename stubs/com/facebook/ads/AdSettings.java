package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network settings (no usable version is served here). No ad
 * network is reached, so a test device changes nothing.
 */
public class AdSettings {

    public static void addTestDevice(String deviceId) {
    }
}
