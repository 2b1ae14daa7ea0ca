/*
 * A dialog built from the vivodialog_permission layout whose single button, once a listener is
 * set, dismisses the dialog and then calls it. The overrides supply BaseDialog's layout id, view
 * setup, no enter or exit animation, and a width scale of 0.9.
 */
package jallavan.phonebooster.tools.app.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jallavan.phonebooster.tools.app.R;

public class PermissionDialogVivo extends BaseDialog {

    private TextView mBtnPermission;

    private onClickListener mOnClickListener;

    public PermissionDialogVivo(Context context) {
        super(context);
    }

    @Override
    public void init(){
        mBtnPermission = findViewById(R.id.btn_permission);
        mBtnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the button does nothing and the dialog stays open.
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onClick();
                }
            }
        });
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getContentViewId(){
        return R.layout.vivodialog_permission;
    }


    @Override
    public AnimatorSet setEnterAnim(){
        return null;
    }


    @Override
    public AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    public float setWidthScale() {
        return 0.9f;
    }

    /**
     * Callback with no arguments, fired after the dialog has been dismissed.
     */
    public interface onClickListener {
        void onClick();
    }
}
