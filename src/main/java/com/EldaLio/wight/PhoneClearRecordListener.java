/*
 * The popup's clear control: removes every phone record of the field and closes the popup.
 */
package com.EldaLio.wight;

import android.content.Context;
import android.view.View;

import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.CacheUtil;

import java.util.ArrayList;

class PhoneClearRecordListener implements View.OnClickListener {
    final PhonePopupEditText view;
    final Context context;

    PhoneClearRecordListener(PhonePopupEditText phonePopupEditText, Context context) {
        view = phonePopupEditText;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CacheUtil.saveObject(context, PhonePopupEditText.saveUsersKey, new ArrayList<LoginUser>());
        view.dismissPopup();
    }
}
