/*
 * Builds the about screen from about_fragment and wires four rows. One goes to SettingsActivity
 * through the interstitial helper, one opens a Play Store developer page, one opens this app's own
 * store listing, and one offers share text through a chooser.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import jallavan.phonebooster.tools.app.Admob.Admob_Interstitial;
import jallavan.phonebooster.tools.app.Glob;
import jallavan.phonebooster.tools.app.R;

public class AboutFragment extends Fragment {
    LinearLayout adContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.about_fragment, container, false);
        RelativeLayout settingsDiv = view.findViewById(R.id.settings_div);
        RelativeLayout shareDiv = view.findViewById(R.id.share_div);
        RelativeLayout shareApp = view.findViewById(R.id.shareapp);
        RelativeLayout moreApp = view.findViewById(R.id.moreapp);
        settingsDiv.setOnClickListener(v -> goToNext());

        moreApp.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
            // The view intent is launched only when parsing the constant gave something other than
            // Uri.EMPTY.
            if (!uri.equals(Uri.EMPTY)) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        shareDiv.setOnClickListener(v -> {
            // The link is built from the running package name, so the row opens the store page of
            // whichever build is installed.
            String shareApp1 = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareApp1)));
        });
        shareApp.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The package name is appended directly to Glob.sharestring, so any separator has to
            // come at the end of that string.
            intent.putExtra(Intent.EXTRA_TEXT, Glob.sharestring + getActivity().getPackageName());
            intent.setType("text/plain");
            // createChooser always shows the app picker with this title, instead of going to a
            // remembered default.
            startActivity(Intent.createChooser(intent, "Share Using"));
        });
        return view;
    }

    private void goToNext() {
        // Settings opens through Admob_Interstitial.Show_With_Intent, which is handed the ready
        // intent, rather than through a direct startActivity.
        new Admob_Interstitial(getActivity()).Show_With_Intent(new Intent(getContext(), SettingsActivity.class), false);
    }

}
