/*
 * Feeds a ViewPager from two lists filled by addFrag, so page i shows the i-th fragment with the
 * i-th title.
 */
package io.successive.app.hushh.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages in the order of the addFrag calls, each with its title.
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept in step by addFrag, so both lists always have the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public CommonViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Call before the adapter is set, or call notifyDataSetChanged afterwards, since ViewPager
     * expects getCount to stay stable between notifications.
     */
    public void addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
