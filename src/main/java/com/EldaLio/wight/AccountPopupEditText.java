/*
 * Combines a text field with a drop-down of saved login records that are kept in the cache under
 * saveUsersKey. The constructor inflates the field and arrow, then builds one PopupWindow that is
 * reused for the life of the view. Tapping the arrow opens or closes the popup, tracked by
 * popupShown. showPopup rereads the cache on every show and binds the list in reverse order.
 * deleteUserRecord rewrites the cached list and then redraws or closes the popup.
 * updateDropDownVisibility and getLastLoginUser read the same list, so callers can hide the arrow
 * or prefill from the stored first entry.
 */
package com.EldaLio.wight;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.EldaLio.common.LApplication;
import com.EldaLio.module.login.adapter.LoginUserAdapter;
import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.CacheUtil;
import com.EldaLio.util.DialogUtil;
import com.EldaLio.util.ResourceUtil;

import java.util.Collections;
import java.util.List;

public class AccountPopupEditText extends LinearLayout implements View.OnClickListener {

    private Context context;

    private EditText editText;

    private ImageView dropDownView;

    /**
     * Cache key for the stored List<LoginUser>; every read and write in this class uses it, and
     * PhonePopupEditText uses a different key, so the two record lists never mix.
     */
    public static final String saveUsersKey = "key_saveUsers";


    private PopupWindow popupWindow;
    private ListView listView;
    private LoginUserAdapter userAdapter;
    /**
     * True from a showPopup that actually displayed records until the next dismissPopup; onClick
     * uses it to choose between opening and closing.
     */
    boolean popupShown = false;

    public AccountPopupEditText(Context context) {
        this(context, null);
    }

