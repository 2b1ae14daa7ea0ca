/*
 * Scans every package's cache size and lists the results. On create it shows a native ad banner
 * and starts GetPackegeData, whose background thread runs getPackageSize. That method requests
 * each package's stats through reflection, and a fair one-permit semaphore keeps only one request
 * outstanding. Each cachePackState callback appends an entry to listApp, adds to the static total,
 * releases the permit and posts message 100, which animates package names; after the last one,
 * message 200 builds the result list. The floating button's confirmation runs BackgroundTask,
 * whose progress dialog leads on to SystemCacheActivity.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import jallavan.phonebooster.tools.app.Adapters.ScanningAdapter;
import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.Models.AppDetails;
import jallavan.phonebooster.tools.app.Models.InstalledAppModel;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.utils.Utils;

public class CacheScanningActivity extends AppCompatActivity {
    /**
     * Static, so this running cache total is shared by every instance of the activity (and read by
     * SystemCacheActivity); getPackageSize starts it from 0 and cachePackState adds to it.
     */
    public static long packageSize;
    public static long size;
    LinearLayout adContainer;
    ScanningAdapter adapter;
    Animation animFadeIn;
    Animation animFadeOut;
    AppDetails cAppDetails;
    Context context;
    FloatingActionButton fab;
    Thread innerThread;
    ListView listView;
    Thread mainThread;
    TextView packageName;
    ProgressDialog pdScan;
    public ArrayList<AppDetails.PackageInfoStruct> res;
    Toolbar toolbar;
    /**
     * Set by getPackageSize to the number of packages; BackgroundTask uses it as the starting
     * value of its countdown.
     */
    int totalAppsInstalled;
    /**
     * Filled in package order as each request is started, while listApp fills in callback order;
     * ScanningAdapter receives both lists.
     */
    List<String> appName = new ArrayList();
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity,
     * the main thread; the scan thread and the stats callbacks reach the views only through it.
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 100 arrives once per answered package and 200 once at the end; any other
            // code is ignored.
            if (msg.what != 100) {
                if (msg.what != 200) {
                    return;
                }
                // 200: scan finished, show the result list
                ((TextView) CacheScanningActivity.this.findViewById(R.id.junkSize)).setText(Utils.humanReadableByteCount(CacheScanningActivity.packageSize, true));
                Log.d("Total Cache coy", " adalah " + Utils.humanReadableByteCount(CacheScanningActivity.packageSize, true));
                CacheScanningActivity.this.listView = CacheScanningActivity.this.findViewById(R.id.appList);
                CacheScanningActivity.this.adapter = new ScanningAdapter(CacheScanningActivity.this, CacheScanningActivity.this.listApp, CacheScanningActivity.this.appName);
                SwingLeftInAnimationAdapter adapter = new SwingLeftInAnimationAdapter(CacheScanningActivity.this.adapter);
                adapter.setAbsListView(CacheScanningActivity.this.listView);
                adapter.getViewAnimator().setInitialDelayMillis(500);
                CacheScanningActivity.this.listView.setAdapter(adapter);
                CacheScanningActivity.this.animFadeIn = AnimationUtils.loadAnimation(CacheScanningActivity.this, R.anim.fadein);
                CacheScanningActivity.this.findViewById(R.id.resultLayout).setVisibility(View.VISIBLE);
                CacheScanningActivity.this.findViewById(R.id.resultLayout).startAnimation(CacheScanningActivity.this.animFadeIn);
                // GetPackegeData.onPostExecute also dismisses pdScan, and it calls setViews only
                // if it still finds the dialog showing, so whichever runs first closes it.
                if (CacheScanningActivity.this.pdScan.isShowing()) {
                    CacheScanningActivity.this.pdScan.dismiss();
                }
                CacheScanningActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The clicked position indexes listApp directly, the list the adapter was
                        // built from.
                        intent.setData(Uri.parse("package:" + CacheScanningActivity.this.listApp.get(p).getPkgName()));
                        CacheScanningActivity.this.startActivity(intent);
                    }
                });
                CacheScanningActivity.this.fab = CacheScanningActivity.this.findViewById(R.id.FAB);
                CacheScanningActivity.this.fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CacheScanningActivity.this);
                        builder.setTitle(R.string.clear_cache_title);
                        builder.setMessage(R.string.clear_cache_desc);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Starts the progress countdown; switchActivity runs when it
                                // finishes.
                                new BackgroundTask(CacheScanningActivity.this).execute();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.create().show();
                    }
                });
                return;
            }
            // Reached once per answered package, so each callback starts a fresh pair of
            // name-scrolling threads.
            CacheScanningActivity.this.getPkgName();
        }
    };
    /**
     * Also bound to the main thread; getPkgName posts its text updates through it.
     */
    Handler handler = new Handler();
    /**
     * Appended to by cachePackState as stats arrive and read by the list adapter and the item
     * click handler.
     */
    ArrayList<InstalledAppModel> listApp = new ArrayList<>();
    /**
     * One fair permit: a package's request starts only after the previous one is answered or has
     * failed.
     */
    final Semaphore packageSizeSemaphore = new Semaphore(1, true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        this.context = this;
        ViewGroup viewGroup = findViewById(R.id.ban);
        Admob_Native admob_banner = new Admob_Native(this);
        admob_banner.Native_Banner(viewGroup);
        this.toolbar = findViewById(R.id.cache_clean_toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheScanningActivity.this.finish();
            }
        });
        // Scanning runs off the main thread because getPackageSize blocks on the semaphore.
        new GetPackegeData().execute();
    }

    /**
     * Runs on a background thread and blocks on the semaphore between packages. Message 200 is
     * sent once the last request has been answered.
     */
    public void getPackageSize() {
        // Reset here so that a new scan does not add onto an earlier total held in the static
        // field.
        packageSize = 0;
        this.cAppDetails = new AppDetails(this);
        this.res = this.cAppDetails.getPackages();
        // When this is null no message 200 is sent, so only GetPackegeData.onPostExecute dismisses
        // the loading dialog, and the result layout is never shown.
        if (this.res != null) {
            this.totalAppsInstalled = this.res.size();
            // The first acquire succeeds at once. Each later one waits until the previous
            // package's stats callback, or its failed request, releases the permit.
            for (int i = 0; i < this.res.size(); i++) {
                try {
                    // released by cachePackState once the stats for the previous package arrive,
                    // or below when that request failed
                    this.packageSizeSemaphore.acquire();
                    Log.d("List smua app", "ke  " + i + " = " + this.res.get(i).pname);
                    this.appName.add(this.res.get(i).appname);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PackageManager pm = getPackageManager();
                try {
                    // hidden API, reached through reflection
                    Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    // A new observer is passed for each package; the stats arrive asynchronously
                    // in its onGetStatsCompleted.
                    getPackageSizeInfo.invoke(pm, this.res.get(i).pname, new cachePackState());
                } catch (SecurityException e2) {
                    e2.printStackTrace();
                    this.packageSizeSemaphore.release();
                } catch (NoSuchMethodException e3) {
                    e3.printStackTrace();
                    this.packageSizeSemaphore.release();
                } catch (IllegalArgumentException e4) {
                    e4.printStackTrace();
                    this.packageSizeSemaphore.release();
                } catch (IllegalAccessException e5) {
                    e5.printStackTrace();
                    this.packageSizeSemaphore.release();
                } catch (InvocationTargetException e6) {
                    e6.printStackTrace();
                    this.packageSizeSemaphore.release();
                }
            }
            // Waits for the last package's stats, then hands the results over through handle,
            // since the views are touched only from the main thread.
            this.packageSizeSemaphore.acquireUninterruptibly();
            this.handle.sendEmptyMessage(200);
            Log.v("Total Cache Size", " " + packageSize);
            Log.v("getPackageSize", " ini dipanggil bro");
        }
    }

    /**
     * Called only from GetPackegeData.onPostExecute. It makes the toolbar the support action bar
     * and loads a fade-out animation whose listener methods are all empty.
     */
    public void setViews() {
        this.toolbar = findViewById(R.id.cache_clean_toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheScanningActivity.this.finish();
            }
        });
        this.animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        this.animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Called from BackgroundTask.onPostExecute; finish removes the scan screen, so Back does not
     * return to it.
     */
    public void switchActivity() {
        startActivity(new Intent(this, SystemCacheActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * The outer thread only starts the inner one. The inner thread shows each listApp package name
     * in pkgName, pausing 90 ms between names, so 20 entries take about 1.8 s. The loop bound is
     * reread on each pass, so entries added meanwhile are included.
     */
    public void getPkgName() {
        this.packageName = findViewById(R.id.pkgName);
        this.mainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CacheScanningActivity.this.innerThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int j = 0; j <= CacheScanningActivity.this.listApp.size() - 1; j++) {
                            final int index = j;
                            CacheScanningActivity.this.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // handler.post already runs this on the main thread, where
                                    // runOnUiThread runs the update at once.
                                    CacheScanningActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CacheScanningActivity.this.packageName.setText(CacheScanningActivity.this.listApp.get(index).getPkgName());
                                        }
                                    });
                                }
                            });
                            try {
                                Thread.sleep(90L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                CacheScanningActivity.this.innerThread.start();
            }
        });
        this.mainThread.start();
    }

    /**
     * Looks up freeStorageAndNotify among PackageManager's declared methods by name and invokes
     * the first match. It returns after that attempt whether or not it succeeded, and does nothing
     * if no method matches.
     */
    private void deleteCache() {
        PackageManager pm = getPackageManager();
        for (Method method : pm.getClass().getDeclaredMethods()) {
            if (method.getName().equals("freeStorageAndNotify")) {
                try {
                    // Long.MAX_VALUE is passed as the amount of storage to free, with a null
                    // observer.
                    method.invoke(pm, Long.MAX_VALUE, null);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return;
                } catch (InvocationTargetException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * getCacheDir's parent is the app's own data directory; every entry in it except "lib" goes to
     * deleteDir.
     */
    public void clearApplicationData() {
        File cache = new File(getCacheDir().getParent());
        if (cache.exists()) {
            for (String s : cache.list()) {
                if (!s.equals("lib")) {
                    deleteDir(new File(cache, s));
                    Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    // Deletes files; for a directory only its contents are removed recursively.
    public static boolean deleteDir(File dir) {
        // A null file counts as success.
        if (dir == null) {
            return true;
        }
        if (!dir.isDirectory()) {
            return dir.delete();
        }
        boolean success = true;
        // A failed child clears success but the loop still visits the remaining children.
        for (String aChildren : dir.list()) {
            if (!deleteDir(new File(dir, aChildren))) {
                success = false;
            }
        }
        return success;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a horizontal progress dialog from 0 to 100 that gains 40 each second and stops once
     * its countdown from totalAppsInstalled reaches 0 or the bar is full. With 2 apps: 40, 80,
     * then 100 with the count at 0, so about 3 s. With 0 apps it stops after one tick at 40; with
     * 1 app, after two ticks at 80.
     */
    private class BackgroundTask extends AsyncTask<Void, Integer, Void> {
        boolean running;
        private ProgressDialog progressDialog;

        public BackgroundTask(CacheScanningActivity activity) {
            this.progressDialog = new ProgressDialog(activity);
        }

        @Override
        public void onPreExecute() {
            this.running = true;
            this.progressDialog.setTitle(CacheScanningActivity.this.getResources().getString(R.string.clear_cache_proccessing));
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setProgress(0);
            this.progressDialog.setMax(100);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public void onPostExecute(Void result) {
            // The activity is switched only while the dialog is still showing.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                CacheScanningActivity.this.switchActivity();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            int j = CacheScanningActivity.this.totalAppsInstalled;
            while (true) {
                if (this.running) {
                    int j2 = j - 1;
                    try {
                        Thread.sleep(1000L);
                        // The bar's progress cannot exceed its max, so the third tick gives 100
                        // instead of 120, which ends the loop.
                        this.progressDialog.incrementProgressBy(40);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (j == 0 || this.progressDialog.getProgress() == this.progressDialog.getMax()) {
                        this.running = false;
                    }
                    publishProgress(j2);
                    j = j2;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * One instance per request. Each answer is recorded in listApp and in the total before the
     * permit is released, so the next request starts only afterwards; message 100 is posted last.
     */
    private class cachePackState extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            InstalledAppModel installedAppModel = new InstalledAppModel();
            installedAppModel.setPkgName(pStats.packageName);
            installedAppModel.setAppSize(pStats.cacheSize);
            CacheScanningActivity.this.listApp.add(installedAppModel);
            Log.d("Package Size", pStats.packageName + " ");
            Log.i("Cache Size", "" + pStats.cacheSize);
            Log.w("Data Size", "" + pStats.dataSize);
            CacheScanningActivity.packageSize = CacheScanningActivity.packageSize + pStats.cacheSize;
            Log.v("Total Cache Size", " " + CacheScanningActivity.packageSize);
            CacheScanningActivity.this.packageSizeSemaphore.release();
            CacheScanningActivity.this.handle.obtainMessage(100).sendToTarget();
        }
    }

    /**
     * onPreExecute shows a non-cancelable loading dialog on the main thread, and doInBackground
     * blocks inside getPackageSize until every package has been answered.
     */
    private class GetPackegeData extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            CacheScanningActivity.this.pdScan = new ProgressDialog(CacheScanningActivity.this);
            CacheScanningActivity.this.pdScan.getWindow().setGravity(Gravity.CENTER);
            CacheScanningActivity.this.pdScan.setTitle("Loading....");
            CacheScanningActivity.this.pdScan.show();
            CacheScanningActivity.this.pdScan.setCancelable(false);
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Returns only after the final acquire, so message 200 is queued before onPostExecute
            // runs.
            CacheScanningActivity.this.getPackageSize();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (CacheScanningActivity.this.pdScan.isShowing()) {
                CacheScanningActivity.this.pdScan.dismiss();
                CacheScanningActivity.this.setViews();
            }
        }
    }
}
