package com.EldaLio.module.user.fragment.giftBag;

import static com.EldaLio.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.EldaLio.TestBackend;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.wight.UnderlinePageIndicator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftBagScreenTest {
    private BaseAccountActivity activity;

    @Before
    public void startScreen() throws Exception {
        TestBackend.start();
        Intent intent = new Intent().putExtra(BaseAccountActivity.UID, "10001");
        activity = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();
    }

    private <T extends View> T view(String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    private int rows(String listId) {
        ListView list = view(listId);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void opensOnClaimableBagsAndTabsFollowThePager() {
        await(() -> rows("k_frg_gift_bag_receiveGiftBag_listView") == 10);
        assertEquals("礼包", ((TextView) view("k_act_account_title")).getText().toString());
        UnderlinePageIndicator tabs = view("k_frg_gift_bag_underLinePageIndicator");
        assertEquals("领取礼包", ((TextView) tabs.getChildAt(0)).getText().toString());
        ViewPager pager = view("k_frg_gift_bag_viewPager");
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        await(() -> rows("k_frg_gift_bag_my_gift_bag_listView") == 1);
    }
}
