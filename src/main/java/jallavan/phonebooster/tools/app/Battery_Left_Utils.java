/*
 * Static readers of device settings and system services. Some return a boolean state, while others
 * return the service or adapter itself for the caller to query. size splits a decimal string on
 * its dot.
 */
package jallavan.phonebooster.tools.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Device-state readings for the battery-time estimate of LockScreenActivity.
 */
public class Battery_Left_Utils {
    // Nothing sets these, so they stay 0.
    public static long timedrain;
    public static long heavyapp;
    public static int counter;

    /**
     * The screen-brightness mode: 1 is automatic.
     */
    public static int AutoBrightnessCheck(Context context) {
        // Returns 0 (manual) when the setting is missing.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
    }

    public static boolean WifiStatus(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads whether Wi-Fi is switched on, not whether it is connected.
        return wifiManager.isWifiEnabled();
    }

    public static BluetoothAdapter BluetoothStatus() {
        // Returns the adapter, not a state. The result is null on a device without Bluetooth.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static LocationManager GPSStatus(Context context) {
        // Returns the LocationManager; the caller checks the provider state itself.
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isMobileDataEnable(Context context) {
        // "mobile_data" is read by its literal key. A missing value counts as 0, which gives
        // false.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    public static boolean AirPlaneModeStatus(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static AudioManager SoundModeStatus(Context context) {
        // Returns the AudioManager; the caller reads the ringer mode from it.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static String[] size(String value) {
        // The dot is escaped because split takes a regex. For example, "3.7" gives ["3","7"] and
        // "3" gives ["3"].
        return value.split("\\.");
    }
}
