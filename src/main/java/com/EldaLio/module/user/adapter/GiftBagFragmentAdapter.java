/*
 * The gift bag screen's pages, in the order of the list it is given.
 */
package com.EldaLio.module.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GiftBagFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public GiftBagFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
