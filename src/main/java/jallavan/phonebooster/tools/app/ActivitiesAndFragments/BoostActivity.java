/*
 * Plays a timed rocket boost animation, starts a RAM clean at its end, and then reveals a result
 * screen with follow-up cards. onCreate loads the animations and posts five steps to one handler.
 * The last step calls Execute, which gathers the running process list before executeNext starts
 * SysRamCleanTask. From there, animation end listeners drive the rest: the tick mark bounces, then
 * moves up with the bottom panel, and when that move ends the cards appear and slide in through
 * imgStarAnim. The killed-process text is set after the clean finishes, and onDestroy drops any
 * step still waiting.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

import java.util.List;

import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.ProcessManager.ProcessManager;
import jallavan.phonebooster.tools.app.ProcessManager.SysRamCleanTask;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.callback.ICleanCallback;
import jallavan.phonebooster.tools.app.utils.CardViewPreferences;
import jallavan.phonebooster.tools.app.utils.Utils;

public class BoostActivity extends AppCompatActivity{
    Context context;
    TextView killed_tv;
    RelativeLayout cardViewLay, overlayMainDiv, mainDiv, completeMarkLay;
    CardView smartChargeCard, manageAppCard, boostCard, lockScreenCard;
    ImageView circleImg, rocketImg, completeMark, rotateImage;
    LinearLayout bottomTopLay;
    Button boostBtn, smartChargeBtn, screenLockBtn, manageAppBtn;
    Toolbar toolbar;
    Animation fadeInAnim, rippleAnim, bottomTopAnim, rotate_circle_anim, bottom_top_complete_anim, bounce_anim, zoom_out_anim, shakeAnim;

    /**
     * Every timed step and the final text update go through this one handler, which is what lets
     * onDestroy cancel them all.
     */
    Handler handler = new Handler();
    LinearLayout adContainer;
    long initialRam;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Reset here, then set in onBegin to capacity minus free RAM as Utils reports them.
        initialRam = 0;
        // This second call replaces activity_main, so every findViewById below resolves against
        // activity_boost.
        setContentView(R.layout.activity_boost);
        context = this;
        toolbar = findViewById(R.id.boost_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        new Admob_Native(this).Native_Banner(findViewById(R.id.ban));
        circleImg = findViewById(R.id.circle_img);
        rocketImg = findViewById(R.id.rocket_img);
        rotateImage = findViewById(R.id.rotateImage);
        completeMarkLay = findViewById(R.id.completeMarkLay);
        completeMark = findViewById(R.id.complete_mark);
        bottomTopLay = findViewById(R.id.bottomTopLay);
        mainDiv = findViewById(R.id.mainDiv);
        overlayMainDiv = findViewById(R.id.overlaymain_div);
        cardViewLay = findViewById(R.id.cardView_lay);
        killed_tv = findViewById(R.id.total_killed_process);
        smartChargeCard = findViewById(R.id.smart_charge_card);
        lockScreenCard = findViewById(R.id.screen_lock_card);
        manageAppCard = findViewById(R.id.manage_app_card);
        boostCard = findViewById(R.id.boost_card);
        smartChargeBtn = findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn = findViewById(R.id.enable_screen_lock_btn);
        boostBtn = findViewById(R.id.boost_btn);
        manageAppBtn = findViewById(R.id.manage_app_btn);

        // The boost card is hidden on this screen, though imgStarAnim still runs an animation on
        // it.
        boostCard.setVisibility(View.GONE);

        CardViewPreferences.getCardPreference(getApplicationContext(),lockScreenCard, smartChargeCard);

        manageAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),AppTaskActivity.class));
            }
        });

        smartChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SettingsActivity.smartCharge(getApplicationContext());
                // Once SettingsActivity.smartCharge has run, the card is hidden so the offer is
                // not shown again on this screen.
                smartChargeCard.setVisibility(View.GONE);
            }
        });
        screenLockBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SettingsActivity.screenLock(getApplicationContext());
                // Same pattern for the screen lock offer.
                lockScreenCard.setVisibility(View.GONE);
            }
        });
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        rippleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        zoom_out_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        rotate_circle_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_around_center_point);
        bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        circleImg.setVisibility(View.VISIBLE);
        rocketImg.setVisibility(View.VISIBLE);
        // Timeline from here: fade and rise at 0, rotate and shake at 1200 ms, circle zoom-out at
        // 3700 ms, rocket zoom-out at 5000 ms, and clean plus result screen at 6800 ms.
        circleImg.startAnimation(fadeInAnim);
        rocketImg.startAnimation(bottomTopAnim);
        //After sometime rotate the circle img.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                circleImg.startAnimation(rotate_circle_anim);
            }
        }, 1200);
        //After some time shake the rocket img.
        handler.postDelayed(new Runnable() {
            // Posted with the same 1200 ms delay as the rotation, so it runs right after it in
            // posting order.
            @Override public void run() {
                rocketImg.clearAnimation();rocketImg.startAnimation(shakeAnim);
            }
        }, 1200);
        //After some time zoom out the circle img.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                circleImg.clearAnimation();
                // Loaded afresh rather than reusing the instance from onCreate, so the circle and
                // the rocket each get their own Animation object.
                zoom_out_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
                circleImg.startAnimation(zoom_out_anim);
                // Hiding the view right after starting still lets the zoom-out draw, because a
                // parent draws a child that has an animation attached. Once the animation ends,
                // the view stays invisible.
                circleImg.setVisibility(View.INVISIBLE);
            }
        }, 3700);
        //After some time zoom out the rocket img.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                zoom_out_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
                rocketImg.clearAnimation();
                rocketImg.startAnimation(zoom_out_anim);
                rocketImg.setVisibility(View.INVISIBLE);
            }
        }, 5000);
        // Start the clean and show the result screen once the rocket is gone.
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The clean starts here, so the result screen's animations run while processes are
                // collected and cleaned.
                Execute();
                mainDiv.setVisibility(View.GONE);
                overlayMainDiv.setVisibility(View.VISIBLE);
                completeMarkLay.setVisibility(View.VISIBLE);
                completeMarkLay.startAnimation(bounce_anim);
                // Attached just after startAnimation; it still gets the end event because the
                // animation begins on a later frame.
                bounce_anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                    }
                    // Starts the tick-mark move, whose listener set in onCreate continues the
                    // chain, and brings in the bottom panel at the same time.
                    @Override public void onAnimationEnd(Animation animation) {
                        //After the bounce move the tick mark and show the bottom layout.
                        completeMarkLay.startAnimation(bottom_top_complete_anim);
                        bottomTopLay.setVisibility(View.VISIBLE);
                        // bottomTopAnim is the same instance the rocket used at the start; the
                        // rocket's copy was cleared when the shake began at 1200 ms.
                        bottomTopLay.startAnimation(bottomTopAnim);
                    }
                    @Override public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, 6800);
        // Registered now, long before the animation first runs in the 6800 ms step.
        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
            }
            @Override public void onAnimationEnd(Animation animation) {
                cardViewLay.setVisibility(View.VISIBLE);
                imgStarAnim();
            }
            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * Staggers the four cards in from the left. cnt runs from 1 to 4, giving start offsets of 500,
     * 1000, 1500 and 2000 ms for Ids[0] to Ids[3]. A new Animation is loaded for each card because
     * each needs its own offset.
     */
    public void imgStarAnim() {
        int[] Ids = new int[]{R.id.smart_charge_card, R.id.manage_app_card, R.id.boost_card, R.id.screen_lock_card};
        int cnt = 1;
        for(int i=0;i<4;i++) {
            Animation left_to_center = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            left_to_center.setStartOffset(cnt * 500);
            findViewById(Ids[cnt-1]).startAnimation(left_to_center);
            cnt++;
        }
    }
    public void Execute() {
        // Utils.getVersion picks the path. When it is true, Utils.kitkat_runningprocess runs on
        // the main thread and the clean follows at once; otherwise the running process list is
        // fetched in an AsyncTask first.
        if (Utils.getVersion()) {
            Utils.kitkat_runningprocess(getApplicationContext());
            executeNext();
        }
        else {
            @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, List<ProcessManager.Process>> clean = new AsyncTask<Void, Void, List<ProcessManager.Process>>() {
                @Override protected List<ProcessManager.Process> doInBackground(Void... voids) {
                    return ProcessManager.getRunningApps();
                }
                @Override protected void onPostExecute(List<ProcessManager.Process> pmanager) {
                    // Stored in Utils.pmanager before executeNext runs, since the clean's finish
                    // callback reads its size.
                    Utils.pmanager = pmanager;
                    executeNext();
                }
            };
            clean.execute();
        }
    }
    public void executeNext() {
        // Runs SysRamCleanTask with the app context. Its callbacks record used RAM at the start
        // and update the killed count after the task ends.
        new SysRamCleanTask(new ICleanCallback() {
            @Override public void onBegin() {
                // Records used RAM before cleaning, in the units Utils uses; a capacity of 4000
                // with 1500 free stores 2500.
                initialRam = Utils.RAM_Capacity(getApplicationContext()) - Utils.free_RAM(getApplicationContext());
            }
            @Override public void onProgress() {
            }
            @Override public void onFinish() {
                // Posted on the shared handler with a 1500 ms delay, so onDestroy also cancels it
                // if the screen closes first.
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Shows the size of the Utils.pmanager list, since onFinish receives no
                        // count from the clean task.
                        killed_tv.setText("Apps Killed: " + Utils.pmanager.size());
                    }
                }, 1500);
            }
        }, getApplicationContext()).execute();
    }
    @Override public void onResume() {
        super.onResume();
    }
    // Drops the timed steps still waiting, so none runs after the screen is gone.
    @Override public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
