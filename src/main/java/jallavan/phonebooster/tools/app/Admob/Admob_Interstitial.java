package jallavan.phonebooster.tools.app.Admob;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the app's interstitial ad. No ad network is reached here, so there is no ad to
 * show: the intent starts at once, and the calling screen finishes when asked to.
 */
public class Admob_Interstitial {

    private final Activity activity;

    public Admob_Interstitial(Activity activity) {
        this.activity = activity;
    }

    public void Show_With_Intent(Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
