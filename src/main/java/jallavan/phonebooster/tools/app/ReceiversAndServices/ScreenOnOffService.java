/*
 * Ties the receiver's lifetime to the service's. It is registered in onCreate and unregistered in
 * onDestroy, so screen events are handled only while the service exists.
 */
package jallavan.phonebooster.tools.app.ReceiversAndServices;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a ScreenOnOffReceiver registered while it runs: SCREEN_ON and SCREEN_OFF reach only
 * receivers registered at run time.
 */
public class ScreenOnOffService extends Service {
    ScreenOnOffReceiver screenOnOffReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenOnOffReceiver = new ScreenOnOffReceiver();
        registerReceiver(screenOnOffReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. The new
        // instance's onCreate registers the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOnOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service startable but not bindable.
        return null;
    }
}
