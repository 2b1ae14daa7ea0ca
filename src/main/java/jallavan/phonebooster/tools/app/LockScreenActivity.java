/*
 * Shows a full-screen charging panel over the lock screen, driven by battery broadcasts. The
 * receiver built in batteryLevelUpdater is registered in onResume and unregistered in onPause.
 * Each broadcast works out the plugged state and percentage, then updates the three-stage charge
 * indicator, the battery picture and an estimated time-left text. From 99 to 100 percent, a stored
 * "trickle_start" flag and two one-minute timers run a ten-minute trickle countdown, posting back
 * to the UI thread through Handlers. A call-state listener closes the screen when a call rings or
 * goes off-hook, and is removed in onDestroy.
 */
package jallavan.phonebooster.tools.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.utils.Utils;

public class LockScreenActivity extends SwipeBackActivity {
    /**
     * Countdown for the trickle stage started by battery_level_charging; null means none is
     * running, and it is set back to null when the countdown ends.
     */
    Timer timer;
    /**
     * Second countdown owned by Trickle_Update, with the same null-means-idle rule as timer, so
     * the two never share a Timer.
     */
    Timer trickleTimer;
    BroadcastReceiver batteryChargeReceiver;
    IntentFilter batteryChargeFilter;
    /**
     * True when the last broadcast reported AC, USB or wireless power; read later by
     * battery_level_charging and passed to Battery_Lefts and Trickle_Update.
     */
    boolean bcharging;
    RelativeLayout on_charging_main_lay;
    TextView oncharging_swipetxt;
    TextView charge_timeleft;
    TextView charge_timeleft1;
    TextView charge_timeleft2;
    ImageView charge_battery_mask;
    ImageView charge_battery_mask1;
    ImageView charge_battery_mask2;
    ImageView arrow1;
    /**
     * Percentage from 0 to 100 from the last broadcast, or -1 when the level or scale extra was
     * missing.
     */
    int charge_level;
    TextView chargetxt;
    TextView dateText;
    SharedPreferences sharedPreferences;
    TextView charge_fast_txt;
    TextView charge_full_txt;
    TextView charge_trickle_txt;
    ImageView circle_charge1;
    ImageView circle_charge2;
    ImageView circle_charge3;
    ImageView circle_charge1_1;
    ImageView circle_charge2_1;
    ImageView circle_charge3_1;
    IntentFilter unpluggedFilter;
    /**
     * Ten minutes in milliseconds; both timer ticks lower it by one.
     */
    int time_trickle_left = 600000;
    /**
     * Last time-left text built by Battery_Lefts; kept between broadcasts, so a reading that
     * builds no new text shows the previous one again.
     */
    String timeleft_custom = "";
    /**
     * Registered in onCreate and unregistered in onDestroy with LISTEN_NONE, so the same instance
     * must be used for both calls.
     */
    StateListener stateListener = new StateListener();

