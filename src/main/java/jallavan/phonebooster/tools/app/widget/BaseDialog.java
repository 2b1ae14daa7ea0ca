/*
 * Template dialog whose subclass supplies the layout, the init step, the enter and exit
 * animations, and the width fraction. onCreate runs these in a fixed order: inflate, set content,
 * init, then size the window. dismiss defers the real close until the exit animation ends.
 */
package jallavan.phonebooster.tools.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog with its content from getContentViewId(), a width of setWidthScale() of the screen, and
 * optional enter and exit animations played on the content.
 */
public abstract class BaseDialog extends Dialog {

    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout width is not applied; the window size set
        // below governs instead.
        mContentView = LayoutInflater.from(getContext()).inflate(getContentViewId(), null);
        setContentView(mContentView);
        // Runs after setContentView so the subclass's findViewById calls find the inflated views.
        init();
        // For example, a 1080 px wide screen with a scale of 0.8 gives 864 px.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * setWidthScale());
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asked for on every onStart. Returning null skips the enter animation.
        AnimatorSet enterAnim = setEnterAnim();
        if (enterAnim != null) {
            enterAnim.setTarget(mContentView);
            enterAnim.start();
        }
    }

    @Override
    public void dismiss() {
        AnimatorSet exitAnim = setExitAnim();
        if (exitAnim == null) {
            super.dismiss();
            return;
        }
        // The dialog closes once the exit animation has played.
        exitAnim.setTarget(mContentView);
        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls Dialog's own dismiss, so the close does not re-enter this override and
                // start the exit animation again.
                BaseDialog.super.dismiss();
            }
        });
        exitAnim.start();
    }

    public abstract void init();

    public abstract int getContentViewId();

    /**
     * Despite the name, returns the enter animation or null for none.
     */
    public abstract AnimatorSet setEnterAnim();

    public abstract AnimatorSet setExitAnim();

    /**
     * Fraction of the screen width used for the window, for example 0.8.
     */
    public abstract float setWidthScale();
}
