package jallavan.phonebooster.tools.app;

import androidx.multidex.MultiDexApplication;

/**
 * Extends MultiDexApplication so the app can run with more than one dex file.
 */
public class App extends MultiDexApplication {


    public void onCreate() {
        super.onCreate();
    }
}
