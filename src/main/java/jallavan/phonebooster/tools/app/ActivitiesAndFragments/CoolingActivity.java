/*
 * Plays a timed CPU cooling animation, then shows follow-up action cards. onCreate picks a random
 * temperature deduction, wires the card buttons and fades the fan in. The end of the fade starts
 * the fan spin, a background colour change, the particles and a background thread that counts the
 * shown temperature down. When the count finishes, the fan zooms out and that animation's end
 * calls afterCoolingCompleteAnim. Its chained listeners end in imgStarAnim. The starting
 * temperature is read from the static HomeFragment.temp.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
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

import com.plattysoft.leonids.ParticleSystem;

import java.text.DecimalFormat;
import java.util.Random;

import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.AppTaskActivity;
import jallavan.phonebooster.tools.app.CustomProgressDialog;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.utils.CardViewPreferences;

public class CoolingActivity extends AppCompatActivity {

    /**
     * Possible deductions in degrees, indexed by a value from random.nextInt(5), so every index 0
     * to 4 is valid.
     */
    private int[] cooledCPUArray = {3, 4, 5, 6, 7};
    RelativeLayout main_div,cardViewLay,overlayMainDiv;
    ImageView fan_img, rotateShadow,completeMark;
    int rand;
    /**
     * Static, so it keeps the deduction chosen by the latest onCreate and can be read through the
     * class by other code.
     */
    public static int tempDuductValue;
    Animation rotate_anim, zoom_out,rotateAnim, shake_anim, bottom_top_complete_anim,shakeAnim;
    TextView cooling_tv, complete_mark_txt,total_cool;
    /**
     * Created with the no-argument constructor on the thread that builds the activity, so its
     * posts run on the UI thread.
     */
    Handler handler = new Handler();
    float tempreture;
    ParticleSystem particleSystem;
    RelativeLayout completeMarkLay, fan_div;
    private Random random = new Random();
    Toolbar toolbar;
    Context context;
    private CustomProgressDialog customProgressDialog;
   CardView smartChargeCard,lockScreenCard,manageAppCard,boostCard;
   Button smartChargeBtn,screenLockBtn,boostBtn,manageAppBtn;
    LinearLayout bottomTopLay;
    Animation bottomTopAnim;
    Animation bounce_anim;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooling);

        context = this;
        new Admob_Native(this).Native_Banner(findViewById(R.id.ban));
        // For example, rand 2 gives cooledCPUArray[2], a deduction of 5 degrees.
        rand = random.nextInt(5);
        tempDuductValue = cooledCPUArray[rand];
        toolbar = findViewById(R.id.boost_toolbar);

        toolbar.setNavigationOnClickListener(v -> finish());

        bottomTopLay=findViewById(R.id.bottomTopLay);
        cardViewLay=findViewById(R.id.cardView_lay);
        overlayMainDiv=findViewById(R.id.overlaymain_div);
        fan_div = findViewById(R.id.fan_div);
        main_div = findViewById(R.id.main_div);
        fan_img = findViewById(R.id.fan_img);
        rotateShadow = findViewById(R.id.rotateShadow);
        cooling_tv = findViewById(R.id.cooling_txt);
        completeMarkLay = findViewById(R.id.completeMarkLay);
        completeMark = findViewById(R.id.complete_mark);
        complete_mark_txt = findViewById(R.id.cool_complete_txt);
        total_cool = findViewById(R.id.total_killed_process);
        // Up to 50 particles of the cool2 drawable, each living 11000 ms.
        particleSystem = (new ParticleSystem(this, 50, R.drawable.cool2, 11000));
        tempreture = HomeFragment.temp;

        Animation fadeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_sec);



        // Made visible before the fade starts so that the fade-in can be seen.
        fan_div.setVisibility(View.VISIBLE);
        fan_div.startAnimation(fadeAnim);

        rotate_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        zoom_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fan_zoom_out);
        shake_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        bounce_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        bottom_top_complete_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop_comlete);
        bottomTopAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        smartChargeCard=findViewById(R.id.smart_charge_card);
        lockScreenCard=findViewById(R.id.screen_lock_card);
        manageAppCard=findViewById(R.id.manage_app_card);
        boostCard=findViewById(R.id.boost_card);

        smartChargeBtn=findViewById(R.id.enable_smart_charg_btn);
        screenLockBtn=findViewById(R.id.enable_screen_lock_btn);
        boostBtn=findViewById(R.id.boost_btn);
        manageAppBtn=findViewById(R.id.manage_app_btn);

        // Passes the lock-screen and smart-charge cards to CardViewPreferences before any click
        // can hide them.
        CardViewPreferences.getCardPreference(getApplicationContext(),lockScreenCard,smartChargeCard);

        manageAppBtn.setOnClickListener(view -> {
            showAD(new Intent(getApplicationContext(), AppTaskActivity.class));
        });

        // After enabling the feature through SettingsActivity, the card is hidden so it is not
        // offered again on this screen.
        smartChargeBtn.setOnClickListener(view -> {
            SettingsActivity.smartCharge(getApplicationContext());
            smartChargeCard.setVisibility(View.GONE);
        });

        screenLockBtn.setOnClickListener(view -> {
            SettingsActivity.screenLock(getApplicationContext());
            lockScreenCard.setVisibility(View.GONE);
        });

        boostBtn.setOnClickListener(view -> {
            showAD(new Intent(getApplicationContext(), BoostActivity.class));
        });

        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                rotate_anim.setFillAfter(true);
                fan_img.startAnimation(rotate_anim);
                // A separately loaded Animation lets the shadow rotate on its own timeline, 50 ms
                // behind the fan.
                handler.postDelayed(() -> {
                    rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
                    rotateAnim.setFillAfter(true);
                    rotateShadow.setVisibility(View.VISIBLE);
                    rotateShadow.startAnimation(rotateAnim);
                }, 50);

                TransitionDrawable transition;
                ColorDrawable[] color;
                // The background fades from red to the primary colour over the 7000 ms set below.
                color = new ColorDrawable[]{new ColorDrawable(getResources().getColor(R.color.red)), new ColorDrawable(getResources().getColor(R.color.primary))};
                transition = new TransitionDrawable(color);
                main_div.setBackground(transition);
                transition.startTransition(7000);
                // The particles start with a speed of 0 to 0.1 and an angle of 0. They accelerate
                // toward 90 degrees, which is downward, and are emitted from the emiter_top_left
                // view at 4 per second.
                particleSystem.setSpeedModuleAndAngleRange(0f, 0.1f, 0, 0).setRotationSpeed(144).setAcceleration(0.000017f, 90).emit(findViewById(R.id.emiter_top_left), 4);
                // Count the shown temperature down by the deducted amount, one degree every two seconds
                new Thread(() -> {
                    float temp = HomeFragment.temp;
                    // Counts whole degrees from the truncated temperature down to the unrounded
                    // target, inclusive, two seconds per step. With 40.5 and a deduction of 5 it
                    // shows 40 to 36 (five steps). With 40.0 it shows 40 to 35 (six steps). It
                    // stops once the screen is destroyed.
                    for (int i = (int) temp; i >= temp - tempDuductValue && !isDestroyed(); i--) {
                        int val = i;
                        // The worker thread cannot touch views, so each update is posted to the UI
                        // handler. Formatting an int gives a whole number, for example 36 becomes
                        // "36°C".
                        handler.post(() -> cooling_tv.setText(new DecimalFormat("##.#").format(val) + "\u00B0C"));
                        // If the sleep is interrupted, the stack trace is printed and the loop
                        // goes on to the next degree without the pause.
                        try {
                            Thread.sleep(2000);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs only after the whole countdown, so the fan stops when the last degree
                    // has been shown, and not on a destroyed screen.
                    if (isDestroyed()) {
                        return;
                    }
                    // Views are changed here, so this work is moved off the worker thread.
                    runOnUiThread(()->{

                        particleSystem.cancel();
                        fan_img.clearAnimation();
                        rotateShadow.clearAnimation();
                        rotateShadow.setVisibility(View.GONE);
                        fan_img.startAnimation(zoom_out);
                        // Set after startAnimation, which still works because the zoom ends on a
                        // later frame.
                        zoom_out.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The overlay takes the place of the cooling layout before the
                                // completion sequence begins.
                                main_div.setVisibility(View.GONE);
                                overlayMainDiv.setVisibility(View.VISIBLE);
                                afterCoolingCompleteAnim();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    });

                }).start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });



    }

    /**
     * Starts the given activity at once. Both the manage-app and boost buttons go through here.
     */
    private void showAD(Intent intent) {

        startActivity(intent);
    }

    /**
     * Shows the check mark with a bounce and shakes the "CPU is Cool Down" text. Listeners then
     * chain the next steps: bounce end, then slide-up, then the cards.
     */
    public void afterCoolingCompleteAnim() {

        completeMarkLay.setVisibility(View.VISIBLE);
        completeMarkLay.startAnimation(bounce_anim);
        complete_mark_txt.setText("CPU is Cool Down");
        complete_mark_txt.setVisibility(View.VISIBLE);
        complete_mark_txt.startAnimation(shake_anim);
        // The bounce ending hides the text, moves the mark up and slides in bottomTopLay.
        bounce_anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                complete_mark_txt.setVisibility(View.GONE);
                completeMarkLay.startAnimation(bottom_top_complete_anim);
                bottomTopLay.setVisibility(View.VISIBLE);
                bottomTopLay.startAnimation(bottomTopAnim);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        // This is the last step of the chain. It shows the card container, updates the summary
        // text and staggers the cards in.
        bottom_top_complete_anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardViewLay.setVisibility(View.VISIBLE);
                total_cool.setText("CPU Cooled");
                imgStarAnim();

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }


    /**
     * Each card gets its own animation instance so that start offsets do not interfere. With i
     * starting at 1 and a 500 ms step, smart charge starts after 500 ms, manage app after 1000,
     * boost after 1500 and screen lock after 2000. ANIMATED_VIEWS[i-1] is the same id as the
     * loop's id.
     */
    public void imgStarAnim() {

        final int[] ANIMATED_VIEWS = new int[]{
                R.id.smart_charge_card,
                R.id.manage_app_card,
                R.id.boost_card,
                R.id.screen_lock_card
        };
        int i=1;
        int delay = 500;
        for (int id : ANIMATED_VIEWS) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_center);
            animation.setStartOffset(i * delay);
            findViewById(ANIMATED_VIEWS[i-1]).startAnimation(animation);
            i++;
        }

    }
    /**
     * Only defers to the superclass. The cooling sequence is started from onCreate, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
