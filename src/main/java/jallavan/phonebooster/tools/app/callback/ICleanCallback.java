/*
 * Listener with three no-argument notifications, named for begin, progress and finish.
 */
package jallavan.phonebooster.tools.app.callback;

public interface ICleanCallback {
    void onBegin();

    void onProgress();

    void onFinish();
}
