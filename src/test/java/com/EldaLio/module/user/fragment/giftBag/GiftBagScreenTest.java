/*
 * Drives the gift bag screen of BaseAccountActivity under Robolectric against the local backend
 * that TestBackend starts and reseeds before every test. startScreen opens the activity for uid
 * 10001 and waits for the first load of both tabs, so each test begins from the same two loaded
 * lists. Helpers find views by resource name through ResourceUtil.getId, count list rows without
 * header and footer views, and build rows straight from the adapter. Asynchronous replies are
 * awaited with TestBackend.await. Tests reach the detail page through openDetail and call fragment
 * callbacks directly after finding the fragment with page.
 */
package com.EldaLio.module.user.fragment.giftBag;

import static com.EldaLio.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import com.EldaLio.TestBackend;
import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.wight.GiftBagRoleSelectDialog;
import com.EldaLio.wight.PullToRefresh.RefreshListView;
import com.EldaLio.wight.UnderlinePageIndicator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftBagScreenTest {
    /**
     * Resource names, not ids, because every lookup goes through ResourceUtil.getId at run time.
     */
    private static final String RECEIVE = "k_frg_gift_bag_receiveGiftBag_listView";
    private static final String MINE = "k_frg_gift_bag_my_gift_bag_listView";

    private BaseAccountActivity activity;

    @Before
    public void startScreen() throws Exception {
        // start reseeds on every call, so a claim made in one test (such as the drop to 95%) is
        // undone before the next.
        TestBackend.start();
        Intent intent = new Intent().putExtra(BaseAccountActivity.UID, "10001");
        activity = Robolectric.buildActivity(BaseAccountActivity.class, intent).setup().get();
        // Both tabs load on their own, so the test waits for the seeded first pages: 10 claimable
        // bags and 1 owned bag.
        await(() -> rows(RECEIVE) == 10 && rows(MINE) == 1);
    }

    /**
     * findViewById returns null when the id is not in the current hierarchy, which openDetail
     * relies on while the detail layout is not yet shown; the generic cast is unchecked, so a
     * wrong type only fails at the caller's assignment.
     */
    private <T extends View> T view(String id) {
        return activity.findViewById(ResourceUtil.getId(activity, id));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * The adapter count includes header and footer views, so they are subtracted; for example, an
     * adapter count of 12 with one header and one footer gives 10 data rows.
     */
    private int rows(String listId) {
        ListView list = view(listId);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Passes a null convertView, so a fresh row is built that is not attached to the list; the
     * header count is added so that position 0 means the first data row.
     */
    private View row(String listId, int position) {
        ListView list = view(listId);
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /**
     * The click works on the detached row from row because getView attaches the button's listener
     * itself.
     */
    private void tapRowButton(String listId, int position) {
        row(listId, position).findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_operate")).performClick();
    }

    /**
     * Callers compare colours with each other, not with fixed values, so the check does not depend
     * on the theme's colours.
     */
    private static int tabColor(UnderlinePageIndicator tabs, int position) {
        return ((TextView) tabs.getChildAt(position)).getCurrentTextColor();
    }

    /**
     * Reads item 0 of the primary clip, so it expects something to have been copied already.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The detail fetch and the server list load reply separately, so both the non-empty name and a
     * set mGameServerList are awaited; claim tests can then open the role dialog at once.
     */
    private void openDetail(int position) {
        tapRowButton(RECEIVE, position);
        await(() -> view("k_item_gift_bag_detail_name") != null && !text("k_item_gift_bag_detail_name").isEmpty()
                && page(GiftBagDetailFragment.class).mGameServerList != null);
    }

    /**
     * Down time and event time are equal and x stays at 10, so only y changes between the events
     * of a gesture.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void opensOnClaimableBagsAndTabsFollowThePager() {
        assertEquals("礼包", text("k_act_account_title"));
        UnderlinePageIndicator tabs = view("k_frg_gift_bag_underLinePageIndicator");
        assertEquals("领取礼包", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的礼包", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = view("k_frg_gift_bag_viewPager");
        // The colour of tab 0 is captured while it is selected; the checks below show that a tab
        // click moves the pager and that moving the pager moves the colour back.
        int selected = tabColor(tabs, 0);

        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(selected, tabColor(tabs, 1));

        pager.setCurrentItem(0);
        assertEquals(selected, tabColor(tabs, 0));
        assertTrue(selected != tabColor(tabs, 1));
    }

    /**
     * Scrolls half a screen at a time, at most 10 steps, until the last adapter position is
     * visible, then reports an idle scroll state directly so the list runs its end-of-list check.
     */
    private static void loadMoreAtTheEnd(RefreshListView list) {
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void claimableBagsRefreshAndLoadMore() {
        assertEquals("新手礼包", ((TextView) row(RECEIVE, 0).findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_name"))).getText().toString());
        RefreshListView list = view(RECEIVE);
        String suffix = AppConstants.keySuffix;
        // keySuffix is a static shared with every later test, so the bad suffix that makes the
        // backend answer HTTP 400 is restored in finally, even if the await times out.
        AppConstants.keySuffix = "#wrong";
        try {
            loadMoreAtTheEnd(list);
            await(() -> "HTTP 400 Bad Request".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppConstants.keySuffix = suffix;
        }
        // With the right key, the next page adds 2 rows (10 + 2 = 12); a further attempt only
        // toasts that there is no more, and the list stays visible.
        loadMoreAtTheEnd(list);
        await(() -> rows(RECEIVE) == 12);
        loadMoreAtTheEnd(list);
        await(() -> "没有更多礼包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(RECEIVE));
        assertEquals(View.VISIBLE, list.getVisibility());

        // Scrolls back to the top so that the pull gesture starts with the first row showing;
        // dragging from y 10 to 400 and releasing triggers a refresh that replaces the 12 rows
        // with the first page of 10.
        for (int i = 0; i < 10 && list.getFirstVisiblePosition() > 0; i++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        touch(list, MotionEvent.ACTION_DOWN, 10);
        touch(list, MotionEvent.ACTION_MOVE, 400);
        touch(list, MotionEvent.ACTION_UP, 400);
        await(() -> rows(RECEIVE) == 10);
    }

    @Test
    public void myBagsCopyTheirCode() {
        assertEquals("每日礼包", ((TextView) row(MINE, 0).findViewById(ResourceUtil.getId(activity, "k_item_gift_bag_name"))).getText().toString());
        // Tapping the operate button of an owned bag copies its code and toasts.
        tapRowButton(MINE, 0);
        assertEquals("EL7Q2M9X4K", clipboard());
        assertEquals("礼包码复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsTheBagAndBackReloadsTheList() {
        // While the detail is shown the claimable list reports no rows; pressing back restores the
        // two-page pager and the hidden back button, and the list reloads to 10.
        openDetail(0);
        assertEquals("礼包详情", text("k_act_account_title"));
        assertEquals("新手礼包", text("k_item_gift_bag_detail_name"));
        assertEquals("100%", text("k_item_gift_bag_detail_leaveCount"));
        assertEquals("2027-01-31 23:59", text("k_item_gift_bag_detail_leaveTime"));
        ListView summary = view("k_item_gift_bag_detail_listView");
        // The summary list shows three entries for the seeded bag.
        assertEquals(3, summary.getAdapter().getCount());
        assertEquals(0, rows(RECEIVE));

        view("k_act_account_back").performClick();
        assertEquals("礼包", text("k_act_account_title"));
        assertEquals(View.GONE, view("k_act_account_back").getVisibility());
        assertEquals(2, ((ViewPager) view("k_frg_gift_bag_viewPager")).getAdapter().getCount());
        await(() -> rows(RECEIVE) == 10);
    }

    /**
     * The server or role list arrives asynchronously, and the picker dialog opens only after it
     * does, so the row is clicked again on each await pass until a newer dialog appears. The
     * picker's ListView is taken as the first child of that dialog's content view, and the item at
     * position is clicked.
     */
    private void pick(Dialog dialog, String rowId, int position) {
        Dialog before = ShadowDialog.getLatestDialog();
        await(() -> {
            dialog.findViewById(ResourceUtil.getId(activity, rowId)).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
    }

    @Test
    public void claimingABagAsksForServerAndRoleThenShowsItsCode() {
        // Pressing ensure too early toasts which choice is missing, first the server and then the
        // role; choosing entry 1 of each fills the dialog's text views, and ensure then closes it.
        openDetail(0);
        view("k_item_gift_bag_detail_operate").performClick();
        GiftBagRoleSelectDialog dialog = (GiftBagRoleSelectDialog) ShadowDialog.getLatestDialog();
        View ensure = dialog.findViewById(ResourceUtil.getId(activity, "k_dialog_gift_bag_select_ensure"));
        ensure.performClick();
        assertEquals("请选择区服", ShadowToast.getTextOfLatestToast());

        pick(dialog, "k_dialog_gift_bag_select_sever_rl", 1);
        assertEquals("二区 寒冰", ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "k_dialog_gift_bag_select_server"))).getText().toString());
        ensure.performClick();
        assertEquals("请选择角色", ShadowToast.getTextOfLatestToast());
        pick(dialog, "k_dialog_gift_bag_select_role_rl", 1);
        assertEquals("星辰", ((TextView) dialog.findViewById(ResourceUtil.getId(activity, "k_dialog_gift_bag_select_role"))).getText().toString());
        ensure.performClick();
        assertFalse(dialog.isShowing());

        // The claim reply is awaited through the remaining share falling from 100% to 95%; it also
        // fills a 10-character code, relabels the button and keeps the three summary entries, and
        // copy puts that same code on the clipboard.
        await(() -> "95%".equals(text("k_item_gift_bag_detail_leaveCount")));
        String code = text("k_item_gift_bag_detail_code");
        assertEquals(10, code.length());
        assertEquals("已领取", text("k_item_gift_bag_detail_operate"));
        assertEquals(3, ((ListView) view("k_item_gift_bag_detail_listView")).getAdapter().getCount());
        view("k_item_gift_bag_detail_copy").performClick();
        assertEquals(code, clipboard());
    }

    /**
     * Returns the first fragment of the requested type held by the support fragment manager; when
     * none matches, it fails with the class in the message.
     */
    private <T> T page(Class<T> type) {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void listsShowNoDataOrToastAnError() {
        // Calls the fragment callbacks directly, without the backend: on the claimable tab an
        // ordinary message only toasts and leaves the list visible, while "noData" swaps the list
        // for the empty view.
        ReceiveGiftBagFragment receive = page(ReceiveGiftBagFragment.class);
        receive.getGiftBagFailed("服务器繁忙");
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(RECEIVE).getVisibility());
        receive.getGiftBagFailed("noData");
        assertEquals(View.GONE, view(RECEIVE).getVisibility());
        assertEquals(View.VISIBLE, view("k_frg_gift_bag_receiveGiftBag_noData").getVisibility());

        MyGiftBagFragment mine = page(MyGiftBagFragment.class);
        // After resetDataToOrignal, even an ordinary error message hides the owned list and shows
        // its empty view.
        mine.resetDataToOrignal();
        mine.loadMyGiftBagByIdFail("服务器繁忙");
        assertEquals(View.GONE, view(MINE).getVisibility());
        assertEquals(View.VISIBLE, view("k_frg_my_gift_bag_receiveGiftBag_noData").getVisibility());
    }

    @Test
    public void claimStatesOtherThanSuccessAndAUsedUpBag() {
        openDetail(0);
        GiftBagDetailFragment detail = page(GiftBagDetailFragment.class);
        TextView operate = view("k_item_gift_bag_detail_operate");
        // Feeds claim states straight to the fragment: 3 keeps the claim label but makes the
        // button unclickable, 2 shows an alert with the message and hides the code row, and 1
        // shows an alert, fills in the given code and marks the bag claimed.
        detail.getGiftBagSuccess(3, null, "");
        assertEquals("领取", operate.getText().toString());
        assertFalse(operate.isClickable());

        detail.getGiftBagSuccess(2, null, "礼包已领完");
        assertEquals("礼包已领完", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, view("k_item_gift_bag_detail_showCode_ll").getVisibility());

        detail.getGiftBagSuccess(1, "OLDCODE", "您已领取过该礼包");
        assertEquals("您已领取过该礼包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("OLDCODE", text("k_item_gift_bag_detail_code"));
        assertEquals("已领取", operate.getText().toString());

        // After going back and waiting for the reload, the third seeded bag (index 2) is used up:
        // it shows 0%, a used-up label and an unclickable button.
        activity.onBackPressed();
        await(() -> rows(RECEIVE) == 10);
        openDetail(2);
        assertEquals("0%", text("k_item_gift_bag_detail_leaveCount"));
        assertEquals("已领取完", text("k_item_gift_bag_detail_operate"));
        assertFalse(view("k_item_gift_bag_detail_operate").isClickable());
    }

    @Test
    public void claimWithoutServerListOffersToLoadIt() {
        openDetail(0);
        // Clearing the list makes claiming take the branch that offers to load servers; the
        // positive button reloads them, after which the role dialog opens.
        page(GiftBagDetailFragment.class).mGameServerList = null;
        view("k_item_gift_bag_detail_operate").performClick();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法获取区服列表，请先获取区服列表", shadowOf(retry).getMessage().toString());
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GiftBagRoleSelectDialog);
    }
}
