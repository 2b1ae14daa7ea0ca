/*
 * Hosts a two-page ViewPager inside a fragment and publishes the pager through a static field for
 * other classes to reach. Pages are created on demand by an anonymous FragmentPagerAdapter.
 */
package jallavan.phonebooster.tools.app.ActivitiesAndFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jallavan.phonebooster.tools.app.R;

/**
 * Pager fragment of MainActivity: page 0 is HomeFragment, page 1 AboutFragment.
 */
public class PagerMainActivity extends Fragment {

    /**
     * Static, so it points at the pager from the latest onCreateView and is replaced each time the
     * view is rebuilt.
     */
    public static ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pager_main, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // With this behavior, only the visible page is resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields AboutFragment.
                return position == 0 ? new HomeFragment() : new AboutFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        return view;
    }
}
