/*
 * List adapter that draws each app row with its icon, its label plus permission count, a risk
 * label and a trusted marker. It works on the caller's list itself: the constructor sorts that
 * list in place by app name, so the caller's positions match the rows. getView recycles rows
 * through a ViewHolder. It also tags the trusted icon green or grey, and the activity's long-press
 * handler reads that tag to decide whether to add or remove the favorite.
 */
package jallavan.phonebooster.tools.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import jallavan.phonebooster.tools.app.TinyDB.SharedPreference;

public class RiskAdapter extends ArrayAdapter<AppTaskModel> {

    private Context context;
    private ArrayList<AppTaskModel> listRiskApps;
    private SharedPreference sharedPreference = new SharedPreference();

    private class ViewHolder {
        TextView riskCal;
        ImageView ivIcon;
        TextView txtApp;
        ImageView trusted;

        private ViewHolder() {
        }
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int i) {
        return 0;
    }

    RiskAdapter(Context context, ArrayList<AppTaskModel> arrayList) {
        super(context, R.layout.item_app_task, arrayList);
        this.context = context;
        this.listRiskApps = arrayList;
        // String.compareTo is case-sensitive, so labels starting with capitals sort before
        // lowercase ones; for example, Zebra comes before apple.
        Collections.sort(arrayList, new Comparator<AppTaskModel>() {
            public int compare(AppTaskModel appTaskModel, AppTaskModel appTaskModel2) {
                return appTaskModel.getAppName().compareTo(appTaskModel2.getAppName());
            }
        });
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate;
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; recycled rows carry their
        // ViewHolder in the tag, which saves the view lookups.
        if (view == null) {
            inflate = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_app_task, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtApp = inflate.findViewById(R.id.appName);
            viewHolder.riskCal = inflate.findViewById(R.id.riskCalculate);
            viewHolder.ivIcon = inflate.findViewById(R.id.appIcon);
            viewHolder.trusted = inflate.findViewById(R.id.trustedIcon);
            inflate.setTag(viewHolder);
        } else {
            inflate = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        AppTaskModel item = getItem(i);
        try {
            // If the app was uninstalled since listing, this throws and the row shows the default
            // icon, not the one the recycled row last showed.
            viewHolder.ivIcon.setImageDrawable(this.context.getPackageManager().getApplicationIcon(item.pkgName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            viewHolder.ivIcon.setImageDrawable(this.context.getPackageManager().getDefaultActivityIcon());
        }
        // Row title; for example, label Notes with 9 permissions shows Notes (9).
        viewHolder.txtApp.setText(item.getAppName() + " (" + item.getPermissionsTotal() + ")");
        // Tiers by permission count: 0 to 6 is Low, 7 to 12 is Normal and above 12 is High; for
        // example, 13 shows High Risk in red.
        if (item.getPermissionsTotal() <= 6) {
            viewHolder.riskCal.setText("Low Risk");
            viewHolder.riskCal.setTextColor(this.context.getResources().getColor(R.color.arcColor));
        } else {
            if (item.getPermissionsTotal() > 6 && item.getPermissionsTotal() <= 12) {
                viewHolder.riskCal.setText("Normal Risk");
                viewHolder.riskCal.setTextColor(this.context.getResources().getColor(R.color.darktyellow));
            } else if (item.getPermissionsTotal() > 12) {
                viewHolder.riskCal.setText("High Risk");
                viewHolder.riskCal.setTextColor(Color.RED);
            }
        }
        // Both branches set the image and the tag, so a recycled row never keeps the previous
        // app's trusted state.
        if (checkFavoriteItem(item)) {
            viewHolder.trusted.setImageResource(R.drawable.trusted);
            viewHolder.trusted.setTag("green");
        } else {
            viewHolder.trusted.setImageResource(R.drawable.not_trusted);
            viewHolder.trusted.setTag("grey");
        }
        return inflate;
    }

    public int getCount() {
        return this.listRiskApps.size();
    }

    public AppTaskModel getItem(int i) {
        return this.listRiskApps.get(i);
    }

    /**
     * Reads the stored favorites on each call, once per row drawn, and matches on package name
     * ignoring case; a null list counts as no favorites.
     */
    private boolean checkFavoriteItem(AppTaskModel appTaskModel) {
        ArrayList<AppTaskModel> favorites = this.sharedPreference.getFavorites(getContext());
        if (favorites == null) {
            return false;
        }
        Iterator<AppTaskModel> it = favorites.iterator();
        while (it.hasNext()) {
            if (it.next().getPkgName().equalsIgnoreCase(appTaskModel.getPkgName())) {
                return true;
            }
        }
        return false;
    }
}
