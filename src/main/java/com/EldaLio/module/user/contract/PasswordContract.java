/*
 * Changing the player's password.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

public interface PasswordContract {

    interface View {
        void setPresenter(Presenter presenter);

        void changePasswordSuccess(String msg);

        void changePasswordFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        /**
         * The old password travels with the new one; the view learns the result only as the
         * message of changePasswordSuccess or changePasswordFail.
         */
        void changePassword(Context context, String oldPass, String newPass);
    }
}
