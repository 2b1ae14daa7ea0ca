/*
 * Plays the launch sequence: it starts the Google Mobile Ads and Facebook SDKs, then chains three
 * animations so the app name fades in, then the description, then the start button slides up. Each
 * animation's end listener starts the next one. The button's click listener is attached only in
 * the last step, so the button has no handler before it appears. A tap hands an Intent for
 * MainActivity to the interstitial helper.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import jallavan.phonebooster.tools.app.Admob.Admob_Interstitial;
import jallavan.phonebooster.tools.app.Admob.Admob_Key;
import jallavan.phonebooster.tools.app.R;

public class SplashScreen extends  AppCompatActivity {

    ImageView appIcon;
    TextView appname;
    TextView appDesc;
    Button btnStart;
    Context context;
    LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        // The completion callback is empty, so nothing here waits for the ads SDK before the
        // animations start.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The application id is set before sdkInitialize so that initialization picks it up.
        FacebookSdk.setApplicationId(Admob_Key.FACEBOOK_APP_ID);
        FacebookSdk.sdkInitialize(this);
        AdSettings.addTestDevice("0ffe0dd5-fc35-4acd-ad57-f4f1d2afc58c");

        appIcon = findViewById(R.id.appiconMain);
        appname = findViewById(R.id.apname);
        appDesc = findViewById(R.id.splash_desc);
        btnStart = findViewById(R.id.btnStart);

        Animation animAlphaName = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        // Loaded as a separate instance even though it uses the same resource as the name
        // animation, because each instance carries its own listener; sharing one would let the
        // second setAnimationListener call replace the first.
        Animation animAlphaDesc= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        Animation animButton = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottomtop);

        appname.setVisibility(View.VISIBLE);
        appname.startAnimation(animAlphaName);

        // The listener is attached right after startAnimation; this still works because animation
        // callbacks fire on later frames, not inside startAnimation.
        animAlphaName.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                appDesc.setVisibility(View.VISIBLE);
                appDesc.startAnimation(animAlphaDesc);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animAlphaDesc.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnStart.setVisibility(View.VISIBLE);
                btnStart.startAnimation(animButton);

                btnStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new helper is built on each tap, so repeated taps each create their
                        // own instance.
                        Admob_Interstitial admob_interstitial = new Admob_Interstitial(SplashScreen.this);
                        admob_interstitial.Show_With_Intent(new Intent(SplashScreen.this, MainActivity.class), true);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * These lifecycle overrides only call through to the superclass and add no behaviour.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
