/*
 * ArrayAdapter over scanned apps. The adapter's count and each row's size come from listApps,
 * while each row's label is read from the parallel appNames list at the same index. Rows are
 * recycled through a ViewHolder kept in the row's tag.
 */
package jallavan.phonebooster.tools.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jallavan.phonebooster.tools.app.Models.InstalledAppModel;
import jallavan.phonebooster.tools.app.R;
import jallavan.phonebooster.tools.app.utils.Utils;

/**
 * Rows show each scanned app's name and its cache size.
 */
public class ScanningAdapter extends ArrayAdapter<InstalledAppModel> {

    private Context context;
    /**
     * This is the same list passed to super, so getCount follows its size.
     */
    private ArrayList<InstalledAppModel> listApps;
    /**
     * Must hold at least as many entries as listApps, or get(i) throws IndexOutOfBoundsException
     * for the extra rows.
     */
    private List<String> appNames;

    private class ViewHolder {
        TextView txtApp;
        TextView txtSize;
    }

    public ScanningAdapter(Context context, ArrayList<InstalledAppModel> arrayList, List<String> appNames) {
        super(context, R.layout.item_scanning, arrayList);
        this.context = context;
        this.listApps = arrayList;
        this.appNames = appNames;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The holder stored in its tag
        // spares findViewById calls on later reuse.
        if (view == null) {
            // attachToRoot is false because the ListView adds the row to itself.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_scanning, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtApp = view.findViewById(R.id.appName);
            viewHolder.txtSize = view.findViewById(R.id.cacheSize);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // appNames is filled in request order and listApps in callback order; one request is
        // outstanding at a time, so both orders are the same.
        viewHolder.txtApp.setText(this.appNames.get(i));
        // The size in bytes is formatted by Utils.humanReadableByteCount before display.
        viewHolder.txtSize.setText(Utils.humanReadableByteCount(this.listApps.get(i).getAppSize(), true));
        return view;
    }
}
