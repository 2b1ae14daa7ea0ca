/*
 * Loads typefaces from the assets fonts folder by file name and caches each one in a static map,
 * so a repeat request for the same name returns the same Typeface without reading the asset again.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    private static Map<String, Typeface> TYPEFACE = new HashMap<>();

    public static Typeface getFonts(Context context, String font) {
        Typeface typeface = TYPEFACE.get(font);

        if (typeface != null) {
            return typeface;
        }

        Typeface newtypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
        TYPEFACE.put(font, newtypeface);

        return newtypeface;
    }

}
