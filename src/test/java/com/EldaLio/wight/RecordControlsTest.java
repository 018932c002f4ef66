/*
 * Tests AccountPopupEditText, PhonePopupEditText and ClearEditText placed together in a plain
 * activity under Robolectric. Saved records are written and read directly through CacheUtil under
 * each widget's own saveUsersKey, so tests can set up and check the cache without going through
 * the widgets. Popups are found as the latest PopupWindow the application shadow recorded, and
 * their rows as children of the popup_recycler ListView. Arrow taps, row clicks and confirmed
 * deletes are followed by idling the main looper so that posted work runs before any assertion.
 */
package com.EldaLio.wight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.EldaLio.user.LoginUser;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.utils.CacheUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordControlsTest {
    /**
     * The keys come from the widgets themselves, so the test reads and writes the same cache
     * entries; the phone test shows that the two keys keep their records apart.
     */
    private static final String ACCOUNTS = AccountPopupEditText.saveUsersKey;
    private static final String PHONES = PhonePopupEditText.saveUsersKey;

    private Activity activity;
    private AccountPopupEditText account;
    private PhonePopupEditText phone;
    private ClearEditText clear;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = new AccountPopupEditText(activity);
        phone = new PhonePopupEditText(activity);
        clear = new ClearEditText(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(account);
        root.addView(phone);
        root.addView(clear);
        activity.setContentView(root);
        // Idles once so that layout and posted work finish; the clear-icon test needs real width
        // and height.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the users in a mutable ArrayList; with no users it saves an empty list, which differs
     * from having no entry at all.
     */
    private void save(String key, LoginUser... users) {
        CacheUtil.saveObject(activity, key, new ArrayList<>(asList(users)));
    }

    private List<String> stored(String key) {
        List<String> names = new ArrayList<>();
        for (Object user : (List<?>) CacheUtil.readObject(activity, key)) {
            names.add(((LoginUser) user).getName());
        }
        return names;
    }

    private <T extends View> T find(View parent, String id) {
        return parent.findViewById(ResourceUtil.getId(activity, id));
    }

    private View tapArrow(View control) {
        View arrow = find(control, "l_view_record_drop_down");
        arrow.performClick();
        idle();
        return arrow;
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Asserts that every adapter row is laid out as a child, so child index equals adapter
     * position in row and confirmDelete.
     */
    private List<String> rows(PopupWindow popup) {
        ListView list = find(popup.getContentView(), "popup_recycler");
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) find(list.getChildAt(i), "l_item_login_user_name")).getText().toString());
        }
        return names;
    }

    private View row(PopupWindow popup, int position) {
        return ((ListView) find(popup.getContentView(), "popup_recycler")).getChildAt(position);
    }

    /**
     * The delete icon only opens a confirmation alert; the record is removed once its positive
     * button is clicked.
     */
    private void confirmDelete(PopupWindow popup, int position) {
        find(row(popup, position), "l_item_login_user_delete").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void accountPopupListsSavedRecordsReversedAndPickFillsField() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"), new LoginUser("2", "bob", "pb"));
        // Called after writing the cache directly so that the arrow reflects the saved records.
        account.updateDropDownVisibility();
        View arrow = find(account, "l_view_record_drop_down");
        assertEquals(View.VISIBLE, arrow.getVisibility());
        String[] picked = new String[2];
        account.setOnRecordClickListener((name, psw) -> {
            picked[0] = name;
            picked[1] = psw;
        });

        tapArrow(account);
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // Records saved alice then bob are listed newest first.
        assertEquals(asList("bob", "alice"), rows(popup));
        row(popup, 0).performClick();

        assertEquals("bob", account.getText());
        assertArrayEquals(new String[] {"bob", "pb"}, picked);
        assertFalse(popup.isShowing());
        assertFalse(account.popupShown);
        // Picking bob leaves getLastLoginUser at alice.
        assertEquals("alice", account.getLastLoginUser().getName());
    }

    @Test
    public void confirmedDeleteRemovesRecordAndLastOneClosesPopup() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"), new LoginUser("2", "bob", "pb"));
        tapArrow(account);
        PopupWindow popup = popup();

        // Deleting row 0 removes bob and keeps the popup open; deleting the last record closes it,
        // and the arrow is hidden after the next visibility update.
        confirmDelete(popup, 0);
        assertEquals(asList("alice"), stored(ACCOUNTS));
        assertTrue(popup.isShowing());
        assertEquals(asList("alice"), rows(popup));

        confirmDelete(popup, 0);
        assertEquals(new ArrayList<String>(), stored(ACCOUNTS));
        assertFalse(popup.isShowing());
        assertFalse(account.popupShown);
        account.updateDropDownVisibility();
        assertEquals(View.GONE, find(account, "l_view_record_drop_down").getVisibility());
    }

    @Test
    public void clearControlEmptiesCacheAndClosesPopup() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"));
        tapArrow(account);
        PopupWindow popup = popup();
        // The clear control empties the cache and closes the popup, after which there is no last
        // login user.
        find(popup.getContentView(), "popup_clear_record").performClick();
        assertEquals(new ArrayList<String>(), stored(ACCOUNTS));
        assertFalse(popup.isShowing());
        assertNull(account.getLastLoginUser());
    }

    @Test
    public void phoneRecordsStayApartAndPickAndDeleteWork() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"));
        save(PHONES, new LoginUser("7", "13800000001", "p1"), new LoginUser("8", "13800000002", "p2"));
        tapArrow(account);
        // The second arrow tap closes the account popup before the phone popup is opened.
        assertEquals(asList("alice"), rows(popup()));
        tapArrow(account);

        String[] picked = new String[2];
        phone.setOnPhoneRecordClickListener((number, psw) -> {
            picked[0] = number;
            picked[1] = psw;
        });
        tapArrow(phone);
        PopupWindow popup = popup();
        assertEquals(asList("13800000002", "13800000001"), rows(popup));
        // Row 1 is the older number, since phone records are also listed newest first; deleting a
        // phone record leaves the account records untouched.
        row(popup, 1).performClick();
        assertEquals("13800000001", phone.getText());
        assertArrayEquals(new String[] {"13800000001", "p1"}, picked);
        assertFalse(popup.isShowing());

        tapArrow(phone);
        confirmDelete(popup, 0);
        assertEquals(asList("13800000001"), stored(PHONES));
        assertEquals(asList("13800000001"), rows(popup));
        assertEquals(asList("alice"), stored(ACCOUNTS));
    }

    @Test
    public void clearIconShowsOnlyWhileFocusedWithText() {
        clear.requestFocus();
        // Index 2 is the right-hand compound drawable; it appears only while the field is focused
        // and holds text, so text set while unfocused shows it only once focus returns.
        assertNull(clear.getCompoundDrawables()[2]);
        clear.setText("abc");
        assertNotNull(clear.getCompoundDrawables()[2]);
        account.requestFocus();
        assertNull(clear.getCompoundDrawables()[2]);
        clear.setText("abcd");
        assertNull(clear.getCompoundDrawables()[2]);
        clear.requestFocus();
        assertNotNull(clear.getCompoundDrawables()[2]);
        clear.setText("");
        assertNull(clear.getCompoundDrawables()[2]);
    }

    @Test
    public void releaseOnClearIconEmptiesField() {
        clear.requestFocus();
        clear.setText("abc");
        // Aims at the centre of the clear icon: width minus right padding minus half the icon
        // width; for example, 200 - 10 - 40 / 2 = 170.
        float x = clear.getWidth() - clear.getPaddingRight() - clear.getCompoundDrawables()[2].getBounds().width() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, clear.getHeight() / 2f, 0);
        clear.onTouchEvent(up);
        up.recycle();
        assertEquals("", clear.getText().toString());
        assertNull(clear.getCompoundDrawables()[2]);
    }

    @Test
    public void showKeyboardFocusesAndShakeSetsAnimation() {
        account.requestFocus();
        // showKeyboard takes focus from the account field and shows the soft input, which the
        // input method shadow reports.
        clear.showKeyboard();
        assertTrue(clear.isFocused());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        clear.playShakeAnimation();
        assertNotNull(clear.getAnimation());
    }

    @Test
    public void deleteWithEmptyNameOrAccountLeavesCache() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"));
        // A blank first or second argument, with the other matching the saved record, deletes
        // nothing.
        account.deleteUserRecord("", "1");
        account.deleteUserRecord("alice", "");
        assertEquals(asList("alice"), stored(ACCOUNTS));
    }

    @Test
    public void arrowWithoutRecordsShowsNoPopup() {
        // Neither a missing cache entry nor an empty saved list creates a popup, so popup() stays
        // null.
        tapArrow(account);
        save(ACCOUNTS);
        tapArrow(account);
        assertNull(popup());
        assertFalse(account.popupShown);
    }

    @Test
    public void outsideDismissLetsNextTapReopen() {
        save(ACCOUNTS, new LoginUser("1", "alice", "pa"));
        save(PHONES, new LoginUser("7", "13800000001", "p1"));
        // For both controls, a dismiss from outside must not stop the next tap from reopening the
        // same window; a third tap closes it again.
        for (View control : asList(account, phone)) {
            tapArrow(control);
            PopupWindow popup = popup();
            popup.dismiss();
            tapArrow(control);
            assertTrue(popup.isShowing());
            tapArrow(control);
            assertFalse(popup.isShowing());
        }
    }
}
