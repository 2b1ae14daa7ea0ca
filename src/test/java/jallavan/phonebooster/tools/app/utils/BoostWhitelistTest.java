/*
 * Checks that Utils.boostmobile kills running processes except those whose package is on the
 * stored whitelist, including a ":remote" sub-process of a whitelisted package. Three host
 * processes are started, and ProcessManager.getRunningApps must list them. After the boost, the
 * last package the ActivityManager shadow recorded as killed must be the one not whitelisted.
 */
package jallavan.phonebooster.tools.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallavan.phonebooster.tools.app.ProcessManager.AppProcesses;
import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;

@RunWith(RobolectricTestRunner.class)
public class BoostWhitelistTest {

    @Test
    public void boostSparesEveryWhitelistedPackageWithItsSubProcesses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started in pid order: a wrongly killed later process would be the last package killed.
        List<Process> processes = new ArrayList<>();
        try {
            for (String name : Arrays.asList("com.example.drop", "com.example.keep:remote", "com.example.other")) {
                processes.add(AppProcesses.start(name));
            }
            // The whitelist preference holds com.example.keep and com.example.other joined by a
            // fixed separator; com.example.keep:remote is not listed by its own name.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("whitelist", "com.example.keep\u201A\u2017\u201Acom.example.other").commit();
            // The static Utils.pmanager is set from the current process list before boostmobile
            // runs.
            Utils.pmanager = ProcessManager.getRunningApps();
            List<String> names = new ArrayList<>();
            for (ProcessManager.Process process : Utils.pmanager) {
                names.add(process.getPackageName());
            }
            assertTrue(names.toString(), names.containsAll(Arrays.asList("com.example.drop", "com.example.keep:remote", "com.example.other")));

            Utils.boostmobile(app);
            assertEquals("com.example.drop", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        } finally {
            processes.forEach(Process::destroy);
        }
    }
}
