/*
 * The confirm button of the delete question: deletes the record.
 */
package com.EldaLio.wight;

import android.content.DialogInterface;

/**
 * Keeps the record's name and account from the moment the question is built until its confirm
 * button is pressed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final AccountPopupEditText view;
    final String name;
    final String account;

    DeleteConfirmListener(AccountPopupEditText accountPopupEditText, String name, String account) {
        view = accountPopupEditText;
        this.name = name;
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so this listener belongs on the confirm button only.
        view.deleteUserRecord(name, account);
    }
}
