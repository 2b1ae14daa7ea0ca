/*
 * Names the shared preferences file and the boolean keys the receivers read from it; the fields
 * are static but not final, so any code can reassign them.
 */
package jallavan.phonebooster.tools.app.Constant;

public class Constant {

    public static String MAIN_DB_PREFERENCE = "mainDBPref";
    public static String ENABLE_SCREEN_LOCK = "enableScreenLock";

    public static String ENABLE_SMART_CHARGE = "enableSmartCharge";
    public static String AUTO_CLEAN_CACHE = "autoCleanCache";
    public static String SCAN_MEMORY_CACHE = "scanMemoryCache";

    public static String SCREEN_LOCK_BOOST = "screenLockBoost";
    public static String SHOW_RESULT_BOOST = "showResultBoost";

}
