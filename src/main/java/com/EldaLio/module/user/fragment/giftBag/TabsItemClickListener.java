/*
 * A tap on a tab of the gift bag screen moves its pager to that page.
 */
package com.EldaLio.module.user.fragment.giftBag;

import com.EldaLio.wight.UnderlinePageIndicator;

class TabsItemClickListener implements UnderlinePageIndicator.OnTabsItemClickListener {
    final GiftBagFragment fragment;

    TabsItemClickListener(GiftBagFragment giftBagFragment) {
        fragment = giftBagFragment;
    }

    @Override
    public void onTabsItemClick(int position) {
        fragment.setCurrentPosition(position);
    }
}
