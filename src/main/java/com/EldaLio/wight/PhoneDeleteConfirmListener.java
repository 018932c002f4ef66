/*
 * The confirm button of the phone record's delete question: deletes the record.
 */
package com.EldaLio.wight;

import android.content.DialogInterface;

class PhoneDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhonePopupEditText view;
    final String name;

    PhoneDeleteConfirmListener(PhonePopupEditText phonePopupEditText, String name) {
        view = phonePopupEditText;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.deleteUserRecord(name);
    }
}
