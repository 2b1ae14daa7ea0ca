package jallavan.phonebooster.tools.app.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * String lists kept in the default shared preferences as one string, joined by a separator that
 * package names can't contain.
 */
public class TinyDB {
    private static final String SEPARATOR = "\u201A\u2017\u201A";
    private SharedPreferences preferences;

    public TinyDB(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<String> getListString(String key) {
        String value = preferences.getString(key, "");
        if (value.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(TextUtils.split(value, SEPARATOR)));
    }
}
