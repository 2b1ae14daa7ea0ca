/*
 * Shows a PermissionDialogVivo over a bare Robolectric activity, then checks its window width and
 * that its button closes it only once a listener is set.
 */
package jallavan.phonebooster.tools.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jallavan.phonebooster.tools.app.R;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogVivoTest {

    @Test
    public void buttonDismissesOnlyWithListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionDialogVivo dialog = new PermissionDialogVivo(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The expected width is 90% of the system display width, truncated to an int; a 480-pixel
        // screen gives 432.
        assertEquals((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9f),
                dialog.getWindow().getAttributes().width);

        dialog.findViewById(R.id.btn_permission).performClick();
        assertTrue(dialog.isShowing());

        // A one-element array lets the lambda set a flag, since captured locals must be
        // effectively final.
        boolean[] called = {false};
        dialog.setOnClickListener(() -> called[0] = true);
        dialog.findViewById(R.id.btn_permission).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(called[0]);
    }
}
