/*
 * For each broadcast it receives, starts ScreenOnOffService only when the enableScreenLock flag in
 * the mainDBPref file is true.
 */
package jallavan.phonebooster.tools.app.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jallavan.phonebooster.tools.app.Constant.Constant;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);

            // A missing key counts as false, so the service stays off until the flag is saved as
            // true.
            boolean enableScreenLock = sharedPreferences.getBoolean(Constant.ENABLE_SCREEN_LOCK, false);
            if (enableScreenLock) {
                Intent startServiceIntent = new Intent(context, ScreenOnOffService.class);
                context.startService(startServiceIntent);
            }
        } catch (Exception e) {
            // Any exception, such as startService being refused, is only printed and not rethrown.
            e.printStackTrace();
        }
    }
}
