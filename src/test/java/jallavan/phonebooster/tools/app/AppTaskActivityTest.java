/*
 * Exercises the installed-app risk list under Robolectric. start() builds AppTaskActivity and
 * drains the main looper. The helpers read rows back as "label risk;" strings and drive
 * long-presses. The tests check label order, risk bands, detail navigation, the trusted-apps
 * screen and the favorites kept by SharedPreference. Favorites persist through prefs, so a
 * long-press early in a test shows later through getFavorites and through TrustedAppsActivity.
 */
package jallavan.phonebooster.tools.app;

import static jallavan.phonebooster.tools.app.ActivitiesAndFragments.CacheScanningActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import jallavan.phonebooster.tools.app.ActivitiesAndFragments.AntiVirusMainActivityTest;
import jallavan.phonebooster.tools.app.ActivitiesAndFragments.AppDetailActivity;
import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

@RunWith(RobolectricTestRunner.class)
public class AppTaskActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads the same stored favorites the activity writes, so assertions see each long-press's
     * effect without going through the UI.
     */
    final SharedPreference prefs = new SharedPreference();

    /**
     * Idles the main looper after setup so rows loaded after creation are laid out before a test
     * reads the list.
     */
    private AppTaskActivity start() {
        AntiVirusMainActivityTest.installApps(context, new ArrayList<>());
        AppTaskActivity activity = Robolectric.buildActivity(AppTaskActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only attached children are read, so this reflects the rows currently laid out, not the whole
     * adapter; each row becomes "name risk;", e.g. "Alpha (9) Normal Risk;".
     */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(R.id.appName)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.riskCalculate)).getText()).append(';');
        }
        return out.toString();
    }

    /**
     * Calls the listener directly with the child view and its position instead of simulating a
     * touch, so the view passed is the same one the test holds.
     */
    private static void longPress(ListView list, int i) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), i, 0);
    }

    /**
     * Each package is followed by a space, e.g. "com.p6 com.p7 com.p13 ", and an empty list reads
     * ""; a null list would throw here.
     */
    private static String names(ArrayList<AppTaskModel> models) {
        StringBuilder out = new StringBuilder();
        for (AppTaskModel model : models) {
            out.append(model.getPkgName()).append(' ');
        }
        return out.toString();
    }

    @Test
    public void listsAppsByLabelWithRisk_longPressTrustsThenUntrusts() {
        AppTaskActivity activity = start();
        ListView list = activity.findViewById(R.id.recycle);
        assertEquals("Alpha (9) Normal Risk;Bravo (15) High Risk;Charlie (3) Low Risk;", rows(list));

        // The row view is kept before pressing so the tag checks show that same view updated in
        // place; the first press adds com.app2, the second removes it, leaving an empty, not null,
        // list.
        View row = list.getChildAt(1);
        longPress(list, 1);
        assertEquals("Added To Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals("green", row.findViewById(R.id.trustedIcon).getTag());
        assertEquals("com.app2 ", names(prefs.getFavorites(context)));
        longPress(list, 1);
        assertEquals("grey", row.findViewById(R.id.trustedIcon).getTag());
        assertEquals("", names(prefs.getFavorites(context)));
    }

    @Test
    public void rowTapOpensThatAppsDetails() {
        AppTaskActivity activity = start();
        ListView list = activity.findViewById(R.id.recycle);
        // Row 0 is Alpha; the started intent is replayed into AppDetailActivity to check it
        // carries that app's name, package and permission count.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        assertEquals("Alpha", text(detail, R.id.detail_app_name));
        assertEquals("com.app1", text(detail, R.id.detail_pkg_name));
        assertEquals("Permissions: 9", text(detail, R.id.detail_total_permissions));
        assertTrue(text(detail, R.id.detail_permissions).startsWith("android.permission.CAMERA\n"));
    }

    @Test
    public void fabShowsQuickHelp_menuOpensExactlyTheTrustedApps() {
        AppTaskActivity activity = start();
        activity.findViewById(R.id.fabAppList).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.quick_help_msg),
                ((TextView) help.findViewById(android.R.id.message)).getText().toString());

        ListView list = activity.findViewById(R.id.recycle);
        // Rows 0 and 2 are Alpha and Charlie, so the trusted list must hold exactly those two,
        // still in label order, with Bravo left out.
        longPress(list, 0);
        longPress(list, 2);
        // clickMenuItem returns true only when the activity handles the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrustedAppsActivity.class.getName(), intent.getComponent().getClassName());
        Activity trusted = Robolectric.buildActivity(TrustedAppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha (9) Normal Risk;Charlie (3) Low Risk;", rows(trusted.findViewById(R.id.trusted_list)));
    }

    @Test
    public void riskBandsAndUntrustingTheRightApp() {
        ArrayList<AppTaskModel> models = new ArrayList<>();
        for (int count : new int[] {6, 7, 12, 13}) {
            // Labels run "App a" to "App d" from the list size at each add; the counts 6, 7, 12
            // and 13 sit on either side of the band edges.
            models.add(new AppTaskModel(0, "com.p" + count, "App " + (char) ('a' + models.size()), count));
        }
        RiskAdapter adapter = new RiskAdapter(context, models);
        ListView parent = new ListView(context);
        StringBuilder bands = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            bands.append(((TextView) adapter.getView(i, null, parent).findViewById(R.id.riskCalculate)).getText()).append(';');
        }
        // So 6 is Low, 7 and 12 are Normal and 13 is High: the band changes between 6 and 7 and
        // between 12 and 13.
        assertEquals("Low Risk;Normal Risk;Normal Risk;High Risk;", bands.toString());

        // Nothing has been stored yet, so getFavorites gives null here, unlike the empty list left
        // after removing the last favorite.
        assertNull(prefs.getFavorites(context));
        for (AppTaskModel model : models) {
            prefs.addFavorite(context, model);
        }
        // Removing the third model (com.p12) drops only that package and keeps the others in
        // insertion order.
        prefs.removeFavorite(context, models.get(2));
        assertEquals("com.p6 com.p7 com.p13 ", names(prefs.getFavorites(context)));
    }
}
