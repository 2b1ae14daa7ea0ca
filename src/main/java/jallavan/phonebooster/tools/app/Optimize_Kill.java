/*
 * Kills background processes by package name through ActivityManager. It uses the ProcessManager
 * list on every version except KitKat, and the ActivityManager running-process list on KitKat.
 */
package jallavan.phonebooster.tools.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;

class Optimize_Kill {
    Optimize_Kill() {
    }

    static void optimizeKillProcess(Context context, ActivityManager manager, List<ProcessManager.Process> pmanager, ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess, int killoptimizeCount) {
        // Looks up its own ActivityManager from the context.
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int i;
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            for (i = 0; i < pmanager.size(); i++) {
                // Text after the first colon names a sub-process, so only the part before it is
                // passed; for example, pkg:remote becomes pkg.
                manager.killBackgroundProcesses(pmanager.get(i).getPackageName().split(":")[0]);
                killoptimizeCount = pmanager.size();
            }
            return;
        }
        for (i = 0; i < runningprocess.size(); i++) {
            manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
            killoptimizeCount = pmanager.size();
            Log.e("kill process", runningprocess.get(i).processName.split(":")[0]);
        }
    }
}
