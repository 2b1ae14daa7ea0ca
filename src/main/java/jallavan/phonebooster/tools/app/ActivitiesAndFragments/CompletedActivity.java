/*
 * Shows the end screen for a finished task. It shows an ad banner and plays a zoom animation on
 * the image. When the zoom ends, it checks HomeFragment's static flags in a fixed order (cache,
 * boost, cool, WiFi), sets the title and text for the first flag that is set and clears only that
 * flag. The text is then shown with a shake animation.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.R;

public class CompletedActivity extends AppCompatActivity {
    LinearLayout adContainer;
    TextView complete_text;
    ImageView complteImg;
    Context context;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        this.context = this;
        ViewGroup viewGroup = findViewById(R.id.ban);
        Admob_Native admob_banner = new Admob_Native(this);
        admob_banner.Native_Banner(viewGroup);
        this.toolbar = findViewById(R.id.completed_toolbar);
        this.complteImg = findViewById(R.id.completed_img);
        this.complete_text = findViewById(R.id.completed_txt);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompletedActivity.this.finish();
            }
        });
        // Both animations are loaded once here and reused by the listener below.
        final Animation zoomAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_activity);
        final Animation shake_anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        this.complteImg.setVisibility(View.VISIBLE);
        this.complteImg.startAnimation(zoomAnim);
        // The listener is attached right after startAnimation in the same main-thread call; the
        // animation only runs on a later frame, so the end callback is still delivered.
        zoomAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animationEnd) {
                // Only the first true flag is cleared. If FLAG_CACHE and FLAG_COOL are both set,
                // the cache text shows and FLAG_COOL stays set for the next visit.
                if (HomeFragment.FLAG_CACHE) {
                    CompletedActivity.this.toolbar.setTitle("Cache Cleaner");
                    CompletedActivity.this.complete_text.setText("Cache Already Cleared");
                    HomeFragment.FLAG_CACHE = false;
                } else if (HomeFragment.FLAG_BOOST) {
                    CompletedActivity.this.toolbar.setTitle("Boost Ram");
                    CompletedActivity.this.complete_text.setText("Already Boosted");
                    HomeFragment.FLAG_BOOST = false;
                } else if (HomeFragment.FLAG_COOL) {
                    CompletedActivity.this.toolbar.setTitle("Cool Down");
                    CompletedActivity.this.complete_text.setText("Already Cooled");
                    HomeFragment.FLAG_COOL = false;
                } else if (HomeFragment.FLAG_WIFI) {
                    CompletedActivity.this.toolbar.setTitle("WiFi Booster");
                    CompletedActivity.this.complete_text.setText("Already WiFi Boosted");
                    HomeFragment.FLAG_WIFI = false;
                }
                // Runs even when no flag was set, which shows the text as the layout defines it.
                CompletedActivity.this.complete_text.setVisibility(View.VISIBLE);
                CompletedActivity.this.complete_text.startAnimation(shake_anim);
            }
        });
    }
}
