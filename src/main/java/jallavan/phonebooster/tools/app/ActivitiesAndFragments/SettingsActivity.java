/*
 * Shows six checkbox rows for app options and keeps each checkbox in step with a boolean in one
 * private SharedPreferences file. onCreate binds the rows and checkboxes, sets each checkbox from
 * its stored value (false when the key is missing), and makes a tap on a row flip that value. Four
 * instance toggles flip both the checkbox and the preference. The two static toggles, screenLock
 * and smartCharge, only flip the preference, and screenLock also starts or stops
 * ScreenOnOffService. Because they are static, other screens can call them with any Context, and
 * the row handlers here re-read the value afterwards to update their checkboxes.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.Constant.Constant;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.ReceiversAndServices.ScreenOnOffService;

public class SettingsActivity extends AppCompatActivity {
    RelativeLayout screen_lock_boost,show_result,scan_memory_cache,auto_clean_cache,screen_lock,smart_charge;
    /**
     * Static so the views can be reached without an instance; they are assigned in onCreate, so
     * the instance toggle methods below can only run after it.
     */
    public static AppCompatCheckBox screen_lock_boost_switch,show_result_switch,scan_memory_cache_switch,auto_clean_cache_switch,screen_lock_switch,smart_charge_switch;
    Context context;
    LinearLayout adContainer;
    /**
     * Shared by the instance toggles and the static ones; screenLock and smartCharge reassign it
     * from whatever Context they get, which opens the same file because the name and mode match.
     */
    public static SharedPreferences mainDb = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);
        context = this;
        Admob_Native admob_banner = new Admob_Native(this);
        admob_banner.Native_Banner(findViewById(R.id.ban));
        Toolbar toolbar = findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Settings");
        // The up arrow closes this screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //getting the main shared preference
        mainDb = getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);


        screen_lock_boost = findViewById(R.id.screenlock_boost_div);
        show_result = findViewById(R.id.show_result_div);
        scan_memory_cache = findViewById(R.id.scan_cache_div);
        auto_clean_cache = findViewById(R.id.auto_clean_cache_div);
        screen_lock = findViewById(R.id.screen_lock_Div);
        smart_charge = findViewById(R.id.smart_charge_div);

        screen_lock_boost_switch = findViewById(R.id.screenlock_boost_Switch);
        show_result_switch = findViewById(R.id.show_result_switch);
        scan_memory_cache_switch = findViewById(R.id.scan_cache_Switch);
        auto_clean_cache_switch = findViewById(R.id.auto_clean_cache_Switch);
        screen_lock_switch = findViewById(R.id.screen_lock_switch);
        smart_charge_switch = findViewById(R.id.smart_charge_switch);


        //screen lock boost
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, false)) {
            // Missing keys read as false, so on a first launch every checkbox starts cleared.
            screen_lock_boost_switch.setChecked(true);
        }
        else{
            screen_lock_boost_switch.setChecked(false);
        }

        // Taps go to the whole row, not the checkbox, and getScreenLockBoost flips both the
        // checkbox and the stored value, so the two cannot drift apart.
        screen_lock_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getScreenLockBoost();
            }
        });

        //show result
        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, false)) {
            show_result_switch.setChecked(true);
        }
        else{
            show_result_switch.setChecked(false);
        }

        show_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResult();
            }
        });

        //scan memory cache
        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, false)) {
            scan_memory_cache_switch.setChecked(true);
        }
        else{
            scan_memory_cache_switch.setChecked(false);
        }

        scan_memory_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanMemoryCache();
            }
        });

        //auto clean cache
        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, false)) {
            auto_clean_cache_switch.setChecked(true);
        }
        else{
            auto_clean_cache_switch.setChecked(false);
        }

        auto_clean_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoCleanCache();
            }
        });

        //screen lock
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false)) {
            screen_lock_switch.setChecked(true);
        }
        else{
            screen_lock_switch.setChecked(false);
        }

        screen_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // screenLock works only on the preference and the service, so the checkbox is
                // synced afterwards from the value it just wrote; apply() updates the in-memory
                // value at once, so this read already sees the new state.
                screenLock(getApplicationContext());
                screen_lock_switch.setChecked(mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false));
            }
        });

        //smart charge
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false)) {
            smart_charge_switch.setChecked(true);
        }
        else{
            smart_charge_switch.setChecked(false);
        }

        smart_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same re-read pattern as the screen lock row; smartCharge writes only the
                // preference.
                smartCharge(getApplicationContext());
                smart_charge_switch.setChecked(mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false));
            }
        });

    }

    /**
     * Reads the current value and writes its opposite: true gives an unchecked box and false
     * stored, while false or missing gives a checked box and true stored. apply() saves in the
     * background without blocking the click.
     */
    public void getScreenLockBoost(){
        if (mainDb.getBoolean(Constant.SCREEN_LOCK_BOOST, false)) {
            screen_lock_boost_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, false).apply();
        }
        else{
            screen_lock_boost_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCREEN_LOCK_BOOST, true).apply();
        }
    }

    /**
     * Same flip as getScreenLockBoost, applied to the show-result key and checkbox.
     */
    public void showResult() {
        if (mainDb.getBoolean(Constant.SHOW_RESULT_BOOST, false)) {
            show_result_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, false).apply();
        }
        else{
            show_result_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SHOW_RESULT_BOOST, true).apply();
        }
    }

    /**
     * Same flip as getScreenLockBoost, applied to the scan-memory-cache key and checkbox.
     */
    public void scanMemoryCache() {
        if (mainDb.getBoolean(Constant.SCAN_MEMORY_CACHE, false)) {
            scan_memory_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, false).apply();
        }
        else{
            scan_memory_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.SCAN_MEMORY_CACHE, true).apply();
        }
    }

    /**
     * Same flip as getScreenLockBoost, applied to the auto-clean-cache key and checkbox.
     */
    public void autoCleanCache() {
        if (mainDb.getBoolean(Constant.AUTO_CLEAN_CACHE, false)) {
            auto_clean_cache_switch.setChecked(false);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, false).apply();
        }
        else{
            auto_clean_cache_switch.setChecked(true);
            mainDb.edit().putBoolean(Constant.AUTO_CLEAN_CACHE, true).apply();
        }
    }

    /**
     * Static toggle usable from any screen: when the stored flag is true it stops
     * ScreenOnOffService and stores false, otherwise it starts the service and stores true. The
     * service call comes before the write, so the flag tracks the last start or stop request. It
     * does not touch the checkbox, so callers in this class re-read the flag themselves.
     */
    public static void screenLock(Context context) {
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        if (mainDb.getBoolean(Constant.ENABLE_SCREEN_LOCK, false)) {
            context.stopService(new Intent(context, ScreenOnOffService.class));
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, false).apply();
        }
        else{
            context.startService(new Intent(context, ScreenOnOffService.class));
            mainDb.edit().putBoolean(Constant.ENABLE_SCREEN_LOCK, true).apply();
        }
    }

    /**
     * Flips the smart-charge flag only and starts or stops nothing; SystemCacheActivity also calls
     * it from its card button.
     */
    public static void smartCharge(Context context) {
        mainDb = context.getSharedPreferences(Constant.MAIN_DB_PREFERENCE, Context.MODE_PRIVATE);
        if (mainDb.getBoolean(Constant.ENABLE_SMART_CHARGE, false)) {
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, false).apply();
        }
        else{
            mainDb.edit().putBoolean(Constant.ENABLE_SMART_CHARGE, true).apply();
        }
    }
}
