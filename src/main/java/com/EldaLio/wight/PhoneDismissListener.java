/*
 * The phone record popup closed by a tap outside it or the back key: the arrow opens it again next
 * time.
 */
package com.EldaLio.wight;

import android.widget.PopupWindow;

class PhoneDismissListener implements PopupWindow.OnDismissListener {
    final PhonePopupEditText view;

    PhoneDismissListener(PhonePopupEditText phonePopupEditText) {
        view = phonePopupEditText;
    }

    @Override
    public void onDismiss() {
        view.popupShown = false;
    }
}
