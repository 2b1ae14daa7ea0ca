/*
 * Tests for BoostActivity. One test starts two real child processes through AppProcesses and
 * whitelists one of them in the default shared preferences. It then polls until the kill count and
 * the result cards appear, and checks which package was killed, the count text and what the card
 * buttons do. The other test checks that a feature already switched on in the main preferences
 * starts with its card hidden.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.ProcessManager.AppProcesses;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void boostKillsUnlistedAppsThenItsCardsSwitchFeaturesOn() throws Exception {
        // keep starts last: killed by mistake, it would be the last package killed.
        Process heavy = AppProcesses.start("com.example.heavy");
        Process keep = AppProcesses.start("com.example.keep");
        try {
            // commit writes synchronously, so the whitelist is stored before the activity is built
            // and reads it.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("whitelist", "com.example.keep").commit();
            BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
            TextView killed = activity.findViewById(R.id.total_killed_process);
            View cards = activity.findViewById(R.id.cardView_lay);
            // Idles in 100 ms steps with a real 20 ms sleep, so background work off the main
            // thread can finish. It stops once the kill count has text and the cards are visible,
            // or after 1500 rounds.
            for (int i = 0; i < 1500 && (killed.length() == 0 || cards.getVisibility() != View.VISIBLE); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            // The ActivityManager shadow reports the package most recently passed to it for
            // killing, and this must be heavy rather than keep.
            assertEquals("com.example.heavy", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
            // The label's number is the size of Utils.pmanager read after the boost, not a fixed
            // count.
            assertEquals("Apps Killed: " + Utils.pmanager.size(), killed.getText().toString());
            assertEquals(View.VISIBLE, cards.getVisibility());

            activity.findViewById(R.id.manage_app_btn).performClick();
            assertEquals(AppTaskActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Each enable button stores its own flag in the main preferences file and hides its
            // own card, as the asserts below check.
            activity.findViewById(R.id.enable_smart_charg_btn).performClick();
            activity.findViewById(R.id.enable_screen_lock_btn).performClick();
            SharedPreferences mainDb = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
            assertTrue(mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false));
            assertTrue(mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
            assertEquals(View.GONE, activity.findViewById(R.id.smart_charge_card).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.screen_lock_card).getVisibility());
        } finally {
            // Both processes are destroyed in finally, so they are stopped even when an assertion
            // fails.
            heavy.destroy();
            keep.destroy();
        }
    }

    @Test
    public void cardsOfFeaturesAlreadyOnStartHidden() {
        // Only the screen lock flag is set, so its card must start hidden while the smart charge
        // card stays visible.
        app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0).edit()
                .putBoolean(Constant.ENABLE_SCREEN_LOCK, true).commit();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.screen_lock_card).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.smart_charge_card).getVisibility());
    }
}
