/*
 * Runs Utils.boostmobile once on an AsyncTask worker thread, with the callback's onBegin and
 * onFinish around it, both of which AsyncTask calls on the main thread.
 */
package jallavan.phonebooster.tools.app.ProcessManager;

import android.content.Context;
import android.os.AsyncTask;

import jallavan.phonebooster.tools.app.callback.ICleanCallback;
import jallavan.phonebooster.tools.app.utils.Utils;

public class SysRamCleanTask extends AsyncTask<Void, Void, Void> {
    private ICleanCallback mCallback;
    private Context ctx;

    public SysRamCleanTask(ICleanCallback callback, Context ctx) {
        this.mCallback = callback;
        this.ctx = ctx;
    }

    @Override
    public void onPreExecute() {
        mCallback.onBegin();
    }

    @Override
    public Void doInBackground(Void... params) {
        // This is called on the worker thread, not through publishProgress, so the callback must
        // not touch views here.
        mCallback.onProgress();
        Utils.boostmobile(ctx);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        mCallback.onFinish();
    }
}
