/*
 * Checks that ACTION_USER_PRESENT clears background processes only when the default preference
 * "smartswitch1" is true. Two host processes named like packages are started with AppProcesses,
 * and the KillRecorder shadow records every killBackgroundProcesses call. The toast must report
 * the number of packages recorded. The first broadcast, sent with the preference unset, must show
 * no toast and kill nothing.
 */
package jallavan.phonebooster.tools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallavan.phonebooster.tools.app.ProcessManager.AppProcesses;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Lock_Screen_ReceiverTest.KillRecorder.class)
public class Lock_Screen_ReceiverTest {

    /** Keeps every package passed to killBackgroundProcesses, not just the last. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * Static so the shadow instance and the test share one list; it is cleared in the finally
         * block so later tests start empty.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    @Test
    public void unlockKillsTheRunningAppProcessesOnlyWithSmartSwitchOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        List<Process> processes = new ArrayList<>();
        try {
            processes.add(AppProcesses.start("org.example.one"));
            processes.add(AppProcesses.start("org.example.two"));

            app.sendBroadcast(unlock);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ShadowToast.shownToastCount());
            assertEquals(0, KillRecorder.killed.size());

            // commit() writes synchronously, so the preference is stored before the second
            // broadcast.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("smartswitch1", true).commit();
            app.sendBroadcast(unlock);
            shadowOf(Looper.getMainLooper()).idle();
            // Other host processes may be recorded too, so the check needs only the two names and
            // prints the whole list on failure.
            assertTrue(KillRecorder.killed.toString(), KillRecorder.killed.containsAll(Arrays.asList("org.example.one", "org.example.two")));
            // The count comes from the recorded list, e.g. 5 kills gives "5 Background process
            // cleared".
            assertEquals(KillRecorder.killed.size() + " Background process cleared", ShadowToast.getTextOfLatestToast());
        } finally {
            // Destroying the host processes even when an assertion fails keeps stray sleep
            // processes from outliving the test.
            processes.forEach(Process::destroy);
            KillRecorder.killed.clear();
        }
    }
}
