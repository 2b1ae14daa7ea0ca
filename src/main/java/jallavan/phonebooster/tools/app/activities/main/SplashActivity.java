/*
 * Reads the Wi-Fi state once in onCreate and fills three text views. Two early exits, for Wi-Fi
 * off and not connected, set only the name view and leave signal and speed at their layout text.
 * Signal is shown as a percent; for example, -70 dBm gives 2 × 30 = 60%.
 */
package jallavan.phonebooster.tools.app.activities.main;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jallavan.phonebooster.tools.app.R;

/**
 * WiFi booster screen: the name, signal strength and link speed of the current WiFi connection.
 */
public class SplashActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView wifi_name, wifi_signal, wifi_speed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_booster);
        toolbar = findViewById(R.id.wifi_toolbar);
        wifi_name = findViewById(R.id.wifi_name);
        wifi_signal = findViewById(R.id.wifi_signal);
        wifi_speed = findViewById(R.id.wifi_speed);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Taken from the application context, as is customary for WifiManager, so the service does
        // not hold on to the activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifi_name.setText("WiFi is off");
            return;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // A network id of -1 means no network is associated.
        if (info.getNetworkId() == -1) {
            wifi_name.setText("WiFi is not connected");
            return;
        }
        // The SSID comes in quotes, e.g. "\"HomeNet\"".
        wifi_name.setText(info.getSSID().replace("\"", ""));
        // -100 dBm or weaker is 0 %, -50 dBm or stronger is 100 %.
        wifi_signal.setText(Math.min(100, Math.max(0, 2 * (info.getRssi() + 100))) + "%");
        // For example, a link speed of 72 shows as "72 Mbps".
        wifi_speed.setText(info.getLinkSpeed() + " " + WifiInfo.LINK_SPEED_UNITS);
    }
}