    public LockScreenActivity() {

    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the window show above the keyguard and dismiss a non-secure one, so the panel
            // appears without unlocking first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            this.setContentView(R.layout.charging_overlay);
            setDragEdge(SwipeBackLayout.DragEdge.LEFT);
            on_charging_main_lay = this.findViewById(R.id.on_charging_main_lay);
            oncharging_swipetxt = this.findViewById(R.id.oncharging_swipetxt);
            charge_timeleft1 = this.findViewById(R.id.oncharge_timeleft1);
            charge_timeleft2 = this.findViewById(R.id.oncharge_timeleft2);
            charge_timeleft = this.findViewById(R.id.oncharge_timeleft);
            charge_battery_mask = this.findViewById(R.id.charge_battery_mask);
            charge_battery_mask1 = this.findViewById(R.id.charge_battery_mask1);
            charge_battery_mask2 = this.findViewById(R.id.charge_battery_mask2);
            arrow1 = this.findViewById(R.id.oncharging_arrow1);
            dateText = this.findViewById(R.id.onchargeing_date);
            dateText.setText(new SimpleDateFormat("MMM MM dd, yyyy").format(System.currentTimeMillis()));
            charge_fast_txt = this.findViewById(R.id.charge_fast_txt);
            charge_full_txt = this.findViewById(R.id.charge_full_txt);
            charge_trickle_txt = this.findViewById(R.id.charge_trickle_txt);
            circle_charge1 = this.findViewById(R.id.circle_charge1);
            circle_charge2 = this.findViewById(R.id.circle_charge2);
            circle_charge3 = this.findViewById(R.id.circle_charge3);
            circle_charge1_1 = this.findViewById(R.id.circle_charge1_1);
            circle_charge2_1 = this.findViewById(R.id.circle_charge2_1);
            circle_charge3_1 = this.findViewById(R.id.circle_charge3_1);
            charge_battery_mask = this.findViewById(R.id.charge_battery_mask);
            charge_battery_mask1 = this.findViewById(R.id.charge_battery_mask1);
            charge_battery_mask2 = this.findViewById(R.id.charge_battery_mask2);

            RelativeLayout smart_charge_main = findViewById(R.id.smart_charge_main);
            boolean on_charge_status1lay = false;
            sharedPreferences = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
            // The key defaults to true, so the smart charge panel shows unless it was stored as
            // false; otherwise its visibility is left as the layout sets it.
            on_charge_status1lay = sharedPreferences.getBoolean(Constant.ENABLE_SMART_CHARGE, true);
            if (on_charge_status1lay == true) {

                smart_charge_main.setVisibility(View.VISIBLE);
            }


            // A right swipe anywhere on the main layout is the way out of this screen, since back
            // is ignored.
            on_charging_main_lay.setOnTouchListener(new On_Swipe(LockScreenActivity.this) {
                public void onSwipeRight() {
                    LockScreenActivity.this.finish();
                }
            });
            // An intent with "kill" set to 1 closes the screen at once; finish() only schedules
            // the close, so the setup below still runs.
            if (this.getIntent() != null && this.getIntent().hasExtra("kill") && this.getIntent().getExtras().getInt("kill") == 1)
                this.finish();
            AnimationUtils.loadAnimation(this, R.anim.cooler_temp_txt);

            // The battery filter is used by onResume; ACTION_BATTERY_CHANGED is a sticky
            // broadcast, so registering it delivers the current state right away.
            batteryChargeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            unpluggedFilter = new IntentFilter(Intent.ACTION_POWER_DISCONNECTED);
            // The arrow image's drawable must be an AnimationDrawable; any other type throws here
            // and skips the rest of onCreate through the catch below.
            AnimationDrawable arrow = (AnimationDrawable) this.arrow1.getDrawable();
            arrow.start();
            // Only builds the receiver; it starts getting broadcasts once onResume registers it.
            this.batteryLevelUpdater();
            ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception ignored) {
            // Any setup failure is printed and the activity stays open with whatever was set up
            // before it.
            ignored.printStackTrace();
        }
    }

    public void onPause() {
        try {
            // Paired with the registration in onResume; an unregister with nothing registered
            // throws and is ignored.
            this.unregisterReceiver(this.batteryChargeReceiver);
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    public void onResume() {

        super.onResume();
        try {
            // Registering on every resume makes the sticky battery broadcast refresh the whole
            // screen each time it comes back to the front.
            this.registerReceiver(this.batteryChargeReceiver, this.batteryChargeFilter); //Registering when activity is resumed
        } catch (Exception ignored) {
        }

    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Left empty so the back key does not close the charging screen.
     */
    public void onBackPressed() {

    }

    /**
     * Reports volume, power, camera and home as handled so they do nothing here; every other key
     * returns false without reaching the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_POWER
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_CAMERA
                || keyCode == KeyEvent.KEYCODE_HOME
        ) {
            return true;
        }

        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Power and volume keys return false before super is called, so no view or onKeyDown sees
        // them; home returns true without dispatch; all other keys go through the normal dispatch.
        return !(event.getKeyCode() == KeyEvent.KEYCODE_POWER || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_HOME || super.dispatchKeyEvent(event));
    }

    public void onDestroy() {
        // Both Timers must be cancelled here, or their threads keep firing and posting view
        // updates after the activity is gone.
        super.onDestroy();
        ((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(stateListener, PhoneStateListener.LISTEN_NONE);
        if (timer != null) {
            timer.cancel();
        }
        if (trickleTimer != null) {
            trickleTimer.cancel();
        }
    }

    /**
     * Builds the receiver that drives the whole screen; onReceive runs on the main thread, which
     * is why the Handlers created further down post back to it.
     */
    private void batteryLevelUpdater() {
        this.batteryChargeReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { //Whenever battery state changes
                try {
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    // AC, USB and wireless are handled the same way: show and animate the charging
                    // mask and set the charging label.
                    switch (plugged) {
                        case BatteryManager.BATTERY_PLUGGED_AC:
                            charge_battery_mask2.setVisibility(View.VISIBLE);
                            Battery_Main_Anim_Start();
                            bcharging = true;
                            charge_timeleft.setText("Charging Left");
                            break;
                        case BatteryManager.BATTERY_PLUGGED_USB:
                            charge_battery_mask2.setVisibility(View.VISIBLE);
                            Battery_Main_Anim_Start();
                            bcharging = true;
                            charge_timeleft.setText("Charging Left");
                            break;
                        case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                            charge_battery_mask2.setVisibility(View.VISIBLE);
                            Battery_Main_Anim_Start();
                            bcharging = true;
                            charge_timeleft.setText("Charging Left");
                            break;
                        // Covers 0 (on battery) and -1 (extra missing): charging is cleared, the
                        // mask animation stops and the mask is hidden.
                        default:
                            bcharging = false;
                            charge_timeleft.setText("Time Left");
                            Battery_Main_Anim_Stop();
                            charge_battery_mask2.setVisibility(View.GONE);
                            break;

                    }

                    // Reset before each reading so a broadcast without a valid level or scale
                    // gives -1 rather than the last value; for example level 45, scale 100 gives
                    // 45.
                    charge_level = -1;
                    if (level >= 0 && scale > 0) {
                        charge_level = (level * 100) / scale;
                    }
                    int percentage = charge_level;
                    // Order matters: battery_level_charging reads charge_level and bcharging set
                    // above, and it runs before Trickle_Update, so both read the stored trickle
                    // flag before either timer clears it.
                    battery_level_charging();
                    Battery_Lefts(bcharging, percentage);
                    Battery_Update_Main(percentage);
                    // Trickle_Update runs only at exactly 100 percent, plugged in or not; its own
                    // branch for an unplugged battery shows the time-left texts again.
                    if (percentage == 100) {
                        Trickle_Update(bcharging);
                    }

                } catch (Exception ignored) {
                }
            }
        };
    }

    /**
     * Called on every charging broadcast; clearing first makes the zoom restart from the new
     * animation rather than stack on the old one.
     */
    public void Battery_Main_Anim_Start() {
        Animation animzoom = AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        charge_battery_mask2.clearAnimation();
        charge_battery_mask2.setAnimation(animzoom);
    }

    /**
     * Only clearAnimation has an effect; the loaded animation is not applied.
     */
    public void Battery_Main_Anim_Stop() {
        Animation animzoom = AnimationUtils.loadAnimation(this, R.anim.battery_widge_main);
        charge_battery_mask2.clearAnimation();
    }

    /**
     * Picks the battery picture in steps of ten percent; 91 to 99 share one image, 100 has its
     * own, and anything at or below 10, including -1, shows the lowest one. Values above 100 leave
     * the picture unchanged.
     */
    public void Battery_Update_Main(int s) {
        if (s <= 10) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_10_90deg));
        } else if (s <= 20 && s > 10) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_20_90deg));

        } else if (s <= 30 && s > 20) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_30_90deg));

        } else if (s <= 40 && s > 30) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_40_90deg));

        } else if (s <= 50 && s > 40) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_50_90deg));

        } else if (s <= 60 && s > 50) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_60_90deg));

        } else if (s <= 70 && s > 60) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_70_90deg));

        } else if (s <= 80 && s > 70) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_80_90deg));

        } else if (s <= 90 && s > 80) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_90_90deg));
        }  else if (s <= 99 && s > 90) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_95_90deg));
        } else if (s == 100) {
            charge_battery_mask1.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.batt_100_90deg));
        }
    }

    /**
     * Builds the time-left text into timeleft_custom and Utils.battery_left. Charging uses 1.5
     * minutes per missing percent; on battery, minutes come from the percentage and are then
     * adjusted for device settings. The text is shown in charge_timeleft1 and styled at the end.
     */
    public void Battery_Lefts(Boolean t, int p) {
        String Hours, Minutes;

        if (t == true) {
            if (p <= 99) {
                // Worked example: p = 40 gives 60 * 1.5 = 90 minutes, so hours 1 and minutes 30,
                // shown as "01h 30m". At p = 100 nothing is built and the previous text stays.
                double am = (100 - p) * 1.5;
                String minsInString = String.format(Locale.US, "%.0f", am);
                // Rounding to whole minutes through "%.0f" with Locale.US gives plain digits that
                // parseInt accepts.
                int mins = Integer.parseInt(minsInString);
                int hours = mins / 60; //since both are ints, you get an int
                int minutes = mins % 60;
                if (mins >= 60) {

                    Hours = String.valueOf(hours);
                    Minutes = String.valueOf(minutes);
                    if (Hours.length() == 1) {
                        Hours = "0" + Hours;
                    }
                    if (Minutes.length() == 1) {
                        Minutes = "0" + Minutes;
                    }
                    Utils.battery_left = Hours + "h " + Minutes + "m";
                    timeleft_custom = Hours + "h " + Minutes + "m";

                } else {
                    // Under an hour, estimates up to 50 minutes get 10 added and 51 to 59 stay as
                    // they are: p = 80 gives 30, shown as "00h 40m"; p = 62 gives 57, shown as
                    // "00h 57m".
                    if (Integer.valueOf(minsInString) <= 50) {
                        int mins_temp = Integer.valueOf(minsInString) + 10;
                        minsInString = String.valueOf(mins_temp);
                    }
                    Minutes = minsInString;
                    if (Minutes.length() == 1) {
                        Minutes = "0" + Minutes;
                    }
                    Utils.battery_left = "00h " + Minutes + "m";
                    timeleft_custom = "00h " + Minutes + "m";
                }

            }
        } else if (t == false) {
            // Base minutes on battery: 14 per percent above 20, 6.6 for 16 to 20, 7 for 11 to 15,
            // 3.8 for 6 to 10 and 3 for 5 or less; for example p = 50 starts at 700.
            double b = (p * 14);
            if (p <= 15 && p > 10) {
                b = (p * 7);
            } else if (p <= 20 && p > 15) {
                b = (p * 6.6);
            } else if (p <= 10 && p > 5) {
                b = (p * 3.8);
            } else if (p <= 5) {
                b = (p * 3);
            }

            // Each setting check below moves the estimate by an amount chosen from four bands: 6
            // to 10 percent, 5 or less, 11 to 20, and above 20. Most subtract; auto brightness
            // adds in every band, and airplane mode adds 150 above 20 percent.
            if (Battery_Left_Utils.AutoBrightnessCheck(LockScreenActivity.this) == (1)) {
                //Turn on Auto Brightness
                if (p <= 10 && p > 5) {
                    b = b + 2.5;
                } else if (p <= 5) {
                    b = b + 10;
                } else if (p <= 20 && p > 10) {
                    b = b + 50;
                } else {
                    b = b + 90;
                }
            }
            if (Battery_Left_Utils.WifiStatus(LockScreenActivity.this) == true) {
                //Turn off Wifi
                if (p <= 10 && p > 5) {
                    b = b - 3.5;
                } else if (p <= 5) {
                    b = b - .5;
                } else if (p <= 20 && p > 10) {
                    b = b - 4;
                } else {
                    b = b - 50;
                }
            }
            if (Battery_Left_Utils.BluetoothStatus().isEnabled()) {
                //Turn off Bluetooth
                if (p <= 10 && p > 5) {
                    b = b - 2.5;
                } else if (p <= 5) {
                    b = b - .5;
                } else if (p <= 20 && p > 10) {
                    b = b - 10;
                } else {
                    b = b - 30;
                }
            }
            if (Battery_Left_Utils.GPSStatus(LockScreenActivity.this).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //Turn off GPS
                if (p <= 10 && p > 5) {
                    b = b - 3.5;
                } else if (p <= 5) {
                    b = b - .5;
                } else if (p <= 20 && p > 10) {
                    b = b - 22;
                } else {
                    b = b - 107;
                }
            }
            if (Battery_Left_Utils.isMobileDataEnable(LockScreenActivity.this) == true) {
                //Turn on Mobile Data
                if (p <= 10 && p > 5) {
                    b = b - 2.5;
                } else if (p <= 5) {
                } else if (p <= 20 && p > 10) {
                    b = b - 32;
                } else {
                    b = b - 90;
                }
            }
            if (Battery_Left_Utils.AirPlaneModeStatus(LockScreenActivity.this) == true) {
                //Turn on Airplane Mode
                if (p <= 10 && p > 5) {
                    b = b - 2.5;
                } else if (p <= 5) {
                    b = b - .5;
                } else if (p <= 20 && p > 10) {
                    b = b - 4;
                } else {
                    b = b + 150;
                }
            }
            if (Battery_Left_Utils.SoundModeStatus(LockScreenActivity.this).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                //Ringer in normal mode
                if (p <= 10 && p > 5) {
                    b = b - 2;
                } else if (p <= 5) {
                    b = b - .5;
                } else if (p <= 20 && p > 10) {
                    b = b - 12;
                } else {
                    b = b - 37;
                }
            }

            // From 20 percent up, two drain amounts from Battery_Left_Utils are taken off as well.
            if (p >= 20) {
                b = b - Battery_Left_Utils.timedrain - Battery_Left_Utils.heavyapp;
            }

            // Between 10 and 19 percent the deduction is twice Battery_Left_Utils.counter instead.
            if (p >= 10 && p < 20) {
                b = b - (Battery_Left_Utils.counter * 2);
            }

            // Converts minutes to hours with two decimals; for example 390 minutes gives "6.50".
            String minsInString = String.format(Locale.US, "%.2f", b / 60);

            int hours = 0, minutes = 0;
            String original_str = null;
            Minutes = null;
            try {
                // parts[0] is read as hours and parts[1], hundredths of an hour, as minutes. If
                // parsing fails, hours and minutes stay 0.
                String[] parts = Battery_Left_Utils.size(minsInString);
                if (parts.length > 1) {
                    original_str = parts[0];
                    Minutes = parts[1];

                    // Hundredths of an hour become minutes: "50" gives 30, so 390 minutes shows as
                    // "06h 30m"; "05" gives 3.
                    minutes = Integer.parseInt(Minutes) * 60 / 100;
                    Minutes = String.valueOf(minutes);
                    hours = Integer.valueOf(original_str);
                } else {
                    original_str = parts[0];
                    Minutes = "00";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Converted from hundredths above, minutes stay below 60, so this carry does not run;
            // 11 and 67 show as "11h 40m".
            if (minutes >= 60 && minutes != 0) {

                try {
                    try {
                        int Remainingmin = minutes % 60;
                        int RemainingHours = hours + (minutes / 60);

                        String RemaingHour = String.valueOf(RemainingHours);
                        Log.e("RemainingHours", String.valueOf(RemainingHours));
                        String Remaingmin = String.valueOf(Remainingmin);
                        if (RemaingHour.length() == 1) {
                            RemaingHour = "0" + RemaingHour;

                        }
                        if (Remaingmin.length() == 1) {
                            Remaingmin = "0" + Remaingmin;

                        }
                        Log.e("RemainingMin", String.valueOf(Remainingmin));
                        Utils.battery_left = RemaingHour + "h " + Remaingmin + "m";
                        timeleft_custom = RemaingHour + "h " + Remaingmin + "m";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Both parts are padded to two digits; with no fraction part Minutes is already
                // "00" and the whole-hours text is used as it stands.
                if (original_str.length() == 1) {
                    original_str = "0" + original_str;

                }
                if (Minutes.length() == 1) {
                    Minutes = "0" + Minutes;

                }
                Utils.battery_left = original_str + "h " + Minutes + "m";
                timeleft_custom = original_str + "h " + Minutes + "m";
            }
        }

        // Runs on both paths, so the view always shows timeleft_custom, whether just built or kept
        // from before.
        charge_timeleft1.setText(timeleft_custom);
        Main_Style.Main_Time_Left1(this, charge_timeleft1);
    }

    /**
     * First stage, used up to 50 percent: only the first spinner rotates and the other two are
     * hidden.
     */
    public void rotate_circle1() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        circle_charge1.clearAnimation();
        circle_charge1.setAnimation(rotation);
        charge_fast_txt.setText("Fast Charge\nOngoing");
        circle_charge2.setVisibility(View.INVISIBLE);
        circle_charge3.setVisibility(View.INVISIBLE);
    }

    /**
     * Second stage, 51 to 99 percent: the second spinner rotates and the labels show fast charge
     * finished and full charge ongoing.
     */
    public void rotate_circle2() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        circle_charge2.clearAnimation();
        circle_charge2.setAnimation(rotation);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nOngoing");
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge3.setVisibility(View.INVISIBLE);
    }

    /**
     * Third stage at 100 percent while the trickle flag is set: the third spinner rotates and the
     * trickle label reads ongoing.
     */
    public void rotate_circle3() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        circle_charge3.clearAnimation();
        circle_charge3.setAnimation(rotation);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nOngoing");
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);

    }

    /**
     * Final state: all spinners hidden, every label says finished and all three rings are tinted
     * blue; the loaded rotation is not used.
     */
    public void rotate_circle4() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        charge_fast_txt.setText("Fast Charge\nFinished");
        charge_full_txt.setText("Full Charge\nFinished");
        charge_trickle_txt.setText("Trickle Charge\nFinished");
        circle_charge1_1.setColorFilter(getResources().getColor(R.color.blue));
        circle_charge2_1.setColorFilter(getResources().getColor(R.color.blue));
        circle_charge3_1.setColorFilter(getResources().getColor(R.color.blue));
        circle_charge3.setVisibility(View.INVISIBLE);
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);
    }

    /**
     * Unplugged state: animations cleared, spinners hidden, plain labels restored and ring tints
     * removed, so a later plug-in starts the stages from a clean look.
     */
    public void rotate_circle5() {
        Animation rotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        charge_fast_txt.setText("Fast Charge");
        charge_full_txt.setText("Full Charge");
        charge_trickle_txt.setText("Trickle Charge");
        circle_charge1.clearAnimation();
        circle_charge2.clearAnimation();
        circle_charge3.clearAnimation();
        circle_charge3.setVisibility(View.INVISIBLE);
        circle_charge1.setVisibility(View.INVISIBLE);
        circle_charge2.setVisibility(View.INVISIBLE);
        circle_charge1_1.setColorFilter(null);
        circle_charge2_1.setColorFilter(null);
        circle_charge3_1.setColorFilter(null);
    }


    /**
     * Chooses the charge stage from charge_level and bcharging on every broadcast, first showing
     * the time-left texts and hiding the finished text. A charge_level of -1 while charging falls
     * into the first stage.
     */
    public void battery_level_charging() {
        charge_timeleft.setVisibility(View.VISIBLE);
        charge_timeleft1.setVisibility(View.VISIBLE);
        charge_timeleft2.setVisibility(View.INVISIBLE);
        if (bcharging) {
            charge_timeleft.setText("Charging Left");
            // Stages: 50 or below is fast charge, 51 to 99 is full charge, and 100 is trickle or
            // finished depending on the stored flag.
            if (charge_level <= 50) {
                rotate_circle1();

            } else if (charge_level > 50 && charge_level <= 99) {
                rotate_circle2();
                circle_charge1_1.setColorFilter(getResources().getColor(R.color.pink_main));

                // Reaching 99 while plugged in stores the flag that lets 100 percent run the
                // trickle countdown instead of jumping to finished.
                if (charge_level == 99) {
                    Pref_DB db = new Pref_DB(getApplicationContext());
                    db.putBoolean("trickle_start", true);
                }
            } else if (charge_level == 100) {
                // A one-element array so the anonymous Runnable can change the count; it holds
                // elapsed milliseconds in steps of 60000.
                final int[] value = {0};
                final Pref_DB db = new Pref_DB(getApplicationContext());
                // Stored at 99 percent above. When it is set, the trickle stage runs on a timer;
                // when it is not, the finished state shows at once.
                final Boolean trickle_start = db.getBoolean("trickle_start");
                if(!bcharging){
                    return;
                }
                if (trickle_start) {
                    rotate_circle3();
                    circle_charge1_1.setColorFilter(getResources().getColor(R.color.pink_main));
                    circle_charge2_1.setColorFilter(getResources().getColor(R.color.pink_main));
                    // Created here on the main thread so the timer thread can post view changes
                    // back to it.
                    final Handler handler = new Handler();
                    // A countdown started by an earlier broadcast goes on; no second one starts.
                    if (timer != null) {
                        return;
                    }
                    timer = new Timer();
                    TimerTask doAsynchronousTask = new TimerTask() {

                        @Override
                        public void run() {
                            handler.post(new Runnable() {
                                public void run() {
                                    try {
                                        // Ticks 1 to 10 each add 60000 until value reaches 600000;
                                        // tick 11, about eleven minutes after start, finds it
                                        // equal and shows the finished state.
                                        if (value[0] != 600000) {
                                            value[0] += 60000;
                                            if (String.valueOf(time_trickle_left).length() == 1) {
                                                time_trickle_left = Integer.valueOf("0", time_trickle_left);
                                            }

                                            time_trickle_left--;

                                        } else {
                                            rotate_circle4();
                                            charge_timeleft.setVisibility(View.INVISIBLE);
                                            charge_timeleft1.setVisibility(View.INVISIBLE);
                                            charge_timeleft2.setVisibility(View.VISIBLE);

                                            // Clearing the flag means a later 100 percent
                                            // broadcast goes straight to finished; timer is set to
                                            // null so a new countdown can start again.
                                            if (timer != null) {
                                                db.putBoolean("trickle_start", false);
                                                timer.cancel();
                                                timer = null;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }


                            });


                        }

                    };
                    // First run after one minute, then every minute.
                    timer.schedule(doAsynchronousTask, 60000,
                            60000);
                } else {
                    // Without the flag, as when 100 percent is reached without a broadcast at 99,
                    // the finished state shows at once.
                    rotate_circle4();

                    charge_timeleft.setVisibility(View.INVISIBLE);
                    charge_timeleft1.setVisibility(View.INVISIBLE);
                    charge_timeleft2.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // Any unplugged broadcast resets the indicator, whatever the percentage.
            rotate_circle5();
        }

    }

    /**
     * At 100 percent, runs a second ten-minute countdown that writes the remaining minutes to
     * Utils.battery_left while redisplaying timeleft_custom, then hides the time-left texts.
     * Plugged in without the flag, it shows the finished text at once; unplugged, it shows the
     * time-left texts again.
     */
    public void Trickle_Update(final boolean t) {
        if (t) {
            final Pref_DB db = new Pref_DB(this);
            final boolean trickle_start = db.getBoolean("trickle_start");
            if (trickle_start) {
                final int[] value = {0};

                final Handler handler = new Handler();
                // Kept apart from battery_level_charging's timer. A countdown started by an
                // earlier broadcast goes on; no second one starts.
                if (trickleTimer != null) {
                    return;
                }
                // Scheduled like timer: first tick after one minute, then once a minute, ending on
                // tick 11 when the count reaches 600000.
                trickleTimer = new Timer();
                TimerTask doAsynchronousTask = new TimerTask() {

                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    if (value[0] != 600000) {
                                        value[0] += 60000;
                                        if (String.valueOf(time_trickle_left).length() == 1) {
                                            time_trickle_left = Integer.valueOf("0", time_trickle_left);
                                        }
                                        // After the first tick value is 60000, so this gives "00h
                                        // 9m"; minutes are not padded here.
                                        Utils.battery_left = "00h " + (600000 - value[0]) / 60000 + "m";
                                        charge_timeleft1.setText(timeleft_custom);
                                        Main_Style.Main_Time_Left1(LockScreenActivity.this, charge_timeleft1);
                                        time_trickle_left--;

                                    } else {
                                        charge_timeleft1.setVisibility(View.INVISIBLE);
                                        charge_timeleft.setVisibility(View.INVISIBLE);
                                        charge_timeleft2.setVisibility(View.VISIBLE);

                                        if (trickleTimer != null) {
                                            db.putBoolean("trickle_start", false);
                                            trickleTimer.cancel();
                                            trickleTimer = null;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };
                // Whichever of the two countdowns ends first writes false to the shared flag; the
                // other keeps its own Timer until it reaches its own end.
                trickleTimer.schedule(doAsynchronousTask, 60000,
                        60000);
            } else {
                // Flag already cleared: the finished text replaces both time-left texts right
                // away.
                charge_timeleft1.setVisibility(View.INVISIBLE);
                charge_timeleft.setVisibility(View.INVISIBLE);
                charge_timeleft2.setVisibility(View.VISIBLE);

            }
        } else{
            // At 100 percent on battery the time-left texts come back and the finished text is
            // hidden.
            charge_timeleft.setVisibility(View.VISIBLE);
            charge_timeleft1.setVisibility(View.VISIBLE);
            charge_timeleft2.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Inner class so it can finish the enclosing activity; registered for call-state changes only.
     */
    class StateListener extends PhoneStateListener {
        StateListener() {
        }

        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Ringing or off-hook closes the screen so the call UI is not covered; idle does
            // nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    LockScreenActivity.this.finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    LockScreenActivity.this.finish();
                    break;
            }
        }
    }
}
