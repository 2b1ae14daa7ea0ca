/*
 * Tests for the cache scan, its result list and the clean-up confirm flow, run against packages
 * with fixed cache sizes. Setup gives every preinstalled package empty PackageStats, then adds
 * three packages with set cache sizes. Other tests use waitFor and text from here. waitFor idles
 * the paused main looper 100 ms at a time with a 50 ms real sleep for up to 600 rounds, then
 * returns quietly, so a timeout shows up as a failure in the asserts that follow. The
 * LateOrFailingStats shadow makes one size request throw and delays the other answers.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class CacheScanningActivityTest {

    @Before
    public void installPackagesWithCache() {
        // frames follow the clock waitFor advances
        ShadowChoreographer.setPaused(true);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // A new PackageStats has a zero cacheSize, so the preinstalled packages add nothing to the
        // totals.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            shadowOf(pm).addPackage(info, new PackageStats(info.packageName));
        }
        String[] names = {"com.alpha", "com.bravo", "com.charlie"};
        // Together these make 503500 bytes, shown as "503.5 kB". com.charlie alone shows as "500.0
        // kB", so the display counts 1000 bytes to a kB.
        long[] cache = {1000, 2500, 500000};
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = names[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = names[i];
            // Each added package is marked installed; the scan should count all three.
            info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
            PackageStats stats = new PackageStats(names[i]);
            stats.cacheSize = cache[i];
            shadowOf(pm).addPackage(info, stats);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks done before each round, so a condition that is already true costs no idling.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CacheScanningActivity scan() throws InterruptedException {
        CacheScanningActivity activity = Robolectric.buildActivity(CacheScanningActivity.class).setup().get();
        // Waits until the result layout is visible and the ticker has shown at least one package
        // name.
        waitFor(() -> activity.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE
                && text(activity, R.id.pkgName).length() > 0);
        return activity;
    }

    @Test
    public void scanTotalsAndListsEveryPackage_aSecondScanShowsTheSameTotal() throws Exception {
        CacheScanningActivity activity = scan();
        assertEquals("503.5 kB", text(activity, R.id.junkSize));
        assertFalse(text(activity, R.id.pkgName).isEmpty()); // the ticker ran
        ListView list = activity.findViewById(R.id.appList);
        // The list holds four rows: the three added packages plus one from the preinstalled set,
        // which has zero cache.
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.appName)).getText().toString();
            String size = ((TextView) row.findViewById(R.id.cacheSize)).getText().toString();
            if (name.equals("com.charlie")) {
                assertEquals("500.0 kB", size);
                // Clicking com.charlie's row opens the system app details screen with a package
                // URI for that package.
                list.performItemClick(row, i, 0);
                Intent details = shadowOf(activity).getNextStartedActivity();
                assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
                assertEquals("package:com.charlie", details.getDataString());
            }
        }
        // A second scan built in the same test shows the same total, so totals do not carry over
        // between scans.
        assertEquals("503.5 kB", text(scan(), R.id.junkSize));
    }

    /** As on Android 8 and up, a size request may throw; the others' stats come back late, as through binder. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class LateOrFailingStats extends ShadowApplicationPackageManager {
        /**
         * com.bravo's request throws. Every other answer is posted 500 ms later on the main
         * looper, so it arrives after the request calls have returned.
         */
        @Implementation
        @Override
        protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
            if (packageName.equals("com.bravo")) {
                throw new UnsupportedOperationException();
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> super.getPackageSizeInfoAsUser(packageName, userId, observer), 500);
        }
    }

    @Test
    @Config(shadows = LateOrFailingStats.class)
    public void aFailedRequestIsSkippedAndTheLastLateAnswerIsCounted() throws Exception {
        // With com.bravo's 2500 bytes dropped, the total is 1000 + 500000 = 501000 bytes, shown as
        // "501.0 kB".
        assertEquals("501.0 kB", text(scan(), R.id.junkSize));
    }

    @Test
    public void cancelStays_okCleansAndShowsTheCleanedSize() throws Exception {
        CacheScanningActivity activity = scan();
        // The FAB opens a confirm dialog; Cancel is tried first, then OK.
        activity.findViewById(R.id.FAB).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idles three seconds after Cancel so that any delayed action would run; the scan must
        // neither finish nor start another screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.FAB).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK, the scan finishes and starts SystemCacheActivity.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemCacheActivity.class.getName(), next.getComponent().getClassName());

        // The result screen is built from the intent that was started, so whatever it carries
        // reaches SystemCacheActivity.
        SystemCacheActivity result = Robolectric.buildActivity(SystemCacheActivity.class, next).setup().get();
        waitFor(() -> result.findViewById(R.id.cardView_lay).getVisibility() == View.VISIBLE);
        // The cleaned figure equals the scanned total, with "Cache Cleaned" on the next line.
        assertEquals("503.5 kB\nCache Cleaned", text(result, R.id.total_cache_cleaned));
    }
}
