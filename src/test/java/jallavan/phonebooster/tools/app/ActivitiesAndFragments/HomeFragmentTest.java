/*
 * Tests MainActivity's home page figures for temperature, storage and RAM, using faked battery,
 * StatFs and memory data, plus what a second boost click does. startHome registers StatFs for the
 * data directory in whole gigabytes before it builds the activity, so the page reads those sizes
 * when it starts. Some figures are set after startup, so the tests poll them with a local waitFor
 * that idles the looper.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Gives the number of StatFs blocks in one GiB: 2^30 bytes divided by the shadow's block size.
     */
    private static final int GB_BLOCKS = (1 << 30) / ShadowStatFs.BLOCK_SIZE;

    private static MainActivity startHome(int totalGb, int freeGb) {
        // Total, free and available are all given in blocks, and available equals free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), totalGb * GB_BLOCKS, freeGb * GB_BLOCKS, freeGb * GB_BLOCKS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTemperatureStorageAndRamFigures() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The battery extra gives tenths of a degree, so 365 is shown as "36.5".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 3000 of 5000 is in use, so the RAM figure is 60.
        mem.totalMem = 5000;
        mem.availMem = 2000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mem);
        // 16 GB free of 64 leaves 48 GB used, which gives "75" and "48GB/64GB".
        MainActivity main = startHome(64, 16);
        // Waits until all four figures have reached the expected values, since they may not update
        // together.
        waitFor(() -> text(main, R.id.storagePer).equals("75") && text(main, R.id.ramPer).equals("60")
                && text(main, R.id.tempText).equals("36.5") && text(main, R.id.text_storage).equals("48GB/64GB"));
        assertEquals("36.5", text(main, R.id.tempText));
        assertEquals("75", text(main, R.id.storagePer));
        assertEquals("48GB/64GB", text(main, R.id.text_storage));
        assertEquals("60", text(main, R.id.ramPer));
        // With these figures, the wifi row is expected to show while the junk file row stays gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.wifiLay).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.junkFileLay).getVisibility());
    }

    @Test
    public void storageFallsBackTo80WhenNothingIsUsed() throws InterruptedException {
        // 32 GB free of 32 means nothing is used, yet the page shows 80 rather than 0.
        MainActivity main = startHome(32, 32);
        waitFor(() -> text(main, R.id.storagePer).equals("80"));
        assertEquals("80", text(main, R.id.storagePer));
    }

    @Test
    public void secondBoostWithinAMinuteOpensCompleted() throws InterruptedException {
        MainActivity main = startHome(32, 31);
        View booster = main.findViewById(R.id.boosterLay);
        booster.performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A second click right after the first leads to CompletedActivity instead of
        // BoostActivity.
        booster.performClick();
        Intent completed = shadowOf(main).getNextStartedActivity();
        assertEquals(CompletedActivity.class.getName(), completed.getComponent().getClassName());
        // CompletedActivity is built from the intent that was started, so whatever it carries
        // reaches the screen.
        CompletedActivity done = Robolectric.buildActivity(CompletedActivity.class, completed).setup().get();
        View text = done.findViewById(R.id.completed_txt);
        waitFor(() -> text.isShown());
        // The completed screen shows "Already Boosted" with "Boost Ram" as its toolbar title.
        assertEquals("Already Boosted", ((TextView) text).getText().toString());
        assertEquals("Boost Ram", ((Toolbar) done.findViewById(R.id.completed_toolbar)).getTitle().toString());
    }
}
