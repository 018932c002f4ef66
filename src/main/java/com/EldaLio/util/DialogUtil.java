/*
 * Asks the user to confirm: a message with an ensure button, which runs the listener, and an
 * optional cancel button that only closes the dialog.
 */
package com.EldaLio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

    public static void showConfirmDialog(Activity activity, String msg, DialogInterface.OnClickListener listener, String ensure) {
        showConfirmDialog(activity, msg, listener, ensure, null, true);
    }

    public static void showConfirmDialog(Activity activity, String msg, DialogInterface.OnClickListener listener,
                                         String ensure, String cancel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(ensure, listener)
                .setCancelable(cancelable);
        if (cancel != null) {
            builder.setNegativeButton(cancel, null);
        }
        builder.show();
    }
}
