/*
 * A Dialog subclass that adds nothing beyond the platform Dialog.
 */
package jallavan.phonebooster.tools.app;

import android.app.Dialog;
import android.content.Context;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }
}
