/*
 * Lists installed non-system apps that request permissions, each with its permission count, a risk
 * label and a trusted marker drawn by RiskAdapter. onCreate sets up the toolbar and the native ad
 * banner. initViews then fills riskAppsAll through initList and hands that same list to the
 * adapter, which sorts it in place by name, so click positions index the sorted list. A tap opens
 * AppDetailActivity with the row's data, and a long press toggles the app in the trusted favorites
 * stored by SharedPreference. The floating button shows help, and the menu item opens
 * TrustedAppsActivity.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;

import java.util.ArrayList;

import jallavan.phonebooster.tools.app.ActivitiesAndFragments.AppDetailActivity;
import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

public class AppTaskActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener {


    Context context;
    private CustomProgressDialog customProgressDialog;
    RiskAdapter adapter;
    ArrayList<AppTaskModel> riskAppsAll;
    String[] requestedPermissions;
    ListView listView;
    Toolbar toolbar;
    AppTaskModel model;
    FloatingActionButton fab;
    SharedPreference sharedPreference;

    /**
     * sharedPreference and riskAppsAll are created before initViews, because initList appends to
     * the list and the long-press handler uses the preferences.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_task);
        context = this;
        toolbar = findViewById(R.id.apptask_toolbar);
        setSupportActionBar(toolbar);
        Admob_Native Admob_native = new Admob_Native(this);
        Admob_native.Native_Banner(findViewById(R.id.ban));
        toolbar.setNavigationOnClickListener(view -> finish());
        this.sharedPreference = new SharedPreference();
        this.riskAppsAll = new ArrayList<>();
        initViews();
    }


    /**
     * Runs on the main thread, making one getPackageInfo call per installed app to read its
     * requested permissions. A new model is built on each pass but is appended only when the
     * filter passes, so apps requesting no permissions never appear. If a package vanishes between
     * the two lookups, the NameNotFoundException is logged and that app is skipped.
     */
    private void initList() {
        PackageManager packageManager = getPackageManager();

        for (ApplicationInfo appInfo : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            this.model = new AppTaskModel();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS);
                this.requestedPermissions = packageInfo.requestedPermissions;
                // skip the platform package, system apps and the ignored package
                if (packageInfo.requestedPermissions != null && !packageInfo.packageName.equals("android") && (packageInfo.applicationInfo == null || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && !packageInfo.packageName.equals(getResources().getString(R.string.ignore_url))) {
                    if (this.requestedPermissions != null) {
                        this.model.setPkgName(appInfo.packageName);
                        this.model.setAppName(appInfo.loadLabel(getPackageManager()).toString());
                        // Counts every requested permission entry, granted or not; for example, 9
                        // entries give 9, which RiskAdapter labels Normal Risk.
                        this.model.setPermissionsTotal(this.requestedPermissions.length);
                    }
                    this.riskAppsAll.add(this.model);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void showAD(Intent intent) {
        context.startActivity(intent);
    }

    private void initViews() {
        // Must run before the adapter is built, since RiskAdapter sorts the list only in its
        // constructor.
        initList();
        this.listView = findViewById(R.id.recycle);
        this.listView.setOnItemLongClickListener(this);
        this.adapter = new RiskAdapter(getApplicationContext(), this.riskAppsAll);
        SwingLeftInAnimationAdapter swingLeftInAnimationAdapter = new SwingLeftInAnimationAdapter(this.adapter);
        swingLeftInAnimationAdapter.setAbsListView(this.listView);
        // The swing-in animation starts after an initial 500 ms delay.
        swingLeftInAnimationAdapter.getViewAnimator().setInitialDelayMillis(500);
        this.listView.setAdapter(swingLeftInAnimationAdapter);
        this.adapter.notifyDataSetChanged();

        // Position i indexes riskAppsAll directly, which lines up with the rows because the
        // adapter shows that same sorted list. AppDetailActivity receives the label, package and
        // count under appName, pkgName and totalPermissions.
        this.listView.setOnItemClickListener((adapterView, view, i, j) -> {
            Intent intent = new Intent(AppTaskActivity.this, AppDetailActivity.class);
            intent.putExtra("appName", AppTaskActivity.this.riskAppsAll.get(i).getAppName());
            intent.putExtra("pkgName", AppTaskActivity.this.riskAppsAll.get(i).getPkgName());
            intent.putExtra("totalPermissions", AppTaskActivity.this.riskAppsAll.get(i).getPermissionsTotal());
            AppTaskActivity.this.showAD(intent);
        });
        this.fab = findViewById(R.id.fabAppList);
        // The dialog can be closed only with OK, since setCancelable(false) disables the back
        // press and outside touches.
        this.fab.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppTaskActivity.this);
            builder.setTitle(R.string.quick_help_title);
            builder.setMessage(R.string.quick_help_msg);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.cancel());
            builder.create().show();
        });
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trusted, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, TrustedAppsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Uses the tag RiskAdapter set on the trustedIcon view: grey means not yet trusted, so the app
     * is added and the row turns green; any other tag removes it and turns the row grey. Icon and
     * tag change here directly, so the row updates without refreshing the adapter. Returning true
     * consumes the long press so the tap handler does not also run.
     */
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        ImageView imageView = view.findViewById(R.id.trustedIcon);
        if (imageView.getTag().toString().equalsIgnoreCase("grey")) {
            this.sharedPreference.addFavorite(this, this.riskAppsAll.get(i));
            Toast.makeText(getApplicationContext(), "Added To Favorite", Toast.LENGTH_SHORT).show();
            imageView.setTag("green");
            imageView.setImageResource(R.drawable.trusted);
        } else {
            this.sharedPreference.removeFavorite(this, this.riskAppsAll.get(i));
            imageView.setTag("grey");
            imageView.setImageResource(R.drawable.not_trusted);
            Toast.makeText(getApplicationContext(), "Deleted From Trusted", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
