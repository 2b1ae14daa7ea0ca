/*
 * Shows one installed app's details. The label, package name and permission count come from the
 * intent extras "appName", "pkgName" and "totalPermissions". The permission list is looked up
 * afresh from PackageManager by package name and shown one permission per line.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jallavan.phonebooster.tools.app.R;

/**
 * One app from the app manager: its label, package name, permission count and the permissions it
 * requests.
 */
public class AppDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView appName, pkgName, totalPermissions, permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        toolbar = findViewById(R.id.app_detail_toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        appName = findViewById(R.id.detail_app_name);
        pkgName = findViewById(R.id.detail_pkg_name);
        totalPermissions = findViewById(R.id.detail_total_permissions);
        permissions = findViewById(R.id.detail_permissions);

        String pkg = getIntent().getStringExtra("pkgName");
        appName.setText(getIntent().getStringExtra("appName"));
        pkgName.setText(pkg);
        // The count comes from the extra and defaults to 0 when the extra is absent. It is not
        // derived from the list read below, so the two can differ.
        totalPermissions.setText("Permissions: " + getIntent().getIntExtra("totalPermissions", 0));
        try {
            String[] requested = getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null for a package that requests no permissions, and the
            // permissions view then keeps its layout text.
            if (requested != null) {
                permissions.setText(TextUtils.join("\n", requested));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when no package with this name is installed, for example one removed after
            // the list was built. The trace is printed, and the screen keeps the extras-based
            // fields with an empty permission list.
            e.printStackTrace();
        }
    }
}
