/*
 * The record popup closed by a tap outside it or the back key: the arrow opens it again next time.
 */
package com.EldaLio.wight;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AccountPopupEditText view;

    PopupDismissListener(AccountPopupEditText accountPopupEditText) {
        view = accountPopupEditText;
    }

    @Override
    public void onDismiss() {
        view.popupShown = false;
    }
}
