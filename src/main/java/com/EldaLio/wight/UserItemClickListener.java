/*
 * A record picked in the popup fills the field, goes to the record listener with its password and
 * closes the popup; its delete control asks first.
 */
package com.EldaLio.wight;

import android.app.Activity;

import com.EldaLio.module.login.adapter.LoginUserAdapter;
import com.EldaLio.user.LoginUser;

class UserItemClickListener implements LoginUserAdapter.OnItemClickListener {
    final AccountPopupEditText view;

    UserItemClickListener(AccountPopupEditText accountPopupEditText) {
        view = accountPopupEditText;
    }

    @Override
    public void onItemClick(LoginUser user) {
        view.setText(user.getName());
        if (view.recordClickListener != null) {
            view.recordClickListener.onRecordSelected(user.getName(), user.getPassword());
        }
        view.dismissPopup();
    }

    @Override
    public void onDeleteClick(LoginUser user) {
        view.showDeleteConfirm((Activity) view.getContext(), user.getName(), user.getUid());
    }
}
