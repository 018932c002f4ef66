/*
 * Passes the gift bag pager's page changes on to a PageSelectedListener.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.support.v4.view.ViewPager;

class OnPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PageSelectedListener listener;

    OnPagerChangeListener(PageSelectedListener pageSelectedListener) {
        listener = pageSelectedListener;
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
    }
}
