/*
 * Tests that each SettingsActivity row toggles one boolean in the main preferences file together
 * with its switch, and that the values hold in a new activity. They also check that the screen
 * lock row starts ScreenOnOffService and then stops it, and that MainActivity starts the same
 * service when created. The three arrays are index-aligned: row i, switch i and key i belong to
 * the same setting.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.ReceiversAndServices.ScreenOnOffService;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void eachRowFlipsItsKeyAndBoxAndTheScreenLockRowRunsTheService() {
        int[] rows = {R.id.screenlock_boost_div, R.id.show_result_div, R.id.scan_cache_div,
                R.id.auto_clean_cache_div, R.id.screen_lock_Div, R.id.smart_charge_div};
        int[] boxes = {R.id.screenlock_boost_Switch, R.id.show_result_switch, R.id.scan_cache_Switch,
                R.id.auto_clean_cache_Switch, R.id.screen_lock_switch, R.id.smart_charge_switch};
        String[] keys = {Constant.SCREEN_LOCK_BOOST, Constant.SHOW_RESULT_BOOST, Constant.SCAN_MEMORY_CACHE,
                Constant.AUTO_CLEAN_CACHE, Constant.ENABLE_SCREEN_LOCK, Constant.ENABLE_SMART_CHARGE};
        SharedPreferences db = app.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, 0);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int i = 0; i < rows.length; i++) {
            // Each row is clicked twice, first to turn it on and then to turn it off.
            for (boolean on : new boolean[]{true, false}) {
                a.findViewById(rows[i]).performClick();
                // The default is the opposite of the expected value, so a missing key fails the
                // check.
                assertEquals(keys[i], on, db.getBoolean(keys[i], !on));
                assertEquals(keys[i], on, ((CompoundButton) a.findViewById(boxes[i])).isChecked());
            }
        }
        // All twelve clicks start the service only once, which the null check confirms. Turning
        // the screen lock row off stops it once.
        assertEquals(ScreenOnOffService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStartedService());
        assertEquals(ScreenOnOffService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        // One more click per row leaves every setting on before a new activity reads them back.
        for (int row : rows) {
            a.findViewById(row).performClick();
        }
        // A freshly built activity must show every switch checked, taken from the stored values.
        a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (int box : boxes) {
            assertTrue(((CompoundButton) a.findViewById(box)).isChecked());
        }
    }

    @Test
    public void mainActivityStartsTheScreenService() {
        // Creating MainActivity is enough to start the service.
        Robolectric.buildActivity(MainActivity.class).create();
        assertEquals(ScreenOnOffService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
