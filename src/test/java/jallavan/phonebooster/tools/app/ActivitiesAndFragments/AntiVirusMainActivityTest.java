/*
 * Tests that install fake packages into Robolectric's package manager, then run the antivirus scan
 * and the system cache result screen against them. installApps is public and static; it adds three
 * user apps with different permission counts and one system app, and keeps each app's icon in a
 * list for identity checks. scanTotal builds the scanner and polls it with the shared waitFor,
 * noting each package name the ticker shows. When the scan is done it returns the total text.
 * Frames are paused, so animations move only as waitFor advances the clock.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static jallavan.phonebooster.tools.app.ActivitiesAndFragments.CacheScanningActivityTest.text;
import static jallavan.phonebooster.tools.app.ActivitiesAndFragments.CacheScanningActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.AppTaskModel;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class AntiVirusMainActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Icons are appended in install order, so entry i is the icon of com.app followed by i.
     */
    final List<Drawable> icons = new ArrayList<>();

    @Before
    public void pauseFrames() {
        // frames follow the clock waitFor advances
        ShadowChoreographer.setPaused(true);
    }

    /** com.app0..2: Charlie (3 permissions), Alpha (9), Bravo (15); com.app3 is a system app. */
    public static void installApps(Context context, List<Drawable> icons) {
        String[] labels = {"Charlie", "Alpha", "Bravo", "System"};
        for (int i = 0; i < 4; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.app" + i;
            // The system app gets one permission, and the others get 3 + 6*i: 3, 9 and 15 for i =
            // 0, 1 and 2.
            info.requestedPermissions = new String[i == 3 ? 1 : 3 + 6 * i];
            Arrays.fill(info.requestedPermissions, "android.permission.CAMERA");
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = labels[i];
            // Only com.app3 carries FLAG_SYSTEM, and it is the one the scan is expected to leave
            // out.
            info.applicationInfo.flags = i == 3 ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(context.getPackageManager()).installPackage(info);
            // The colour int is just i, which gives each app its own drawable object for the
            // reference comparisons in seen.
            Drawable icon = new ColorDrawable(i);
            shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon(info.packageName, icon);
            icons.add(icon);
        }
    }

    /**
     * Runs a full scan. Only when the total starts with "3" does it also check the ticker order,
     * the labels and the tap that leads to the app manager; in every case it returns the total
     * text.
     */
    private String scanTotal() throws InterruptedException {
        installApps(context, icons);
        AntiVirusMainActivity activity = Robolectric.buildActivity(AntiVirusMainActivity.class).setup().get();
        Set<String> shown = new LinkedHashSet<>();
        View circle = activity.findViewById(R.id.scanning_done_blank);
        // Each poll records the name shown at that moment, and the LinkedHashSet keeps first-seen
        // order while dropping a name held across several polls.
        waitFor(() -> {
            if (text(activity, R.id.pkg_name).length() > 0) {
                shown.add(text(activity, R.id.pkg_name));
            }
            // Polling stops once the result circle has a click listener.
            return circle.hasOnClickListeners();
        });
        String total = text(activity, R.id.total_risk_apps_tv);
        if (total.startsWith("3")) {
            // com.app3 never reaches the ticker, so the system app is not scanned.
            assertEquals("[com.app0, com.app1, com.app2]", shown.toString());
            assertEquals("3", text(activity, R.id.riskApps));
            assertEquals("TAP HERE", text(activity, R.id.tab_here));
            circle.performClick();
            assertEquals(AppTaskActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Clicking the circle also finishes the scanner, not only starting AppTaskActivity.
            assertTrue(activity.isFinishing());
        }
        return total;
    }

    @Test
    public void scannerCountsEveryAppThenOpensTheAppManager() throws Exception {
        assertEquals("3 Risk Apps Found", scanTotal());
    }

    @Test
    public void oneTrustedAppIsNotCounted() throws Exception {
        // Storing com.app1 as a favorite through SharedPreference takes it out of the count, so
        // the same four packages give 2 risk apps instead of 3.
        new SharedPreference().addFavorite(context, new AppTaskModel(0, "com.app1", "Alpha", 9));
        assertEquals("2 Risk Apps Found", scanTotal());
    }

    @Test
    public void cacheResultShowsEachInstalledAppIconOnce() throws Exception {
        installApps(context, icons);
        SystemCacheActivity activity = Robolectric.buildActivity(SystemCacheActivity.class).setup().get();
        ImageView left = activity.findViewById(R.id.app_icon_left);
        ImageView right = activity.findViewById(R.id.app_icon_right);
        List<Drawable> seenLeft = new ArrayList<>();
        List<Drawable> seenRight = new ArrayList<>();
        waitFor(() -> {
            seen(seenLeft, left.getDrawable());
            seen(seenRight, right.getDrawable());
            return activity.findViewById(R.id.overlayTop).getVisibility() == View.VISIBLE;
        });
        // The slots take icons in install order: com.app0 on the left, com.app1 on the right, then
        // com.app2 on the left. The system app's icon appears in neither slot.
        assertEquals(Arrays.asList(icons.get(0), icons.get(2)), seenLeft);
        assertEquals(Arrays.asList(icons.get(1)), seenRight);
    }

    /**
     * Records d only when it is non-null and a different object from the last entry, so a drawable
     * that stays in place across polls counts once.
     */
    private static void seen(List<Drawable> seen, Drawable d) {
        if (d != null && (seen.isEmpty() || seen.get(seen.size() - 1) != d)) {
            seen.add(d);
        }
    }
}
