/*
 * Hosts the gift bag screen: a ViewPager with two pages, the claimable list and the user's own
 * bags, kept in step with a tab indicator. Tapping a bag in the claimable list reaches
 * onNextToGiftBagDetail, which builds a detail fragment with the id in its arguments and swaps it
 * into the account activity. When the detail page reports a back press, onBackClick restores the
 * title and refreshes both lists.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.EldaLio.module.BaseFragment;
import com.EldaLio.module.user.adapter.GiftBagFragmentAdapter;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.wight.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GiftBagFragment extends BaseFragment implements GiftBagDetailFragment.OnBackClickListener, ReceiveGiftBagFragment.OnNextToGiftBagDetailListener {
    private UnderlinePageIndicator mUnderlinePageIndicator;
    private ViewPager mViewPager;


    private GiftBagFragmentAdapter giftBagFragmentAdapter;
    /**
     * Page order is fixed by initFragment: index 0 is the claimable list and index 1 is my bags,
     * matching the tab titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ReceiveGiftBagFragment mReceiveGiftBagFragment;
    private MyGiftBagFragment mMyGiftBagFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "l_frg_gift_bag_k", "layout"),
                container, false);
        mUnderlinePageIndicator = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_frg_gift_bag_underLinePageIndicator", "id"));
        mViewPager = view.findViewById(ResourceUtil.getId(getActivity(), "k_frg_gift_bag_viewPager"));
        // initFragment uses mViewPager and mUnderlinePageIndicator, so it must run after both
        // lookups.
        initFragment();

        ((BaseAccountActivity) getActivity()).setTitleText("礼包");
        ((BaseAccountActivity) getActivity()).setBackVisible(false);
        return view;
    }

    private void initFragment() {
        mReceiveGiftBagFragment = new ReceiveGiftBagFragment();
        mReceiveGiftBagFragment.setOnNextToGiftBagDetailListener(this);

        mMyGiftBagFragment = new MyGiftBagFragment();

        // A recreated view starts a fresh page list, so the pager keeps its two pages.
        fragmentList.clear();
        fragmentList.add(mReceiveGiftBagFragment);
        fragmentList.add(mMyGiftBagFragment);
        giftBagFragmentAdapter = new GiftBagFragmentAdapter(((BaseAccountActivity) getActivity()).getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(giftBagFragmentAdapter);
        // Swipes reach this fragment through PageSelectedListener and tab taps through
        // TabsItemClickListener, so both inputs drive the same position.
        mViewPager.addOnPageChangeListener(new OnPagerChangeListener(new PageSelectedListener(this)));

        List<String> titles = new ArrayList<>();
        titles.add("领取礼包");
        titles.add("我的礼包");
        mUnderlinePageIndicator.setTabs(titles);
        // Starts on the first tab to match the ViewPager's default page 0.
        mUnderlinePageIndicator.setCurrentTab(0, true);

        mUnderlinePageIndicator.setOnTabsItemClickListener(new TabsItemClickListener(this));
    }

    /**
     * Package-private for the page and tab listeners; it moves the pager and the indicator
     * together so both show the same page.
     */
    final void setCurrentPosition(int position) {
        mViewPager.setCurrentItem(position);
        mUnderlinePageIndicator.setCurrentTab(position, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNextToGiftBagDetail(String giftBagId) {
        GiftBagDetailFragment giftBagDetailFragment = new GiftBagDetailFragment();
        giftBagDetailFragment.setOnBackClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putString(GiftBagDetailFragment.GIFT_BAG_ID, giftBagId);
        giftBagDetailFragment.setArguments(bundle);
        replaceFragmentToAccountActivity(giftBagDetailFragment, true);
        if (mReceiveGiftBagFragment != null) {
            // The claimable list is emptied while the detail page is open; onBackClick reloads it.
            mReceiveGiftBagFragment.clearListView();
        }
    }

    @Override
    public void onBackClick() {
        ((BaseAccountActivity) getActivity()).setTitleText("礼包");
        ((BaseAccountActivity) getActivity()).setBackVisible(false);
        if (mReceiveGiftBagFragment != null) {
            // Requests a fresh first page, then clears the rows already on screen.
            mReceiveGiftBagFragment.onDownPullRefresh();
            mReceiveGiftBagFragment.clearListView();
        }

        if (mMyGiftBagFragment != null) {
            // My bags also reloads from offset 0, so a bag claimed on the detail page can appear.
            mMyGiftBagFragment.onDownPullRefresh();
        }

    }
}
