/*
 * Hosts the main screen: it starts ScreenOnOffService, loads a banner ad, asks for runtime
 * permissions and adds the pager fragment to main_container. The static isCoolingActivity flag
 * makes the next creation switch the pager to its second page. A back press opens a dialog with a
 * native ad that offers to rate the app or to leave through an interstitial ad leading to
 * ExitActivity. checkPermission is static but reads the static context field, so it works only
 * after onCreate has assigned that field.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import jallavan.phonebooster.tools.app.Admob.Admob_Interstitial;
import jallavan.phonebooster.tools.app.Admob.Admob_Native;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.ReceiversAndServices.ScreenOnOffService;

public class MainActivity extends AppCompatActivity {

    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 123;
    /**
     * Set to this activity in onCreate; checkPermission casts it to Activity.
     */
    public static Context context;
    /**
     * Package-visible and static so that it survives until the next creation; nothing in this
     * class sets it to true.
     */
    static boolean isCoolingActivity;
    boolean isfromback = false;
    private Dialog dialog1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // The service is started again on every creation of the activity.
        startService(new Intent(context, ScreenOnOffService.class));
        new Admob_Native(this).Adaptive_Banner(findViewById(R.id.ban));
        // Must follow the context assignment above, since checkPermission reads that field.
        checkPermission();
        PagerMainActivity firstDialog = new PagerMainActivity();
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, firstDialog).commit();
        // One-shot flag. It is cleared before switching the pager to page 1, so only the next
        // creation is affected. The fragment makes its pager only once the screen starts, so the
        // switch waits until the container is attached.
        if (isCoolingActivity) {
            isCoolingActivity = false;
            findViewById(R.id.main_container).post(() -> PagerMainActivity.viewPager.setCurrentItem(1));
        }

    }

    private void Admobintertial() {
        Intent i = new Intent(MainActivity.this, ExitActivity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only the first result is checked, and it is CAMERA in both request arrays. A grant shows
        // a toast, and a denial does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_CALENDAR) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Getting your Device Permissions", Toast.LENGTH_LONG).show());

            }
        }

    }

    /**
     * From Android 6.0, only the CAMERA permission decides the result: it returns true when the
     * permission is granted and false when a request was started, because the answer arrives later
     * in onRequestPermissionsResult. Below 6.0 it returns true straight away, since permissions
     * are granted at install time.
     */
    public static boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (result == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // The rationale dialog appears only when the system reports a rationale for both
                // CAMERA and WRITE_EXTERNAL_STORAGE. Otherwise the request is made directly.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)
                        && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("All Permission are Necessary to Avail void all the Features of application!!!");
                    builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.DELETE_CACHE_FILES,
                                        Manifest.permission.KILL_BACKGROUND_PROCESSES, Manifest.permission.CLEAR_APP_CACHE,
                                        Manifest.permission.GET_PACKAGE_SIZE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},

                                MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                    });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                    return false;
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.DELETE_CACHE_FILES,
                                    Manifest.permission.KILL_BACKGROUND_PROCESSES,
                                    Manifest.permission.DELETE_CACHE_FILES,
                                    Manifest.permission.GET_PACKAGE_SIZE,
                                    Manifest.permission.CLEAR_APP_CACHE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                    return false;
                }
            }


        } else {
            return true;
        }

    }


    @Override
    public void onBackPressed() {

        // Each back press builds a new dialog, which replaces the reference to the previous one.
        dialog1 = new Dialog(this, R.style.fulldialog);
        dialog1.setContentView(R.layout.back_dialog1);
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog1.setCancelable(true);
        new Admob_Native(this).Native_Ads(dialog1.findViewById(R.id.ban));
        TextView rate = dialog1.findViewById(R.id.rate);
        TextView lat = dialog1.findViewById(R.id.lat);
        dialog1.show();

        rate.setOnClickListener(v -> {

            funrateappp();
        });

        // Dismisses the dialog before the exit ad so that it doesn't stay over the next screen.
        lat.setOnClickListener(v -> {
            isfromback = true;
            if (dialog1.isShowing() && dialog1 != null) {
                dialog1.dismiss();
            }
            showAdmobInterstitial_exit();
        });


    }

    public void showAdmobInterstitial_exit() {
        new Admob_Interstitial(this).Show_With_Intent(new Intent(this, ExitActivity.class), true);
    }

    /**
     * Opens the app's store page through the market scheme. If no app handles that scheme, the
     * ActivityNotFoundException is caught and the store's web page opens instead.
     */
    private void funrateappp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


}
