/*
 * Screen listing the trusted apps read from SharedPreference, shown through a RiskAdapter. The
 * list is read once in onCreate, so changes made elsewhere appear only when the activity is
 * created again.
 */
package jallavan.phonebooster.tools.app;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

/**
 * Lists the apps the user trusted in the app manager.
 */
public class TrustedAppsActivity extends AppCompatActivity {
    Toolbar toolbar;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusted_apps);
        toolbar = findViewById(R.id.trusted_toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        listView = findViewById(R.id.trusted_list);
        ArrayList<AppTaskModel> trusted = new SharedPreference().getFavorites(this);
        // getFavorites returns null when nothing was ever stored. An empty list is used instead so
        // the adapter always gets a list.
        if (trusted == null) {
            trusted = new ArrayList<>();
        }
        listView.setAdapter(new RiskAdapter(getApplicationContext(), trusted));
    }
}
