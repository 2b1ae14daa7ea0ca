/*
 * Rebuilds a TextView's current text as a SpannableStringBuilder and sets it back on the same
 * view.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

class Main_Style {

    static void Main_Time_Left1(Context context, TextView time1View) {
        SpannableStringBuilder sb = new SpannableStringBuilder(time1View.getText());

        time1View.setText(sb);
    }
}
