/*
 * Collects running-process data and memory figures and kills background processes for the boost
 * feature, plus unit conversions for display. getProcess fills the static runningprocess and
 * pmanager lists off the main thread. boostmobile then walks pmanager, so it sees an empty list
 * until that task finishes and throws if getProcess never ran. ramUsagePercentage combines
 * free_RAM and RAM_Capacity, each read from a MemoryInfo query.
 */
package jallavan.phonebooster.tools.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;
import jallavan.phonebooster.tools.app.TinyDB.TinyDB;

public  class Utils {
    public static ArrayList<ActivityManager.RunningAppProcessInfo> runningprocess;
    public static List<ProcessManager.Process> pmanager;
    private static ActivityManager manager;
    public static String size;
    public static String battery_left = "";

    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp is the largest power of unit that fits in bytes: 1536 with si false gives exp 1,
        // prefix "Ki" and "1.5 KiB"; with si true it gives "1.5 kB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)
                + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
    public static float dp2px(Resources resource, float dp) {
        final float scale = resource.getDisplayMetrics().density;
        // The extra 0.5 makes a later cast to int round to nearest: density 1.5 and 3 dp give 5.0,
        // which truncates to 5 rather than 4.
        return  dp * scale + 0.5f;
    }
    public static float sp2px(Resources resource, float sp){
        final float scale = resource.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
    private static void getAppName(Context context) {
        try {
            final ArrayList<String> result = new ArrayList<String>();
            final PackageManager packageManager = context.getPackageManager();
            if (result.size() > 0)
                result.clear();
            // Reads runningprocess, so kitkat_runningprocess must have filled it first; the
            // collected labels only feed the log line.
            int size = runningprocess.size();
            for (int i = 0; i < size; i++) {
                ApplicationInfo info = null;
                try {
                    // Text after a colon names a sub-process, so "pkg:remote" is looked up as
                    // "pkg"; packages that cannot be found are labelled "(unknown)".
                    info = packageManager.getApplicationInfo
                            (runningprocess.get(i).processName.split(":")[0], 0);

                } catch (PackageManager.NameNotFoundException e) { }
                result.add((String) (info != null ? packageManager.getApplicationLabel(info) : "(unknown)"));
            }

            Log.e("TAG",size+"  "+result.size());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void kitkat_runningprocess(Context context){
        manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Rebuilds the list on each call rather than appending to the previous snapshot.
        runningprocess = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            runningprocess.add(processInfo);
        }
        getAppName(context);
    }
    public static void getProcess(final Context context){
        // Set to an empty list at once so callers see no earlier entries while the task runs.
        pmanager = new ArrayList<>();
        new AsyncTask<Void,Void, List<ProcessManager.Process>>(){

            @Override
            public List<ProcessManager.Process> doInBackground(Void... params) {
                // Runs on the background thread, filling runningprocess before ProcessManager is
                // queried; onPostExecute then runs on the main thread.
                kitkat_runningprocess(context);
                return  ProcessManager.getRunningApps();
            }

            @Override
            public void onPostExecute(List<ProcessManager.Process> processes) {
                pmanager = processes;
                getAppName(context);
            }
        }.execute();
    }
    public static int ramUsagePercentage(Context context) {
        // Used share of memory: 1 GB free of 4 GB gives 100 - 25 = 75.
        return (int) (100 - (((double) free_RAM(context) / (double) RAM_Capacity(context)) * 100));
    }

    public static long free_RAM(Context context) {
        manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mem);
        return mem.availMem;
    }

    public static long RAM_Capacity(Context context) {
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        ActivityManager lam = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        lam.getMemoryInfo(mem);
        return mem.totalMem;
    }
    public static void boostmobile(Context context){
        manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        TinyDB tinyDB = new TinyDB(context);
        // Packages saved under "whitelist" in TinyDB are skipped by the kill loop.
        List<String> app_ignore = tinyDB.getListString("whitelist");
        // getVersion always returns false, so only the pmanager branch runs, honouring the
        // whitelist; the other branch would kill every entry of runningprocess.
        if(Utils.getVersion() == false){
            for (int i=0; i <pmanager.size();i++){
                // Strips any ":suffix" so the kill targets the base package.
                String s =  pmanager.get(i).getPackageName().split(":")[0];
                if(app_ignore.contains(s)){

                }else{
                    manager.killBackgroundProcesses(s);
                }
            }
        }else{
            for (int i=0; i<runningprocess.size();i++){
                manager.killBackgroundProcesses(runningprocess.get(i).processName.split(":")[0]);
            }
        }
    }
    public static boolean getVersion(){
        return false;
    }

}
