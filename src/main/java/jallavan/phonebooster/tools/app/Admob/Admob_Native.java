package jallavan.phonebooster.tools.app.Admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the app's native and banner ad loader. No ad network is reached here, so no ad
 * loads: every call leaves its container empty and hidden.
 */
public class Admob_Native {

    public Admob_Native(Activity activity) {
    }

    public void Native_Banner(ViewGroup container) {
        hide(container);
    }

    public void Adaptive_Banner(ViewGroup container) {
        hide(container);
    }

    public void Native_Ads(ViewGroup container) {
        hide(container);
    }

    private void hide(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
