/*
 * Builds a list of every installed package's label and package name from the PackageManager, using
 * the activity passed to the constructor.
 */
package jallavan.phonebooster.tools.app.Models;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The installed packages, each as its label and package name.
 */
public class AppDetails {
    Activity mActivity;

    public AppDetails(Activity activity) {
        this.mActivity = activity;
    }

    public ArrayList<PackageInfoStruct> getPackages() {
        PackageManager pm = this.mActivity.getPackageManager();
        ArrayList<PackageInfoStruct> res = new ArrayList<>();
        // Flags 0 requests no extra data such as permissions; only the label and package name are
        // read.
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            PackageInfoStruct newInfo = new PackageInfoStruct();
            newInfo.appname = p.applicationInfo.loadLabel(pm).toString();
            newInfo.pname = p.packageName;
            res.add(newInfo);
        }
        return res;
    }

    /**
     * An inner, non-static class, so each instance is tied to an AppDetails object. Fields start
     * as "".
     */
    public class PackageInfoStruct {
        public String appname = "";
        public String pname = "";
    }
}