    public AccountPopupEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so every creation path builds the popup eagerly,
     * before the view is attached to a window.
     */
    public AccountPopupEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
        initPopupWindow(context);

    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this LinearLayout, so the returned
        // view is this and the id lookups search its new children.
        View view = LayoutInflater.from(LApplication.getAppContext()).inflate(ResourceUtil.getIdentifier(context, "l_view_record_edit_text", "layout"), this);
        editText = view.findViewById(ResourceUtil.getId(context, "l_view_record_input"));
        dropDownView = view.findViewById(ResourceUtil.getId(context, "l_view_record_drop_down"));
        dropDownView.setOnClickListener(this);
    }


    private List<LoginUser> loginUsers;

    /**
     * Rereads the cache on every call, so it must be called again after records change; GONE also
     * removes the arrow's space when the list is null or empty.
     */
    public void updateDropDownVisibility() {

        loginUsers = (List<LoginUser>) CacheUtil.readObject(LApplication.getAppContext(), saveUsersKey);

        if (loginUsers != null && loginUsers.size() > 0) {
            dropDownView.setVisibility(VISIBLE);
        } else {
            dropDownView.setVisibility(GONE);
        }

    }


    /**
     * Returns the entry at stored index 0, or null when nothing is cached; the cache is reread
     * each time rather than reusing an earlier read.
     */
    public LoginUser getLastLoginUser() {
        loginUsers = (List<LoginUser>) CacheUtil.readObject(LApplication.getAppContext(), saveUsersKey);
        if (loginUsers != null && loginUsers.size() > 0) {
            return loginUsers.get(0);
        }

        return null;
    }


    /**
     * Adds 0.5 before truncating so the result rounds: 18 dp at density 2.75 is 49.5, plus 0.5
     * gives 50 px.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initPopupWindow(Context context) {

        // The guard keeps a single PopupWindow per view even if this method were reached twice.
        if (popupWindow == null) {

            View popupView = createPopupView(context);
            int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
            popupWindow.setAnimationStyle(ResourceUtil.getStyleId(context, "OkGame_PopupWindow_Animation"));
            // A non-null background together with outside-touchable lets a tap outside the
            // focusable popup, or Back, close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Dismissals from outside taps or Back go to PopupDismissListener and do not pass
            // through dismissPopup.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
    }

    private View createPopupView(Context context) {
        // Inflated with no parent because the PopupWindow hosts this view itself.
        View popupView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "l_popup_window_view"), null, false);
        // listView stays empty until showPopup sets an adapter on it.
        listView = popupView.findViewById(ResourceUtil.getId(context, "popup_recycler"));

        View clear = popupView.findViewById(ResourceUtil.getId(context, "popup_clear_record"));
        clear.setOnClickListener(new ClearRecordListener(this, context));
        return popupView;
    }


    List<LoginUser> recentUsers;

    public void showPopup() {
        recentUsers = (List<LoginUser>) CacheUtil.readObject(context, saveUsersKey);


        if (recentUsers != null && recentUsers.size() > 0) {

            // Reverses the freshly read list in place before binding, so the stored order A, B, C
            // is shown as C, B, A. A new adapter and item listener are created on every show.
            Collections.reverse(recentUsers);
            userAdapter = new LoginUserAdapter(recentUsers);
            userAdapter.setOnItemClickListener(new UserItemClickListener(this));
            listView.setAdapter(userAdapter);
            // The popup drops below the anchor if one was set, otherwise below this view.
            if (anchorView != null) {
                popupWindow.showAsDropDown(anchorView);
            } else {
                popupWindow.showAsDropDown(this);
            }

            popupShown = true;
        } else {
            // With no records, an open popup is closed instead of showing an empty list.
            dismissPopup();
        }
    }

    /**
     * The confirmation names the record and hands both name and account to DeleteConfirmListener.
     */
    final void showDeleteConfirm(Activity activity, String name, String account) {
        DialogUtil.showConfirmDialog(activity, "确定要删除账号：\n\n" + name + "\n\n在本设备上的登录记录？\n（不会删除账号本身）", new DeleteConfirmListener(this, name, account),
                "删除", "取消", true);
    }

    /**
     * Both strings must be non-empty or the cache is left untouched; only the first entry whose
     * getName() equals name is removed.
     */
    void deleteUserRecord(String name, String account) {
        boolean success = false;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account)) {
            return;
        }

        loginUsers = (List<LoginUser>) CacheUtil.readObject(LApplication.getAppContext(), AccountPopupEditText.saveUsersKey);

        if (loginUsers != null && loginUsers.size() > 0) {
            for (LoginUser user : loginUsers) {
                if (user.getName().equals(name)) {
                    // The break right after remove means the for-each iterator never advances past
                    // the change, so no ConcurrentModificationException is thrown.
                    loginUsers.remove(user);
                    success = true;
                    break;
                }
            }
        }

        // The cache is rewritten only when an entry was removed; the popup is then redrawn with
        // the remaining records, or closed when the last one is gone.
        if (success){
            CacheUtil.saveObject(LApplication.getAppContext(), AccountPopupEditText.saveUsersKey, loginUsers);

            if (loginUsers != null && loginUsers.size() > 0) {
                showPopup();
            } else {
                dismissPopup();
            }
        }


    }

    /**
     * Does nothing unless the popup is currently showing, so popupShown and the keyboard are left
     * alone otherwise.
     */
    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupShown = false;
            popupWindow.dismiss();
            hideKeyboard();
        }

    }


    /**
     * setAnimation attaches the shake for the next draw rather than starting it at once.
     */
    public void playShakeAnimation() {
        setAnimation(createShakeAnimation(5));
    }

    private View anchorView;

    /**
     * A null argument is ignored, so an anchor that has been set cannot be cleared again.
     */
    public void setAnchorView(View anchorView) {
        if (anchorView != null) {
            this.anchorView = anchorView;
        }
    }


    /**
     * Moves the view along x by up to 10 px. CycleInterpolator turns that into a sine wave, so
     * counts 5 over 1000 ms gives five 200 ms swings between -10 and +10 px that end back at 0.
     */
    public static Animation createShakeAnimation(int counts) {

        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    RecordClickListener recordClickListener;

    public void setOnRecordClickListener(RecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        int inputType = editText.getInputType();
        // The field's input type is saved, set to TYPE_NULL while the popup opens, then restored,
        // so the type the caller chose, such as a password type, is kept afterwards.
        if (!popupShown) {

            hideKeyboard();
            editText.setInputType(InputType.TYPE_NULL);
            showPopup();
            editText.setInputType(inputType);
        } else {
            dismissPopup();
        }

    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setHint(String hint) {
        // The hint changes only while the field is empty; once it holds text, the call is ignored.
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setHint(hint);
        }

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) LApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses this view's window token and skips the call when the input method is not active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Receives a chosen record's name and password; it is registered through
     * setOnRecordClickListener.
     */
    public interface RecordClickListener {
        void onRecordSelected(String name, String psw);
    }


}
