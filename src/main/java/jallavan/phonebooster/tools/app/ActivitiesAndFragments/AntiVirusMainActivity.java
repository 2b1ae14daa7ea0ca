/*
 * Runs a timed scan display over the installed user apps and then leads to the app task screen.
 * onCreate fills the static listInstalled through initListInstalledApps and reads the saved
 * trusted list. It then starts scanningAnimations, whose worker thread posts one list entry to the
 * views every 500 ms. When the step count is reached, afterScanColpleteAnim chains animations on
 * the UI thread, shows the final count and makes the circle clickable, which calls switchAct.
 * SizeIgnoreApps must be set before scanningAnimations runs, because the worker reads it to size
 * the loop.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.AppTaskModel;
import jallavan.phonebooster.tools.app.Models.ListInstalledAppModel;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

public class AntiVirusMainActivity extends AppCompatActivity {
    /**
     * The handler is made while the activity is constructed on the main thread, so its posts run
     * on the main looper.
     */
    public Handler handler = new Handler();

    LinearLayout cooler_move_lay, main_div;
    RelativeLayout lay1, lay2, lay3_m, scanning_done;
    ImageView app_icon, blank_circle, cooler_circuit, cooler_cpuboard, cooler_thermometer, riskAppImg;
    TextView cooler_txtv, pkg_name, total_risk_appTV, total_threat_apps, tab_here_tv;
    Thread mainthread, innerthread1;
    /**
     * getTotalInstalled is both the number of scan steps and the final count shown.
     * sizeInstalledApps is the worker thread's current index, which the UI runnable it posts
     * reads.
     */
    int getTotalInstalled,sizeInstalledApps;
    /**
     * Stays 0 when no trusted list is saved, so every collected app is stepped through.
     */
    int SizeIgnoreApps;

    LinearLayout adContainer;

    /**
     * Static, and replaced by a new list on each onCreate; the worker thread indexes into it.
     */
    public static ArrayList<ListInstalledAppModel> listInstalled;
    SharedPreference sharedPreference;
    ArrayList<AppTaskModel> listTrusted;

    Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.antivirus_main);
        new Admob_Native(this).Adaptive_Banner(findViewById(R.id.ban));

        context = this;

        cooler_circuit = findViewById(R.id.cooler_circuit);
        cooler_cpuboard = findViewById(R.id.cooler_cpuboard);
        cooler_thermometer = findViewById(R.id.cooler_thermometer);
        cooler_txtv = findViewById(R.id.cooler_txtv);
        lay1 = findViewById(R.id.coolerLay1);
        lay2 = findViewById(R.id.coolerLay2);
        lay3_m = findViewById(R.id.cooler_lay_mainAnim);

        cooler_move_lay = findViewById(R.id.cooler_move_lay);

        main_div = findViewById(R.id.main_div);
        scanning_done = findViewById(R.id.scanning_done);

        total_risk_appTV = findViewById(R.id.riskApps);

        pkg_name = findViewById(R.id.pkg_name);
        app_icon = findViewById(R.id.app_icon);
        blank_circle = findViewById(R.id.scanning_done_blank);

        total_threat_apps = findViewById(R.id.total_risk_apps_tv);
        riskAppImg = findViewById(R.id.riskAppsimg);
        tab_here_tv = findViewById(R.id.tab_here);


        listInstalled = new ArrayList<>();
        // Filled synchronously here, so the list is complete before the worker reads its size.
        initListInstalledApps(getApplicationContext(),listInstalled);

        // Only the slide on cooler_move_lay is started here, and its listener does nothing;
        // afterScanColpleteAnim clears that slide when the scan ends.
        animation_show();

        listTrusted = new ArrayList<>();
        sharedPreference = new SharedPreference();
        // getFavorites can replace the empty list with null, which the check below allows for.
        listTrusted = sharedPreference.getFavorites(getApplicationContext());

        if (listTrusted != null) {
            SizeIgnoreApps = listTrusted.size();
        }

        // Runs last so that SizeIgnoreApps is already set when the worker computes the step count.
        scanningAnimations();
    }


    public void animation_show() {
        Animation cooler_cpuboard_down_anim = AnimationUtils.loadAnimation(context, R.anim.cooler_top_down);
        Animation experiment = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cooler_temp_txt);
        cooler_move_lay.startAnimation(cooler_cpuboard_down_anim);
        cooler_cpuboard_down_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        experiment.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void scanningAnimations() {
         // The outer thread only creates and starts the inner one; all stepping happens on
         // innerthread1.
         mainthread = new Thread(() -> {
             innerthread1 = new Thread(() -> {

                 // Only the first entries of the list are visited, as many as its size minus the
                 // trusted count, whichever packages are trusted. For example, 40 collected and 3
                 // trusted gives 37 steps over indexes 0 to 36. Zero or fewer steps skips the loop
                 // and goes straight to completion.
                 getTotalInstalled = listInstalled.size() - SizeIgnoreApps;
                    // Checking isDestroyed on every step stops the worker soon after the activity
                    // goes away.
                    for (int i = 0; i <= getTotalInstalled - 1 && !isDestroyed(); i++) {
                        sizeInstalledApps = i;
                        // The runnable reads sizeInstalledApps when it runs, not when it is
                        // posted; the 500 ms sleep normally lets it run before the index moves on.
                        handler.post(() -> runOnUiThread(() -> {
                            // Counts from 1, so the last value shown is the number of steps.
                            total_risk_appTV.setText(String.valueOf(sizeInstalledApps + 1));
                            pkg_name.setText(listInstalled.get(sizeInstalledApps).getPkgName());
                            app_icon.setImageDrawable(listInstalled.get(sizeInstalledApps).getIcon());
                        }));
                        try {
                            // Sets the pace, so 37 steps take about 18.5 seconds. An interrupt is
                            // only logged and the loop goes on.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs once after the loop; the final 500 ms sleep keeps the last app on
                    // screen first. A destroyed screen gets no completion.
                    if (isDestroyed()) {
                        return;
                    }
                    // Completion touches views, so it is handed to the UI thread.
                    runOnUiThread(() -> {
                        afterScanColpleteAnim();
                    });
                });innerthread1.start();
             });mainthread.start();
    }


    /**
     * Swaps the scan views for the result circle and chains animations through their end
     * listeners. The order is fadein_sec, then to_middle on scanning_done, then from_middle on
     * blank_circle, then fadein_sec again on the tap text.
     */
    public void afterScanColpleteAnim() {
        Animation fadein_sec = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);
        Animation to_middle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.to_middle);
        final Animation from_middle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.from_middle);

        lay1.setVisibility(View.INVISIBLE);
        lay2.setVisibility(View.INVISIBLE);
        lay3_m.setVisibility(View.INVISIBLE);
        app_icon.setVisibility(View.GONE);
        pkg_name.setVisibility(View.GONE);
        scanning_done.setVisibility(View.VISIBLE);
        scanning_done.startAnimation(fadein_sec);
        cooler_txtv.setText("Scanning Done");
        // Stops the slide started by animation_show.
        cooler_move_lay.clearAnimation();
        fadein_sec.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // to_middle starts only once the fade-in has ended, which keeps the two steps in
                // order.
                scanning_done.startAnimation(to_middle);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        to_middle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    scanning_done.setVisibility(View.GONE);
                    // Cancels whatever animation the view still holds and zeroes its alpha so
                    // scanning_done stays hidden. Any exception in this step is logged and the
                    // rest of the step is skipped.
                    Animation ab = scanning_done.getAnimation();
                    ab.cancel();
                    scanning_done.clearAnimation();
                    scanning_done.setAlpha(0);
                    blank_circle.setVisibility(View.VISIBLE);
                    // blank_circle takes over from the hidden scanning_done for the second half of
                    // the transition.
                    blank_circle.startAnimation(from_middle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        from_middle.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {

                blank_circle.clearAnimation();
                from_middle.cancel();
                // Detaching the listener makes this handler a one-off for the from_middle
                // instance.
                from_middle.setAnimationListener(null);
                total_threat_apps.setVisibility(View.VISIBLE);
                // Same figure as the last counter value; 37 steps gives "37 Risk Apps Found".
                total_threat_apps.setText(getTotalInstalled + " Risk Apps Found");
                tab_here_tv.setText("TAP HERE");
                tab_here_tv.startAnimation(fadein_sec);
                // setAnimationListener replaces the earlier fadein_sec listener, so this run ends
                // here instead of starting to_middle again.
                fadein_sec.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The red background and the tap handling come only after the whole chain,
                        // so switchAct cannot fire mid-animation.
                        main_div.setBackgroundColor(getResources().getColor(R.color.red));
                        main_div.startAnimation(fadein_sec);
                        main_div.clearAnimation();
                        blank_circle.setOnClickListener(view -> {
                                switchAct();
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    public void switchAct() {
        Intent intent = new Intent(getApplicationContext(), AppTaskActivity.class);
        startActivity(intent);
        // finish removes the scan screen, so Back from the task screen does not return to it.
        finish();
    }
    // Collects non-system apps that request permissions, skipping "android" and the ignored package.
    public static void initListInstalledApps(Context context, ArrayList<ListInstalledAppModel> apps) {
        PackageManager pm = context.getPackageManager();
        // Lists every installed application; each package's permissions come from a second lookup
        // below.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo appInfo : packages) {
            ListInstalledAppModel app = new ListInstalledAppModel();

            String[] reqPermissions = null;
            try {
                // Asked with GET_PERMISSIONS so that requestedPermissions is filled; it is null
                // for a package that requests none.
                PackageInfo pInfo = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
                reqPermissions = pInfo.requestedPermissions;
                // A package is kept only if it requests some permission, is not the android
                // package, is not flagged FLAG_SYSTEM, and differs from the ignore_url string
                // resource. A missing applicationInfo counts as not system.
                if (pInfo.requestedPermissions != null && !pInfo.packageName.equals("android") &&
                        (pInfo.applicationInfo == null || (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                        && !pInfo.packageName.equals(context.getResources().getString(R.string.ignore_url))) {
                    app.setPkgName(appInfo.packageName);
                    app.setAppName(appInfo.loadLabel(context.getPackageManager()).toString());
                    // Stores the number of requested permissions, not the number granted.
                    app.setPermissionsTotal(reqPermissions.length);
                    app.setIcon(appInfo.loadIcon(context.getPackageManager()));
                    apps.add(app);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
