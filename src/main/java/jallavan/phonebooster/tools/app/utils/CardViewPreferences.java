/*
 * Reads two feature flags from the MAIN_DB_PREFERENCE file and hides the matching cards.
 */
package jallavan.phonebooster.tools.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.cardview.widget.CardView;

import jallavan.phonebooster.tools.app.Constant.Constant;

/**
 * Hides the suggestion card of each feature that is already switched on.
 */
public class CardViewPreferences {

    public static void getCardPreference(Context context, CardView lockScreenCard, CardView smartChargeCard) {
        SharedPreferences mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as false, so the card stays visible. Cards are only ever hidden
        // here, never shown again.
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false)) {
            lockScreenCard.setVisibility(View.GONE);
        }
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false)) {
            smartChargeCard.setVisibility(View.GONE);
        }
    }
}
