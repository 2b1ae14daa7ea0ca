/*
 * Drives LockScreenActivity through battery, gesture and call events. battery() sends a sticky
 * ACTION_BATTERY_CHANGED and advances the looper clock that the paused frames follow. open() and
 * start() build the activity after such a broadcast, and the tests read the charge stages, the
 * time-left estimate and which estimate views are visible. Other tests fix system settings and
 * radios before opening, or watch the "Timer-" threads that full-battery broadcasts start. The
 * rest check that swipes, a fling and a ringing call finish the activity while back does not.
 */
package jallavan.phonebooster.tools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // frames follow the looper clock (the spinners repeat forever); a pending frame holds
        // back the broadcasts, so the helpers below advance the clock
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Sticky, so an activity created after the call still receives the current state; level and
     * scale are separate extras, so a test can pass a scale other than 100, and the 100 ms idle
     * lets the receivers run despite the paused frames.
     */
    private void battery(int level, int scale, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", scale).putExtra("plugged", plugged));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Broadcasts first and builds second, so the activity's first read of the sticky intent
     * already sees this level and plug state; scale is fixed at 100.
     */
    private LockScreenActivity open(int level, int plugged) {
        battery(level, 100, plugged);
        return start();
    }

    private LockScreenActivity start() {
        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return a;
    }

    /**
     * java.util.Timer names its threads "Timer-" plus a number by default, so this set picks up
     * countdowns run on such timers.
     */
    private static Set<Thread> timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Moves a pointer along x at y = 100, step ms a step; the last point is the release.
    private static void gesture(View target, int step, float... xs) {
        // Event times are computed from this one start time, so the gesture speed seen by velocity
        // tracking depends only on step, not on how long dispatch takes.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + step * i, action, xs[i], 100, 0));
        }
    }

    /**
     * Shown means the label and value views are visible and oncharge_timeleft2, the view shown at
     * 100%, is INVISIBLE, which keeps its space in the layout.
     */
    private static void assertEstimateShown(Activity a, String label) {
        assertEquals(label, text(a, R.id.oncharge_timeleft));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oncharge_timeleft).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.oncharge_timeleft1).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.oncharge_timeleft2).getVisibility());
    }

    @Test
    public void chargingShowsStagesAndEstimate() {
        // 45 of 50 is 90% on AC, expected as fast charge done and 25 minutes left; the later 60%
        // broadcast expects an hour, so the estimate follows each new broadcast on the open
        // activity.
        battery(45, 50, BatteryManager.BATTERY_PLUGGED_AC);
        LockScreenActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.smart_charge_main).getVisibility());
        assertEquals("Charging Left", text(a, R.id.oncharge_timeleft));
        assertEquals("Fast Charge\nFinished", text(a, R.id.charge_fast_txt));
        assertEquals("Full Charge\nOngoing", text(a, R.id.charge_full_txt));
        assertEquals("00h 25m", text(a, R.id.oncharge_timeleft1));
        battery(60, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("01h 00m", text(a, R.id.oncharge_timeleft1));
    }

    @Test
    public void unpluggedWithEverythingOffEstimatesTimeLeftAndResetsStages() {
        // Sets brightness mode, mobile data, airplane mode, Wi-Fi, Bluetooth and GPS to off and
        // the ringer to silent, so the expected unplugged estimate does not rest on emulator
        // defaults.
        ContentResolver cr = app.getContentResolver();
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.Global.putInt(cr, "mobile_data", 0);
        Settings.Global.putInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        // Opening while charging at 60% and then unplugging at 50% checks that the stage labels
        // lose their status lines, the first stage circle loses its tint and the second battery
        // mask is hidden.
        LockScreenActivity a = open(60, BatteryManager.BATTERY_PLUGGED_USB);
        battery(50, 100, 0);
        assertEquals("Time Left", text(a, R.id.oncharge_timeleft));
        assertEquals("11h 40m", text(a, R.id.oncharge_timeleft1));
        assertEquals("Fast Charge", text(a, R.id.charge_fast_txt));
        assertEquals("Full Charge", text(a, R.id.charge_full_txt));
        assertNull(((ImageView) a.findViewById(R.id.circle_charge1_1)).getColorFilter());
        assertEquals(View.GONE, a.findViewById(R.id.charge_battery_mask2).getVisibility());
    }

    @Test
    public void fullBatteryShowsTrickleOnlyAfter99() {
        // Opening at 100 on AC shows trickle finished; dropping to 98 unplugged, back to 100, then
        // 99 and 100 on AC checks that only a rise from 99 to 100 reports trickle as Ongoing.
        LockScreenActivity a = open(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Trickle Charge\nFinished", text(a, R.id.charge_trickle_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.oncharge_timeleft2).getVisibility());

        battery(98, 100, 0);
        assertEstimateShown(a, "Time Left");
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(View.VISIBLE, a.findViewById(R.id.oncharge_timeleft2).getVisibility());
        battery(99, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEstimateShown(a, "Charging Left");
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Trickle Charge\nOngoing", text(a, R.id.charge_trickle_txt));
        // Cancelling the timer the 99-to-100 step started keeps its thread from running on after
        // the test.
        a.timer.cancel();
    }

    @Test
    public void oneCountdownRunsThroughRepeatedFullBroadcasts_destroyStopsItAndTheCallListener() throws InterruptedException {
        // Starting at 99 means the next 100% broadcasts are the ones that run the full-charge
        // path.
        battery(99, 100, BatteryManager.BATTERY_PLUGGED_AC);
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity a = controller.get();
        // Threads that already existed are subtracted, so only Timer threads started by the two
        // 100% broadcasts are counted.
        Set<Thread> before = timerThreads();
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        battery(100, 100, BatteryManager.BATTERY_PLUGGED_AC);
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        assertEquals(2, started.size());

        // Destroying the activity must stop those timers; the loop waits up to 100 × 20 ms = 2 s
        // of real time for their threads to end.
        controller.pause().stop().destroy();
        for (int i = 0; i < 100 && started.stream().anyMatch(Thread::isAlive); i++) {
            Thread.sleep(20);
        }
        assertFalse(started.stream().anyMatch(Thread::isAlive));
        // A ringing call after destroy must not finish the activity, which is how the test checks
        // that destroy stopped the call listener.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(a.isFinishing());
    }

    @Test
    public void swipeDragAndRingingCallCloseButBackDoesNot() {
        LockScreenActivity a = open(50, BatteryManager.BATTERY_PLUGGED_AC);
        // Back is ignored, but a 240 px rightward drag on the main layout over 100 ms finishes the
        // activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        gesture(a.findViewById(R.id.on_charging_main_lay), 50, 10, 150, 250);
        assertTrue(a.isFinishing());

        a = open(50, BatteryManager.BATTERY_PLUGGED_AC);
        View swipeBack = (View) a.findViewById(R.id.on_charging_main_lay).getParent();
        // On the parent, a drag from 5 to 60 and then held does not close, while one from 5 to 300
        // does, so the distance covered decides.
        gesture(swipeBack, 50, 5, 40, 60, 60);
        assertFalse(a.isFinishing());
        gesture(swipeBack, 50, 5, 40, 200, 300, 300);
        assertTrue(a.isFinishing());

        a = open(50, BatteryManager.BATTERY_PLUGGED_AC);
        // The ringing state is delivered through the TelephonyManager shadow; idling lets the
        // activity's listener react and finish.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void quickRightFlingThroughTheWindowCloses() {
        LockScreenActivity a = open(50, BatteryManager.BATTERY_PLUGGED_AC);
        // Dispatching to the decor view sends the gesture through the whole window, as a touch
        // anywhere on screen would.
        View window = a.getWindow().getDecorView();
        // 300 px in 60 ms on a 1233 px wide screen: short of a third, but a fling.
        gesture(window, 20, 100, 200, 300, 400);
        assertTrue(a.isFinishing());
    }
}
