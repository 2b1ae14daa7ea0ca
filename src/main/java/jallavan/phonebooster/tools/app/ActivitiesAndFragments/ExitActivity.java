package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit screen. It shows nothing and ends the app's task at once.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
