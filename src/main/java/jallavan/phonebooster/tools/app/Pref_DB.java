/*
 * Thin wrapper over the app's default SharedPreferences; reads return an empty string or false
 * when a key is missing.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Pref_DB {
    private SharedPreferences preferences;

    Pref_DB(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key) {
        return this.preferences.getString(key, "");
    }

    boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    void putBoolean(String key, boolean value) {
        checkForNullKey(key);
        // apply saves asynchronously, so the call returns before the write reaches storage, though
        // reads in this process see the new value at once.
        this.preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * throw null raises a NullPointerException, so a null key stops the write.
     */
    private void checkForNullKey(String key) {
        if (key == null) {
            throw null;
        }
    }
}
