/*
 * Tests that CoolingActivity counts down one degree at a time from the static HomeFragment.temp,
 * by tempDuductValue degrees in all. It then shows "CPU is Cool Down", the result cards, and
 * buttons that open the boost screen and the app manager. The activity is only created at first,
 * so text watchers can attach to both text views before the later lifecycle steps start the
 * countdown.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class CoolingActivityTest {

    @Test
    public void coolingCountsTheTemperatureDownThenShowsTheResultCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity reads its starting temperature from this static field.
        HomeFragment.temp = 40.0f;
        // Stopping after create leaves the views in place, so listeners can attach before the
        // countdown runs.
        ActivityController<CoolingActivity> controller = Robolectric.buildActivity(CoolingActivity.class).create();
        CoolingActivity activity = controller.get();
        // Idling can run the whole chain at once, so every text shown is recorded as it is set.
        List<String> shown = new ArrayList<>();
        // One watcher feeds both text views, so the list also checks the order in which the two
        // views changed.
        TextWatcher record = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        };
        ((TextView) activity.findViewById(R.id.cooling_txt)).addTextChangedListener(record);
        ((TextView) activity.findViewById(R.id.cool_complete_txt)).addTextChangedListener(record);
        View cards = activity.findViewById(R.id.cardView_lay);
        // Runs the remaining lifecycle steps, which set the countdown going.
        controller.start().postCreate(null).resume().visible();
        // Idles in 50 ms steps with a 20 ms real sleep until the cards show, or for at most 1000
        // rounds.
        for (int i = 0; i < 1000 && cards.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        List<String> expected = new ArrayList<>();
        // Both ends are inclusive, so a deduction of d degrees gives d + 1 readings starting at
        // 40°C.
        for (int t = 40; t >= 40 - CoolingActivity.tempDuductValue; t--) {
            expected.add(t + "\u00B0C");
        }
        expected.add("CPU is Cool Down");
        assertEquals(expected, shown);
        assertEquals("CPU Cooled", ((TextView) activity.findViewById(R.id.total_killed_process)).getText().toString());
        assertEquals(View.VISIBLE, cards.getVisibility());

        activity.findViewById(R.id.boost_btn).performClick();
        // The intents are read from the application's queue of started activities.
        assertEquals(BoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.manage_app_btn).performClick();
        assertEquals(AppTaskActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
