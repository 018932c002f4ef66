/*
 * The popup's clear control: removes every record of the field and closes the popup.
 */
package com.EldaLio.wight;

import android.content.Context;
import android.view.View;

import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.CacheUtil;

import java.util.ArrayList;

class ClearRecordListener implements View.OnClickListener {
    final AccountPopupEditText view;
    final Context context;

    ClearRecordListener(AccountPopupEditText accountPopupEditText, Context context) {
        view = accountPopupEditText;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        CacheUtil.saveObject(context, AccountPopupEditText.saveUsersKey, new ArrayList<LoginUser>());
        view.dismissPopup();
    }
}
