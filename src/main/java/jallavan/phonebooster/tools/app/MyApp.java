/*
 * Multidex application that keeps itself in a static field; getInstance returns null until
 * onCreate runs.
 */
package jallavan.phonebooster.tools.app;

import androidx.multidex.MultiDexApplication;

public class MyApp extends MultiDexApplication {

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
