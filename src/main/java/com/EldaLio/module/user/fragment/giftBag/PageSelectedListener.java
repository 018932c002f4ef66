/*
 * A swipe to another page of the gift bag screen moves its tabs along.
 */
package com.EldaLio.module.user.fragment.giftBag;

class PageSelectedListener {
    final GiftBagFragment fragment;

    PageSelectedListener(GiftBagFragment giftBagFragment) {
        fragment = giftBagFragment;
    }

    void onPageSelected(int position) {
        fragment.setCurrentPosition(position);
    }
}
