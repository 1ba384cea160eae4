/*
 * Feeds a pager with a fixed tab count and given titles, creating a BatteryNew fragment for page 0
 * and a Charging fragment for every other page.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[];
    int NumbOfTabs;

    /**
     * Titles must hold at least mNumbOfTabs entries, or getPageTitle goes out of bounds.
     */
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs)
    {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call; only index 0 differs, so any count above 2
        // repeats Charging.
        if(position == 0) {

            return new BatteryNew();

        } else {
            return new Charging();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

    @Override
    public int getCount() {
        return  NumbOfTabs;
    }
}
