/*
 * Resolves the app's own launcher intent and checks that it picks SplashScreen. It then builds
 * that activity from the resolved name and lets its delayed main-looper work run. Every visible
 * non-empty text in the window tree is printed. Beyond the resolution, the only assertion is that
 * btnStart ends up visible.
 */
package jallavan.phonebooster.tools.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jallavan.phonebooster.tools.app.ActivitiesAndFragments.SplashScreen;

/**
 * Starts the app as a launcher does (the README's start command) and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherIntentStartsSplashScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashScreen.class.getName(), info.activityInfo.name);

        // Loading the class from the resolved name means the screen started is whatever the
        // manifest resolves to, not a fixed class; the cast is unchecked, hence the suppression.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(screen, launch.setClassName(context, info.activityInfo.name))
                .setup().get();
        // Runs main-looper tasks posted up to 10 seconds ahead, so delayed steps of the splash
        // have happened before the screen is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        StringBuilder shown = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), shown);
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:\n" + shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnStart).getVisibility());
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped with all its children, and TextViews
     * with empty text add nothing, so buttons (also TextViews) are listed but hidden labels are
     * not.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
