/*
 * A popup window that passes only the activity to PopupWindow; the mode and pinedit arguments are
 * not read, and clicks do nothing.
 */
package jallavan.phonebooster.tools.app.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class UnLockMenuPopWindow extends PopupWindow implements View.OnClickListener{

    public UnLockMenuPopWindow(Activity mActivity, String mMode, boolean pinedit) {
        super(mActivity);
    }

    @Override
    public void onClick(View v) {
    }

}
