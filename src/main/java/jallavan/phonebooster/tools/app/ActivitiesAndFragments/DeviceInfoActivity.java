package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

import jallavan.phonebooster.tools.app.MyApp;
import jallavan.phonebooster.tools.app.utils.Utils;

/**
 * Storage and RAM figures for HomeFragment. Not a screen: nothing starts it.
 */
public class DeviceInfoActivity {

    private static final long GB = 1024L * 1024L * 1024L;

    /**
     * Whole gigabytes of the data partition.
     */
    public static String getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getTotalBytes() / GB);
    }

    public static String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getAvailableBytes() / GB);
    }

    /**
     * Total RAM with one decimal, e.g. "3.7 GB".
     */
    public static String getTotalRAM() {
        return String.format(Locale.US, "%.1f GB", (double) Utils.RAM_Capacity(MyApp.getInstance()) / GB);
    }
}
