/*
 * Robolectric tests for the rows on MainActivity's second pager page, checking the intent each row
 * fires. They also check that the static cooling flag opens the main screen on that page for only
 * one launch. Each test builds a fresh MainActivity and idles the main looper before it reads
 * views, so page changes and fragment views have settled.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void rowsOpenSettingsStorePagesAndShareChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The switch goes through the static pager on PagerMainActivity, not through a view looked
        // up on the activity just built.
        PagerMainActivity.viewPager.setCurrentItem(1);
        // Without this idle, the page change and its fragment views may not be in place when the
        // rows are looked up.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.settings_div).performClick();
        // getNextStartedActivity pops Robolectric's queue of started intents, so each assertion
        // sees only the intent fired by the click just before it.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.moreapp).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.share_div).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and the share text ends
        // with the package name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hey, I have found this Amazing Application, It will Clean your phone memory:- " + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void coolingFlagOpensTheAboutPageOnce() {
        MainActivity.isCoolingActivity = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The flag is not reset between launches, so landing on page 0 here shows that the first
        // launch used it up.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
