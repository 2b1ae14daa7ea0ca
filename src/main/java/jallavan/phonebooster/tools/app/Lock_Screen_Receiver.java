/*
 * Broadcast receiver that refreshes the running-process lists held in Utils on every broadcast. On
 * unlock (ACTION_USER_PRESENT) with the smartswitch1 preference on, it shows how many processes
 * will be cleared and asks Optimize_Kill to kill them.
 */
package jallavan.phonebooster.tools.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;
import jallavan.phonebooster.tools.app.utils.Utils;

public class Lock_Screen_Receiver extends BroadcastReceiver {
    public static int killoptimizeCount = -1;
    public static ActivityManager manager;
    public static List<ProcessManager.Process> pmanager = Utils.pmanager;
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess = Utils.runningprocess;

    public void onReceive(Context context, Intent intent) {
        try {
            Utils.kitkat_runningprocess(context);
            Utils.pmanager = ProcessManager.getRunningApps();
            // Pref_DB returns false for a missing key, so the feature stays off until the
            // preference is saved as true.
            Boolean smartSwitch = new Pref_DB(context).getBoolean("smartswitch1");
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                Log.i("Check", "Action user present");
                if (smartSwitch) {
                    // Reports the size of the ProcessManager list, falling back to the Utils
                    // running-process list when that one is empty; for example, sizes 0 and 14
                    // give 14.
                    Toast.makeText(context, (Utils.pmanager.size() != 0 ? Utils.pmanager.size() : Utils.runningprocess.size()) + " Background process cleared", Toast.LENGTH_SHORT).show();
                    Optimize_Kill.optimizeKillProcess(context, manager, Utils.pmanager, Utils.runningprocess, killoptimizeCount);
                }
            }
        } catch (NullPointerException e) {
            e.getMessage();
        }
    }
}
