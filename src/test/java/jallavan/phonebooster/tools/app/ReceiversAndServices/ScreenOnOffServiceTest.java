/*
 * Checks that a created ScreenOnOffService opens LockScreenActivity on ACTION_SCREEN_OFF only
 * while ENABLE_SCREEN_LOCK is stored true, and stops doing so once destroyed. It also checks that
 * ACTION_BOOT_COMPLETED starts the service only with that flag on. getNextStartedActivity and
 * getNextStartedService remove what they return, so each null check looks only at the latest
 * broadcast.
 */
package jallavan.phonebooster.tools.app.ReceiversAndServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.LockScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnOffServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Idling the main looper runs the receivers before the caller checks for started activities or
     * services.
     */
    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screenLock(boolean on) {
        app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).edit()
                .putBoolean(Constant.ENABLE_SCREEN_LOCK, on).commit();
    }

    @Test
    public void screenOffOpensLockScreenWhileTheServiceRunsAndLockIsOn() {
        // Only created, not started, so the screen-off handling must already be in place after
        // onCreate.
        ServiceController<ScreenOnOffService> service = Robolectric.buildService(ScreenOnOffService.class).create();
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowApp.getNextStartedActivity());

        screenLock(true);
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(LockScreenActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // After destroy, a screen-off must start nothing, so the service's receiver no longer
        // reacts.
        service.destroy();
        send(Intent.ACTION_SCREEN_OFF);
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenLockIsOn() {
        send(Intent.ACTION_BOOT_COMPLETED);
        assertNull(shadowApp.getNextStartedService());

        screenLock(true);
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(ScreenOnOffService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
