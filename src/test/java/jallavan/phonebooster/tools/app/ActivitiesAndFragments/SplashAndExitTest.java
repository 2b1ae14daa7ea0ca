/*
 * Tests the splash start button, which appears after an intro and opens MainActivity. The back
 * press on MainActivity opens an exit dialog that leads to ExitActivity. Its rate button falls
 * back to the Play web page when no store app can handle the request.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class SplashAndExitTest {

    @Test
    public void startAppearsAfterTheIntroAndOpensMainActivity() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        SplashScreen splash = controller.get();
        View start = splash.findViewById(R.id.btnStart);
        // Right after create, the start button is invisible.
        assertEquals(View.INVISIBLE, start.getVisibility());
        controller.start().resume().visible();
        // Advances the clock one second per round, for up to 30 rounds, until the button gets a
        // click listener.
        for (int i = 0; i < 30 && !start.hasOnClickListeners(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(splash.findViewById(R.id.splash_desc).isShown());
        assertTrue(start.isShown());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Pressing start also finishes the splash screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backThenExitEndsAtExitActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back opens a dialog rather than leaving straight away.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The lat view closes the dialog, starts ExitActivity and finishes MainActivity.
        dialog.findViewById(R.id.lat).performClick();
        assertFalse(dialog.isShowing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // ExitActivity finishes itself in create.
        assertTrue(Robolectric.buildActivity(ExitActivity.class, exit).create().get().isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any started
        // intent that nothing resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the http web URL resolves, to a fake browser, so the rate flow has to use the web
        // page.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }
}
