/*
 * Runs the cache-clean result screen: while a set of image animations plays, a background thread
 * shows installed app icons two at a time, then the screen swaps to a completion mark, a
 * cleaned-size message and four feature cards. Control passes through a chain. onCreate fills
 * lisInstalled and starts the threads, the inner thread posts icon updates every 1.8 s and finally
 * posts the overlay animation, and the overlay's end calls bottomTopDiv. bottomTopDiv's listeners
 * reveal the bottom panel and, 300 ms after the mark finishes moving, the message and imgStarAnim.
 * The size shown is whatever CacheScanningActivity.packageSize holds at that moment.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.Models.ListInstalledAppModel;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.utils.CardViewPreferences;
import jallavan.phonebooster.tools.app.utils.Utils;

public class SystemCacheActivity extends AppCompatActivity {
    /**
     * Filled synchronously in onCreate before the threads start, then read from both the worker
     * thread and the UI thread with no further changes in this class.
     */
    ArrayList<ListInstalledAppModel> lisInstalled;
    Toolbar toolbar;
    RelativeLayout mainDiv,overlayTop,overlaymain_div;
    LinearLayout layout_bottomTop,adContainer;
    Context context;
    RelativeLayout completeMarkLay;
    Animation bounce_anim,bottom_top_anim,bottom_top_complete_anim;
    Thread main_thread;
    Handler handler;
    Thread innerThread;
    public ImageView first_left,first_right,second_left,second_right,third_left,third_right,app_icon_left,app_icon_right;
    TextView cache_clean_msg;
    RelativeLayout cardView_lay;
    CardView smartChargeCard,lockScreenCard,manageAppCard,boostCard;
    Button smartChargeBtn, screenLockBtn,boostBtn,manageAppBtn;

    /**
     * Created during activity construction on the UI thread, so Runnables posted to it from the
     * worker thread run on the UI thread, where views may be changed.
     */
    Handler mainHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_cache);
        context = this;
        handler = new Handler();
        lisInstalled = new ArrayList<>();
        toolbar = findViewById(R.id.cache_clean_toolbar);
        // The navigation icon closes the screen; the toolbar itself is made visible only together
        // with the final message at the end of the chain.
        toolbar.setNavigationOnClickListener(view -> finish());
        // Must run before main_thread starts, since the icon loop reads the list size to decide
        // how many passes to make.
        AntiVirusMainActivity.initListInstalledApps(getApplicationContext(), lisInstalled);
        mainDiv = findViewById(R.id.main_div);
        overlaymain_div = findViewById(R.id.overlaymain_div);
        overlayTop = findViewById(R.id.overlayTop);
        layout_bottomTop = findViewById(R.id.bottomTopLay);
        cache_clean_msg = findViewById(R.id.total_cache_cleaned);

        Animation anim_top_left_to_center = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_left_to_center);
        Animation anim_top_right_to_center = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_right_to_center);
        Animation anim_center_to_bottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.center_to_bottom);
        Animation second_right_to_bottom_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_right_to_bottom);
        Animation second_left_to_bottom_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_left_to_bottom);
        Animation third_left_to_bottom_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.third_left_to_bottom);
        Animation pulse_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        Animation left_to_bottom_App_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_bootom_app);
        Animation right_to_bottom_App_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_bottom_app);
        Animation top_bottom_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.topbottom);

        bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        bottom_top_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);
        // The pulse and the six drop animations start together; they are cleared and cancelled
        // only once the icon loop has ended.
        mainDiv.startAnimation(pulse_anim);
        first_left = findViewById(R.id.first_left);
        second_left = findViewById(R.id.second_left);
        third_left = findViewById(R.id.third_left);
        first_left.startAnimation(anim_top_left_to_center);
        first_right = findViewById(R.id.first_right);
        second_right = findViewById(R.id.second_right);
        third_right = findViewById(R.id.third_right);
        completeMarkLay = findViewById(R.id.completeMarkLay);
        first_right.startAnimation(anim_top_right_to_center);
        second_left.startAnimation(second_left_to_bottom_anim);
        third_left.startAnimation(third_left_to_bottom_anim);
        second_right.startAnimation(second_right_to_bottom_anim);
        third_right.startAnimation(anim_center_to_bottom);
        app_icon_left = findViewById(R.id.app_icon_left);
        app_icon_right = findViewById(R.id.app_icon_right);
        cardView_lay = findViewById(R.id.cardView_lay);

        smartChargeCard = findViewById(R.id.smart_charge_card);
        lockScreenCard = findViewById(R.id.screen_lock_card);
        manageAppCard = findViewById(R.id.manage_app_card);
        boostCard = findViewById(R.id.boost_card);
        smartChargeBtn = findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn = findViewById(R.id.enable_screen_lock_btn);
        boostBtn = findViewById(R.id.boost_btn);
        manageAppBtn = findViewById(R.id.manage_app_btn);

        CardViewPreferences.getCardPreference(getApplicationContext(), lockScreenCard, smartChargeCard);

        manageAppBtn.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), AppTaskActivity.class));
        });

        // SettingsActivity.smartCharge flips the stored flag rather than setting it; the card is
        // then hidden so it cannot be pressed a second time on this screen.
        smartChargeBtn.setOnClickListener(v -> {
            SettingsActivity.smartCharge(getApplicationContext());
            smartChargeCard.setVisibility(View.GONE);
        });

        // screenLock also starts or stops ScreenOnOffService depending on the stored flag, before
        // the card is hidden.
        screenLockBtn.setOnClickListener(v -> {
            SettingsActivity.screenLock(getApplicationContext());
            lockScreenCard.setVisibility(View.GONE);
        });

        boostBtn.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), BoostActivity.class));
        });

        // main_thread only creates and starts innerThread and then ends; all the timing work
        // happens in innerThread.
        main_thread = new Thread(() -> {
            //Inner Thread Class
            innerThread = new Thread(() -> {
                // show two installed app icons at a time while the scan animation runs
                for (int i = 0; i  <= (lisInstalled.size() / 2) && !isDestroyed(); i++) {
                    // The loop runs size/2 + 1 passes of 1.8 s each: 40 apps give 21 passes, about
                    // 37.8 s. With 5 apps, i is 0..2 and the posted indices are (0,1), (2,3) and
                    // (4,5). An empty list still makes one pass. i is copied into a final local
                    // for the lambda. The loop stops once the screen is destroyed.
                    int index = i;
                    mainHandler.post(() -> {
                        try {
                            // For an odd count the last pass fails at index*2+1 after the left
                            // icon is already set (5 apps give get(5)); for an even count the
                            // extra pass fails at once (4 apps give get(4)). Either way the
                            // exception is caught and the right icon keeps its previous image.
                            app_icon_left.setImageDrawable(lisInstalled.get(index * 2).getIcon());
                            app_icon_left.startAnimation(left_to_bottom_App_anim);
                            app_icon_right.setImageDrawable(lisInstalled.get(index * 2 + 1).getIcon());
                            app_icon_right.startAnimation(right_to_bottom_App_anim);
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    try {
                        // The 1.8 s sleep sets the pace of the icon changes; an interrupt only
                        // prints the stack trace, and the loop goes on.
                        Thread.sleep(1800);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Views may only change on the UI thread, so the finish step is posted there after
                // the loop, unless the screen is gone.
                if (isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    // The overlay slides in while every running animation is cleared from its view
                    // and cancelled, so nothing keeps moving underneath it; mainDiv is then
                    // removed from the layout.
                    overlayTop.startAnimation(top_bottom_anim);
                    overlayTop.setVisibility(View.VISIBLE);
                    mainDiv.clearAnimation();
                    first_left.clearAnimation();
                    second_left.clearAnimation();
                    third_left.clearAnimation();
                    first_right.clearAnimation();
                    second_right.clearAnimation();
                    third_right.clearAnimation();
                    app_icon_right.clearAnimation();
                    app_icon_left.clearAnimation();
                    pulse_anim.cancel();
                    anim_top_left_to_center.cancel();
                    anim_top_right_to_center.cancel();
                    anim_center_to_bottom.cancel();
                    left_to_bottom_App_anim.cancel();
                    right_to_bottom_App_anim.cancel();
                    second_right_to_bottom_anim.cancel();
                    third_left_to_bottom_anim.cancel();
                    second_left_to_bottom_anim.cancel();
                    mainDiv.setVisibility(View.GONE);
                    // Attached after startAnimation within the same UI runnable, which is early
                    // enough because the end callback fires on a later frame.
                    top_bottom_anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // When the overlay finishes, the result area and completion mark
                            // replace it, and the mark's bounce starts before bottomTopDiv
                            // attaches its listener, which is in time for the same reason.
                            overlayTop.setVisibility(View.GONE);
                            overlaymain_div.setVisibility(View.VISIBLE);
                            completeMarkLay.setVisibility(View.VISIBLE);
                            completeMarkLay.startAnimation(bounce_anim);
                            bottomTopDiv();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                });//UI update
            });
            innerThread.start();
        });
        main_thread.start();
    }

    /**
     * Wires the second half of the chain onto bounce_anim. When the bounce ends, the bottom panel
     * slides up and the mark moves with bottom_top_complete_anim, and when that ends the final
     * reveal is posted to mainHandler with a 300 ms delay. It must be called no later than the
     * bounce's end; attaching the listener after the bounce had finished would leave the chain
     * stopped there.
     */
    public void bottomTopDiv() {
        bounce_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_bottomTop.setVisibility(View.VISIBLE);
                layout_bottomTop.startAnimation(bottom_top_anim);
                completeMarkLay.startAnimation(bottom_top_complete_anim);
                bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mainHandler.postDelayed(() -> {
                            toolbar.setVisibility(View.VISIBLE);
                            cache_clean_msg.setVisibility(View.VISIBLE);
                            // humanReadableByteCount formats the byte total with its flag argument
                            // set to true, and the newline puts the size and the label on separate
                            // lines.
                            cache_clean_msg.setText(Utils.humanReadableByteCount(CacheScanningActivity.packageSize, true) + "\n" + "Cache Cleaned");
                            cardView_lay.setVisibility(View.VISIBLE);
                            imgStarAnim();
                        }, 300);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * Starts the same left_to_center animation on each of the four cards with growing start
     * offsets: next runs from 1 to 4, giving 500, 1000, 1500 and 2000 ms for smart charge, manage
     * app, boost and screen lock in that order. A fresh Animation is loaded per card because each
     * one needs its own offset.
     */
    public void imgStarAnim() {
        int[] views = {R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        int next = 1;
        for (int i = 0; i < 4; i++) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            anim.setStartOffset(next * 500);
            findViewById(views[next - 1]).startAnimation(anim);
            next++;
        }
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
