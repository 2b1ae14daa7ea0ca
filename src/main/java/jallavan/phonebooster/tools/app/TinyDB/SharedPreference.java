/*
 * Stores trusted apps as a JSON array of {pkgName, appName, permissionsTotal} objects under one
 * key in the "TRUSTED_APPS" preferences. Each add or remove loads the whole array, changes it, and
 * writes it back whole. getFavorites turns the entries back into AppTaskModel objects.
 */
package jallavan.phonebooster.tools.app.TinyDB;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import jallavan.phonebooster.tools.app.AppTaskModel;

/**
 * The trusted ("favorite") apps, kept as a JSON list in the app's private preferences.
 */
public class SharedPreference {
    private static final String PREFS_NAME = "TRUSTED_APPS";
    private static final String FAVORITES = "favorites";

    public void addFavorite(Context context, AppTaskModel model) {
        // Duplicates are not checked, so adding the same package twice stores two entries.
        JSONArray list = load(context);
        JSONObject item = new JSONObject();
        try {
            item.put("pkgName", model.getPkgName());
            item.put("appName", model.getAppName());
            item.put("permissionsTotal", model.getPermissionsTotal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        list.put(item);
        save(context, list);
    }

    // Removes by package name: AppTaskModel.equals compares an id that is never set.
    public void removeFavorite(Context context, AppTaskModel model) {
        JSONArray list = load(context);
        for (int i = 0; i < list.length(); i++) {
            // Only the first entry with a matching package name is removed.
            if (list.optJSONObject(i).optString("pkgName").equals(model.getPkgName())) {
                list.remove(i);
                break;
            }
        }
        // Saved even when nothing matched. After the last entry is removed, the key still holds
        // "[]", so getFavorites returns an empty list rather than null.
        save(context, list);
    }

    // null when nothing was ever stored
    public ArrayList<AppTaskModel> getFavorites(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // contains separates a key never written from one holding an empty array.
        if (!settings.contains(FAVORITES)) {
            return null;
        }
        ArrayList<AppTaskModel> favorites = new ArrayList<>();
        JSONArray list = load(context);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Every rebuilt model gets id 0. Missing fields read as "" or 0.
            favorites.add(new AppTaskModel(0, item.optString("pkgName"), item.optString("appName"), item.optInt("permissionsTotal")));
        }
        return favorites;
    }

    private JSONArray load(Context context) {
        // The "[]" default lets an absent key parse as an empty array.
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(FAVORITES, "[]");
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable stored value yields an empty array, which the next save overwrites.
            return new JSONArray();
        }
    }

    private void save(Context context, JSONArray list) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the next load sees the change.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(FAVORITES, list.toString()).apply();
    }
}
