/*
 * Checks the Wi-Fi screen reached from MainActivity's Wi-Fi tile, and checks that the tile starts
 * SplashActivity. SplashActivity must show the connected network's name, signal and speed. When
 * Wi-Fi is off, or on without a network, it must show a fixed message and empty fields. The state
 * is set on the WifiManager shadow before each activity is built.
 */
package jallavan.phonebooster.tools.app.activities.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import jallavan.phonebooster.tools.app.ActivitiesAndFragments.MainActivity;
import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * One WifiManager from the test application, used by the setup of every test.
     */
    private final WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.WIFI_SERVICE);

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeWifiTileOpensBoosterShowingConnection() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idle so work posted during MainActivity setup finishes before the tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.wifiLay).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The info is installed before SplashActivity is built, so what it shows on setup comes
        // from these values: -60 dBm is expected as "80%" and 72 as "72 Mbps".
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("HomeNet", text(activity, R.id.wifi_name));
        assertEquals("80%", text(activity, R.id.wifi_signal));
        assertEquals("72 Mbps", text(activity, R.id.wifi_speed));
    }

    @Test
    public void wifiOffIsShown() {
        wifiManager.setWifiEnabled(false);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("WiFi is off", text(activity, R.id.wifi_name));
        assertEquals("", text(activity, R.id.wifi_speed));
    }

    @Test
    public void wifiOnWithoutNetworkIsShown() {
        // Enabled with no connection info set, so Wi-Fi is on but no network is joined, and the
        // signal and speed fields stay empty.
        wifiManager.setWifiEnabled(true);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("WiFi is not connected", text(activity, R.id.wifi_name));
        assertEquals("", text(activity, R.id.wifi_signal));
        assertEquals("", text(activity, R.id.wifi_speed));
    }
}
