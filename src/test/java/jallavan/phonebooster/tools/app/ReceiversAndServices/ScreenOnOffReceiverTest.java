/*
 * Calls ScreenOnOffReceiver.onReceive for ACTION_SCREEN_ON and watches the ActivityManager
 * shadow's background package to see whether a clean ran. That package is the last one passed to
 * killBackgroundProcesses. With SCREEN_LOCK_BOOST stored false nothing may be killed. With it
 * true, the started host process must be.
 */
package jallavan.phonebooster.tools.app.ReceiversAndServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.ProcessManager.AppProcesses;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffReceiverTest {

    /**
     * The clean completes later, so this polls up to tries rounds, each advancing the main looper
     * 100 ms and sleeping 20 ms of real time, and stops as soon as a package is recorded.
     */
    private static void screenOn(Application app, ShadowActivityManager am, int tries) throws InterruptedException {
        new ScreenOnOffReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        for (int i = 0; i < tries && am.getBackgroundPackage() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void screenOnCleansUnlessScreenLockBoostIsStoredOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        Process heavy = AppProcesses.start("com.example.screenon");
        try {
            app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).edit()
                    .putBoolean(Constant.SCREEN_LOCK_BOOST, false).commit();
            screenOn(app, am, 50);
            // Still null after 50 rounds means no kill happened while the boost was stored off.
            assertNull(am.getBackgroundPackage());

            // The Settings row writes SCREEN_LOCK_BOOST; "show result" has no say here.
            app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).edit()
                    .putBoolean(Constant.SCREEN_LOCK_BOOST, true)
                    .putBoolean(Constant.SHOW_RESULT_BOOST, false).commit();
            // The positive case gets 1500 rounds because it must wait for the kill to actually
            // land.
            screenOn(app, am, 1500);
            assertEquals("com.example.screenon", am.getBackgroundPackage());
        } finally {
            heavy.destroy();
        }
    }
}
