/*
 * Binding an account to the player: a code sent to the phone, then the account bound with it.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

public interface AccountBindContract {

    interface View {
        void setPresenter(Presenter presenter);

        void sendCodeSuccess(String msg);

        void sendCodeFail(String msg);

        void bindAccountSuccess(String msg);

        void bindAccountFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void sendBindCode(Context context, String phoneNum);

        void bindAccount(Context context, String username, String password, String code);
    }
}
