/*
 * Shows a home dashboard with three animated circular gauges for storage use, RAM use and battery
 * temperature, plus tiles that open the app's tool screens. Each gauge is filled by its own
 * background thread, which counts up to the target value and posts one step to the main thread
 * every 50 ms through the shared handler. The junk, boost and cooler tiles pass through an
 * interstitial ad. Each opens its working screen unless the same tile was used within the last
 * minute, in which case it opens the completed screen. These taps are timed by timestamps kept in
 * the "duration" preferences. The battery receiver is registered in onCreateView and onResume and
 * unregistered in onStop and onDestroy.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

import jallavan.phonebooster.tools.app.Admob.Admob_Interstitial;
import jallavan.phonebooster.tools.app.Animation.ProgressWheel;
import jallavan.phonebooster.tools.app.CustomProgressDialog;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.activities.main.SplashActivity;
import jallavan.phonebooster.tools.app.utils.Utils;

public class HomeFragment extends Fragment {

    /**
     * Battery temperature in degrees Celsius from the latest broadcast; static, so every instance
     * of this fragment shares it.
     */
    static float temp;
    private ProgressWheel storageProgress, ramProgress, cpuProgress;
    private Handler handler;
    private TextView storage_txt, ram_txt, cpu_txt, tempText, storagePer, ramPer;
    private SharedPreferences preferences;
    private DecimalFormat format;
    private Activity activity;
    private String tempValue;
    /**
     * usedMemInPercentage is written and read by the storage thread; tem holds the temperature
     * after the cooling deduction.
     */
    private float usedMemInPercentage, tem;
    /**
     * Written on the main thread inside the receiver's posts; min is the number of milliseconds
     * since the last cooling tap. The tile methods use local variables of the same names instead.
     */
    private long min, milisecnd, currentmilisecond;
    /**
     * Set just before the completed screen is opened for a repeated tap; nothing in this class
     * clears these flags.
     */
    static boolean FLAG_CACHE;
    static boolean FLAG_BOOST, FLAG_COOL, FLAG_WIFI;
    private CustomProgressDialog customProgressDialog;

    /**
     * The handler binds to the looper of the thread that builds the fragment, and every gauge
     * update relies on that being the main thread.
     */
    public HomeFragment() {
        // "##.#" keeps at most one decimal, so 36.5 prints as "36.5" and 30.0 prints as "30".
        format = new DecimalFormat("##.#");
        this.handler = new Handler();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        // An exception here leaves the later views unbound; their updates then throw inside the
        // posted runnables, where they are caught.
        try {

            activity = getActivity();


            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            RelativeLayout junkLay = view.findViewById(R.id.junkFileLay);
            RelativeLayout wifiLay = view.findViewById(R.id.wifiLay);
            RelativeLayout boosterLay = view.findViewById(R.id.boosterLay);
            RelativeLayout scannerLay = view.findViewById(R.id.scannerLay);
            RelativeLayout coolerLay = view.findViewById(R.id.coolerLay);
            tempText = view.findViewById(R.id.tempText);
            storagePer = view.findViewById(R.id.storagePer);
            ramPer = view.findViewById(R.id.ramPer);
            // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered right
            // away. It arrives on the main thread after this method has bound the gauge views
            // below.
            activity.registerReceiver(this.batteryTempReceiver, ifilter);
            // These threads start before the gauge views are looked up. That works because they
            // touch views only through handler posts, which run after this method returns.
            getStogare();
            getRamUsage();


            preferences = activity.getSharedPreferences("duration", Context.MODE_PRIVATE);
            // From Android 8.0 the wifi tile replaces the junk tile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wifiLay.setVisibility(View.VISIBLE);
                junkLay.setVisibility(View.GONE);
            } else {
                wifiLay.setVisibility(View.GONE);
                junkLay.setVisibility(View.VISIBLE);
            }

            junkLay.setOnClickListener(v -> {

                junkProcess();
            });

            wifiLay.setOnClickListener(v -> {
                wiFiProcess();
            });


            boosterLay.setOnClickListener(v -> {

                boostProcess();
            });

            // The scanner has no cooldown and always opens the antivirus screen behind the ad.
            scannerLay.setOnClickListener(v -> {
                new Admob_Interstitial(getActivity()).Show_With_Intent(new Intent(getContext(), AntiVirusMainActivity.class), false);


            });

            coolerLay.setOnClickListener(v -> {

                coolerProcess();

            });

            storageProgress =  view.findViewById(R.id.progressBar_storage);
            ramProgress =  view.findViewById(R.id.progressBar_ram);
            cpuProgress =  view.findViewById(R.id.progressBar_cpu);
            storage_txt =  view.findViewById(R.id.text_storage);
            ram_txt =  view.findViewById(R.id.text_ram);
            cpu_txt =  view.findViewById(R.id.text_cpu);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void showAD(Intent intent) {


        new Admob_Interstitial(getActivity()).Show_With_Intent(intent, false);


    }

    /**
     * The wifi tile routes through the ad to SplashActivity.
     */
    private void wiFiProcess() {

         new Admob_Interstitial(getActivity()).Show_With_Intent(new Intent(getActivity(), SplashActivity.class), false);

    }

    /**
     * Uses a 60,000 ms cooldown. With a last tap at 1,000,000 and now 1,030,000, 1,060,000 is not
     * below 1,030,000, so the completed screen opens. The stored default of 0 lets the first tap
     * through, and only the scanning branch saves a new time, so repeated taps inside the window
     * don't extend it.
     */
    private void junkProcess() {

        long milisecnd = preferences.getLong("click_time_cache", 0);
        long currentmilisecond = System.currentTimeMillis();
        if (milisecnd + 60000 < currentmilisecond) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("click_time_cache", currentmilisecond);
            editor.apply();

            Intent intent = new Intent(activity, CacheScanningActivity.class);
            showAD(intent);


        } else {
            FLAG_CACHE = true;
            Intent intent = new Intent(activity, CompletedActivity.class);
            showAD(intent);
        }
    }

    /**
     * Same one-minute cooldown as the junk tile, keyed on "click_time_boost".
     */
    private void boostProcess() {

        long milisecnd = preferences.getLong("click_time_boost", 0);
        long currentmilisecond = System.currentTimeMillis();
        if (milisecnd + 60000 < currentmilisecond) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("click_time_boost", currentmilisecond);
            editor.apply();

            Intent intent = new Intent(activity, BoostActivity.class);
            showAD(intent);

        } else {
            FLAG_BOOST = true;
            Intent intent = new Intent(activity, CompletedActivity.class);
            showAD(intent);
        }
    }

    /**
     * Same one-minute cooldown, keyed on "click_time_cool". The receiver also reads this timestamp
     * to decide whether to show the cooled temperature.
     */
    private void coolerProcess() {

        long milisecnd = preferences.getLong("click_time_cool", 0);
        long currentmilisecond = System.currentTimeMillis();
        if (milisecnd + 60000 < currentmilisecond) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("click_time_cool", currentmilisecond);
            editor.apply();

            Intent intent = new Intent(activity, CoolingActivity.class);
            showAD(intent);

        } else {
            FLAG_COOL = true;
            Intent intent = new Intent(activity, CompletedActivity.class);
            showAD(intent);
        }
    }

    private BroadcastReceiver batteryTempReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree, so 365 becomes 36.5. A missing extra
            // gives 0, and the loop then posts a single step.
            temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
            new Thread(() -> {
                // Posts one step per whole degree: for 36.5, i runs from 0 to 36, which is 37
                // posts over about 1.85 s. Each broadcast starts its own thread, so a broadcast
                // that arrives mid-animation runs a second count alongside the first.
                for (int i = 0; i <= (int) temp; i++) {
                    final long j = i;
                    handler.post(() -> {
                        try {                                                       // here it is used to convert simple number into percentage
                            cpuProgress.setProgress((int) (j * 3.6));                       //by dividing by 100 then multiplying by 360

                            tempValue = new DecimalFormat("##.#").format(temp) + "C";

                            cpuProgress.setRimColor(getResources().getColor(R.color.icons));
                            // The cooling timestamp is re-read on every step so that min tracks
                            // the current time.
                            milisecnd = preferences.getLong("click_time_cool", 0);
                            currentmilisecond = System.currentTimeMillis();
                            min = currentmilisecond - milisecnd;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // For 120,000 ms after the last cooling run, the shown value is the
                            // temperature minus CoolingActivity's deduction. For example, 38.0
                            // less 2.5 shows "35.5C".
                            if (min < 120 * 1000) {
                                tem = (temp - CoolingActivity.tempDuductValue);
                                cpu_txt.setText(format.format(tem) + "C");
                                tempText.setText(format.format(tem));
                            } else {

                                cpu_txt.setText(tempValue);
                                tempText.setText(format.format(temp));
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    });
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }).start();
        }
    };


    /**
     * Parses total and available internal storage as integers and animates the used share. A value
     * that does not parse throws out of the thread before any step is posted.
     */
    private void getStogare() {

        new Thread(() -> {
            int total, avail, used;
            total = Integer.parseInt(DeviceInfoActivity.getTotalInternalMemorySize());
            avail = Integer.parseInt(DeviceInfoActivity.getAvailableInternalMemorySize());
            used = total - avail;
            // A used value of zero or less falls back to showing 80%.
            if (used <= 0) usedMemInPercentage = 80;
            else
                usedMemInPercentage = used * 100 / Integer.parseInt(DeviceInfoActivity.getTotalInternalMemorySize());

            for (int i = 0; i <= usedMemInPercentage; i++) {
                final long j = i;
                handler.post(() -> {
                    try {
                        storageProgress.setProgress((int) (j * 3.6));

                        int text = (int) j;

                        storagePer.setText(text + "");

                        // Shows the used amount at this step; at j = 62 with total 64 this is 3968
                        // / 100 = 39, displayed as "39GB/64GB".
                        storage_txt.setText((j * total / 100) + "GB" + '/' + DeviceInfoActivity.getTotalInternalMemorySize() + "GB");

                        storageProgress.setRimColor(getResources().getColor(R.color.icons));


                    } catch (Exception e) {
                        e.getMessage();
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Gets the RAM usage percentage once on the background thread, then counts the gauge up to it.
     * The total RAM label is re-set on every step.
     */
    private void getRamUsage() {

        new Thread(() -> {
            long usedRamInPercentage = Utils.ramUsagePercentage(getContext());

            for (int j = 0; j <= usedRamInPercentage; j++) {
                final long k = j;
                handler.post(() -> {
                    try {
                        ramProgress.setProgress((int) (k * 3.6));

                        ramPer.setText(k + "");
                        ram_txt.setText(DeviceInfoActivity.getTotalRAM());
                        ramProgress.setRimColor(getResources().getColor(R.color.icons));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Catches any exception, because onStop may already have unregistered the receiver, and
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.activity.unregisterReceiver(this.batteryTempReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the registration in onResume so that no broadcasts arrive while the fragment is
     * stopped.
     */
    public void onStop() {
        super.onStop();
        try {
            this.activity.unregisterReceiver(this.batteryTempReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The sticky battery intent is delivered again here, so the temperature animation restarts
     * each time the screen returns.
     */
    public void onResume() {
        super.onResume();
        this.activity.registerReceiver(this.batteryTempReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

}
