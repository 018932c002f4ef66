/*
 * Logging in with an account and password.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

public interface LoginContract {

    interface View {
        void setPresenter(Presenter presenter);

        void loginSuccess(String msg);

        void loginFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        /**
         * The Context is passed per call rather than held, and the outcome reaches the view only
         * as a message through loginSuccess or loginFail.
         */
        void login(Context context, String user, String password);
    }
}
