/*
 * Wraps one private SharedPreferences file behind static get and set calls keyed by SharedInt and
 * SharedString items, which supply each key name and its default. init must run before any get or
 * set, since those calls use the cached instance directly and would throw NullPointerException on
 * null.
 */
package jallavan.phonebooster.tools.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static SharedPreferences instance;
    private static final String SHARED_NAME = "shared_file";

    private SharedUtils() {

    }

    public static void init(Context context) {
        // Only the first call opens the file; later calls keep the existing instance whatever
        // context they pass.
        if (instance == null) {
            instance = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int get(SharedInt sharedInt) {
        return instance.getInt(sharedInt.getName(), sharedInt.getDefaultValue());
    }

    public static String get(SharedString sharedString) {
        return instance.getString(sharedString.getName(), sharedString.getDefaultValue());
    }

    public static void set(SharedInt item, int value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putInt(item.getName(), value);
        editor.apply();
    }

    public static void set(SharedString item, String value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putString(item.getName(), value);
        editor.apply();
    }
}
