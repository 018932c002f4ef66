/*
 * Same drop-down record field as AccountPopupEditText, but its records live under a separate cache
 * key, and every read and write uses the constructor context. The popup is built once in the
 * constructor and toggled from the arrow. showPopup rereads and reverses the cached list on each
 * show. Deleting a record is keyed only by its name: the cache is saved back, then the popup is
 * refreshed or closed.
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

import com.EldaLio.module.login.adapter.LoginUserAdapter;
import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.CacheUtil;
import com.EldaLio.util.DialogUtil;
import com.EldaLio.util.ResourceUtil;

import java.util.Collections;
import java.util.List;

public class PhonePopupEditText extends LinearLayout implements View.OnClickListener {

    private Context context;

    private EditText editText;

    private ImageView dropDownView;

    /**
     * A separate key from AccountPopupEditText, so phone records and account records are stored
     * and deleted independently.
     */
    public static final String saveUsersKey = "key_saveUsers_of_phone";


    private PopupWindow popupWindow;
    private ListView listView;
    private LoginUserAdapter userAdapter;
    /**
     * Set only when showPopup displays records and cleared only by dismissPopup; onClick relies on
     * it to toggle.
     */
    boolean popupShown = false;

    public PhonePopupEditText(Context context) {
        this(context, null);
    }

    public PhonePopupEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhonePopupEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
        initPopupWindow(context);

    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "l_view_record_edit_text", "layout"), this);
        editText = view.findViewById(ResourceUtil.getId(context, "l_view_record_input"));
        dropDownView = view.findViewById(ResourceUtil.getId(context, "l_view_record_drop_down"));
        dropDownView.setOnClickListener(this);
    }


    private List<LoginUser> loginUsers;

    /**
     * Returns the stored first entry, or null when the cache has no records; the cache is read
     * again on each call.
     */
    public LoginUser getLastLoginUser() {
        loginUsers = (List<LoginUser>) CacheUtil.readObject(context, saveUsersKey);
        if (loginUsers != null && loginUsers.size() > 0) {
            return loginUsers.get(0);
        }

        return null;
    }


    /**
     * The arrow is GONE, taking no space, whenever the cached list is null or empty; call again
     * after records change.
     */
    public void updateDropDownVisibility() {

        loginUsers = (List<LoginUser>) CacheUtil.readObject(context, saveUsersKey);

        if (loginUsers != null && loginUsers.size() > 0) {
            dropDownView.setVisibility(VISIBLE);
        } else {
            dropDownView.setVisibility(GONE);
        }

    }


    private void initPopupWindow(Context context) {

        if (popupWindow == null) {

            View popupView = createPopupView(context);
            int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
            popupWindow.setAnimationStyle(ResourceUtil.getStyleId(context, "OkGame_PopupWindow_Animation"));
            // A non-null background together with outside-touchable lets taps outside the
            // focusable popup, or Back, close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Outside taps and Back reach PhoneDismissListener and do not go through dismissPopup.
            popupWindow.setOnDismissListener(new PhoneDismissListener(this));
        }
    }

    private View createPopupView(Context context) {
        View popupView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "l_popup_window_view"), null, false);
        // The list stays empty until showPopup sets an adapter on it.
        listView = popupView.findViewById(ResourceUtil.getId(context, "popup_recycler"));

        View clear = popupView.findViewById(ResourceUtil.getId(context, "popup_clear_record"));
        clear.setOnClickListener(new PhoneClearRecordListener(this, context));
        return popupView;
    }


    List<LoginUser> recentUsers;

    public void showPopup() {
        recentUsers = (List<LoginUser>) CacheUtil.readObject(context, saveUsersKey);


        if (recentUsers != null && recentUsers.size() > 0) {

            // Reversed in place before binding, so stored A, B, C is listed as C, B, A; the
            // adapter and item listener are rebuilt on each show.
            Collections.reverse(recentUsers);

            userAdapter = new LoginUserAdapter(recentUsers);
            userAdapter.setOnItemClickListener(new PhoneUserItemClickListener(this));
            listView.setAdapter(userAdapter);
            // Drops below the anchor when one was set, otherwise below this view.
            if (anchorView != null) {
                popupWindow.showAsDropDown(anchorView);
            } else {
                popupWindow.showAsDropDown(this);
            }

            popupShown = true;
        } else {
            dismissPopup();
        }
    }

    /**
     * Only the record's name is passed to PhoneDeleteConfirmListener.
     */
    final void showDeleteConfirm(Activity activity, String name) {
        DialogUtil.showConfirmDialog(activity, "确定要删除账号：\n\n" + name + "\n\n在本设备上的登录记录？\n（不会删除账号本身）", new PhoneDeleteConfirmListener(this, name),
                "删除", "取消", true);
    }

    /**
     * An empty name returns at once; otherwise the first entry whose getName() equals it is
     * removed.
     */
    void deleteUserRecord(String name) {
        boolean success = false;
        if (TextUtils.isEmpty(name)) {
            return;
        }

        loginUsers = (List<LoginUser>) CacheUtil.readObject(context, saveUsersKey);

        if (loginUsers != null && loginUsers.size() > 0) {
            for (LoginUser user : loginUsers) {
                if (user.getName().equals(name)) {
                    // The break right after remove stops the for-each before its iterator
                    // advances, so no ConcurrentModificationException is thrown.
                    loginUsers.remove(user);
                    success = true;
                    break;
                }
            }
        }

        // The cache is saved only when something was removed; the popup is then redrawn, or closed
        // when no records remain.
        if (success){
            CacheUtil.saveObject(context, saveUsersKey, loginUsers);

            if (loginUsers != null && loginUsers.size() > 0) {
                showPopup();
            } else {
                dismissPopup();
            }
        }


    }

    /**
     * Has no effect unless the popup is showing, so popupShown and the keyboard are otherwise
     * untouched.
     */
    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupShown = false;
            popupWindow.dismiss();
            hideKeyboard();
        }

    }


    public void playShakeAnimation() {
        setAnimation(createShakeAnimation(5));
    }

    private View anchorView;

    /**
     * Null is ignored, so once an anchor is set it stays set.
     */
    public void setAnchorView(View anchorView) {
        if (anchorView != null) {
            this.anchorView = anchorView;
        }
    }


    /**
     * Up to 10 px along x; with counts 5 over 1000 ms, CycleInterpolator gives five 200 ms swings
     * between -10 and +10 px.
     */
    public static Animation createShakeAnimation(int counts) {

        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    PhoneRecordClickListener recordClickListener;

    public void setOnPhoneRecordClickListener(PhoneRecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        int inputType = editText.getInputType();
        // The saved input type is swapped for TYPE_NULL while the popup opens and then restored,
        // so the caller's type, such as a password type, survives.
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
        // The hint is set only while the field is empty.
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setHint(hint);
        }

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides via this view's window token, and only when the input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Receives the chosen phone and password; it is registered through
     * setOnPhoneRecordClickListener.
     */
    public interface PhoneRecordClickListener {
        void onRecordSelected(String phone, String psw);
    }


}
