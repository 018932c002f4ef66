/*
 * Starts TestBackend, builds BaseAccountActivity under Robolectric with the uid extra, then prints
 * the gift bag screen as text. It waits until the receive page has rows or its no-data view shows,
 * gives the my-bags page up to a second more, and then prints the title, each tab and both pages.
 * Every view is found by resource name through ResourceUtil.
 */
package com.EldaLio;

import static com.EldaLio.TestBackend.await;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.util.ResourceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): the backend stand-in, then BaseAccountActivity under Robolectric for the uid
 * given as -Duid, printing what the gift bag screen shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGiftBagScreen {
    private static final String[] RECEIVE = {"领取礼包", "k_frg_gift_bag_receiveGiftBag_listView", "k_frg_gift_bag_receiveGiftBag_noData"};
    private static final String[] MINE = {"我的礼包", "k_frg_gift_bag_my_gift_bag_listView", "k_frg_my_gift_bag_receiveGiftBag_noData"};

    private BaseAccountActivity activity;

    @Test
    public void show() throws Exception {
        TestBackend.start();
        // The uid comes from the uid system property, or 10001 when it is unset.
        Intent intent = new Intent().putExtra(BaseAccountActivity.UID, System.getProperty("uid", "10001"));
        activity = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();
        await(() -> loaded(RECEIVE));
        // An empty page of my bags shows an empty list: give its reply a moment.
        long until = System.currentTimeMillis() + 1000;
        await(() -> loaded(MINE) || System.currentTimeMillis() > until);

        System.out.println("[" + text(find("k_act_account_title")) + "]");
        ViewGroup tabs = find("k_frg_gift_bag_underLinePageIndicator");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab: " + text(tabs.getChildAt(i)));
        }
        print(RECEIVE);
        print(MINE);
    }

    /** page: its tab title, its list's id and its "no data" view's id. */
    private boolean loaded(String[] page) {
        ListView listView = find(page[1]);
        // The adapter count includes header and footer rows, so with one of each an empty list
        // counts 2 and only 3 or more means a row has arrived.
        return listView.getAdapter().getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                || find(page[2]).getVisibility() == View.VISIBLE;
    }

    private void print(String[] page) {
        System.out.println("-- " + page[0]);
        if (find(page[2]).getVisibility() == View.VISIBLE) {
            System.out.println(text(find(page[2])));
            return;
        }
        ListView listView = find(page[1]);
        // Walks only the data rows, between the header rows at the start and the footer rows at
        // the end.
        for (int i = listView.getHeaderViewsCount(); i < listView.getAdapter().getCount() - listView.getFooterViewsCount(); i++) {
            // No view to reuse is passed, so the adapter builds a fresh row for each print.
            View row = listView.getAdapter().getView(i, null, listView);
            System.out.println(text(row.findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_name")))
                    + "  " + text(row.findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_info")))
                    + "  [" + text(row.findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_operate"))) + "]");
        }
    }

    private <T extends View> T find(String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    private static String text(View view) {
        // Casts to TextView, so an id that names another kind of view throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
