/*
 * Checks that SharedUtils returns a key's default until a value is set and the stored value
 * afterwards, for both the int and the string kind. init is called with the application before any
 * get or set. Each key supplies its name and default through an anonymous SharedInt or
 * SharedString.
 */
package jallavan.phonebooster.tools.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

    @Test
    public void defaultUntilSetThenStoredValue() {
        SharedUtils.init(RuntimeEnvironment.getApplication());
        SharedInt count = new SharedInt() {
            public String getName() {
                return "count";
            }

            public int getDefaultValue() {
                return 3;
            }
        };
        SharedString mode = new SharedString() {
            public String getName() {
                return "mode";
            }

            public String getDefaultValue() {
                return "auto";
            }
        };
        // Nothing is stored under "count" or "mode" yet, so the defaults 3 and "auto" come back.
        assertEquals(3, SharedUtils.get(count));
        assertEquals("auto", SharedUtils.get(mode));
        SharedUtils.set(count, 7);
        SharedUtils.set(mode, "manual");
        assertEquals(7, SharedUtils.get(count));
        assertEquals("manual", SharedUtils.get(mode));
    }
}
