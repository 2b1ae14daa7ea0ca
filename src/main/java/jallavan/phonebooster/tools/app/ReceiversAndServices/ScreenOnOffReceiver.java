/*
 * Handles screen-off, screen-on and boot broadcasts. Screen-off opens LockScreenActivity when
 * enableScreenLock is set, and boot opens it every time. Screen-on runs a memory boost unless
 * screenLockBoost is false. The boost first gathers running processes, inline or in a background
 * task depending on Utils.getVersion(), then hands off to executeNext, which starts a
 * SysRamCleanTask. Instance fields carry the preference handle and the RAM figure between these
 * steps.
 */
package jallavan.phonebooster.tools.app.ReceiversAndServices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.List;
import java.util.Objects;

import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.LockScreenActivity;
import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;
import jallavan.phonebooster.tools.app.ProcessManager.SysRamCleanTask;
import jallavan.phonebooster.tools.app.callback.ICleanCallback;
import jallavan.phonebooster.tools.app.utils.Utils;

public class ScreenOnOffReceiver extends BroadcastReceiver {
    /**
     * This is static, so its value outlives this receiver instance; screen-off writes false and
     * screen-on writes true.
     */
    public static boolean screenOff;
    SharedPreferences sharedPreference;
    /**
     * The no-argument constructor binds it to the looper of the thread that builds the receiver,
     * so posted work runs there.
     */
    Handler handler = new Handler();
    long initialRam = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {

        try {
            sharedPreference = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
            // A null action makes requireNonNull throw, and the catch below swallows it; an action
            // that matches no case does nothing.
            switch (Objects.requireNonNull(intent.getAction())) {
                case Intent.ACTION_SCREEN_OFF:
                    screenOff = false;
                    boolean enableScreenLock = sharedPreference.getBoolean(Constant.ENABLE_SCREEN_LOCK, false);
                    if (enableScreenLock) {
                        Intent screenLockIntent = new Intent(context, LockScreenActivity.class);
                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        screenLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(screenLockIntent);
                    }
                    break;

                case Intent.ACTION_SCREEN_ON:
                    screenOff = true;
                    Intent screenLockAct = new Intent(context, LockScreenActivity.class);
                    screenLockAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The default is true, so the boost runs on screen-on until false is stored.
                    boolean screenLockBoost = sharedPreference.getBoolean(Constant.SCREEN_LOCK_BOOST, true);
                    if (screenLockBoost) {

                        Execute(context);
                    }
                    break;
                case Intent.ACTION_BOOT_COMPLETED:

                    Intent screenLockActs = new Intent(context, LockScreenActivity.class);
                    screenLockActs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(screenLockActs);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void Execute(Context context) {
        try {
            // When this is true, processes are listed on the calling thread and the clean starts
            // at once.
            if (Utils.getVersion()) {
                Utils.kitkat_runningprocess(context);
                executeNext(context);
            } else {
                // Otherwise ProcessManager.getRunningApps runs on a worker thread, and its list is
                // stored in Utils.pmanager before the clean starts on the main thread.
                new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                    @Override
                    public List<ProcessManager.Process> doInBackground(Void... params) {
                        return ProcessManager.getRunningApps();
                    }

                    @Override
                    public void onPostExecute(List<ProcessManager.Process> pmanager) {
                        Utils.pmanager = pmanager;
                        executeNext(context);
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void executeNext(final Context c) {
        try {
            new SysRamCleanTask(new ICleanCallback() {

                @Override
                public void onProgress() {

                }

                @Override
                public void onBegin() {
                    // This records the RAM in use before cleaning; for example, a capacity of 4000
                    // with 1500 free gives 2500.
                    initialRam = Utils.RAM_Capacity(c) - Utils.free_RAM(c);
                }

                @Override
                public void onFinish() {
                    // Schedules a run 15,000 ms later on the handler's thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {


                        }
                    }, 15 * 1000);
                }

            }, c).execute();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
