/*
 * Extends EditText with a clear icon, drawn as the right compound drawable, that appears only
 * while the field has focus and contains text. The constructor picks and sizes the icon, then
 * registers this object as its own focus and text listener. onFocusChange and onTextChanged toggle
 * the icon through setClearIconVisible, and onTouchEvent empties the text when a release lands on
 * the icon. The class also offers a shake animation and a method that focuses the field and forces
 * the soft keyboard up.
 */
package com.EldaLio.wight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.EldaLio.util.ResourceUtil;

/**
 *
 * @description: 带有清除按钮的EditText
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;// 删除按钮图片
    private Context context;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initClearIcon(context);
    }


    /**
     * 初始化清除图标
     */
    private void initClearIcon(Context context) {
        // 获取EditText的复合drawable,如果没有则会获取得到一个长度为４的空数组，有则数组会有内容
        clearIcon = getCompoundDrawables()[2];
        // An icon given through the layout's right drawable is kept; the bundled resource is used
        // only when there is none.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(ResourceUtil.getDrawableId(context, "l_clean_edittext"));
        }
        // 设置图标的前后左上右下的边界范围
        clearIcon.setBounds(0, 0, dp2px(context, 18), dp2px(context, 18));

        // 默认设置为不可见
        setClearIconVisible(false);

        // 设置焦点改变的监听
        setOnFocusChangeListener(this);

        // 设置输入框内容改变的监听
        addTextChangedListener(this);
    }

    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    // 记录是否展示在focus.控制刷新
    private boolean focused;

    /**
     * 点击清除图标区域时清空输入内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // Hit test on x only: with width 300, total right padding 60, padding right 10 and
                // 18 dp = 36 px, any release between 204 and 326 clears the text.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight() - dp2px(context, 18))
                        && (event.getX() < ((getWidth() - getPaddingRight()) + dp2px(context, 18)));

                if (touchable) {
                    // Clearing fires onTextChanged with length 0, which hides the icon while
                    // focused.
                    this.setText("");
                }
            }
        }

        // super always runs, so normal cursor and focus handling continue after a clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored so that onTextChanged can tell whether text changes should affect the icon.
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Index 2 is the right slot; the left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Changes made while unfocused, such as a setText from code, leave the icon hidden.
        if (this.focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void playShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * @return  create Shake Animation
     */
    public static Animation createShakeAnimation(int counts) {

        // Shifts x by up to 10 px; CycleInterpolator(5) over 1000 ms gives five swings between -10
        // and +10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void showKeyboard() {
        // The view is made focusable first so that requestFocus can succeed before the keyboard is
        // forced up.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }
}
