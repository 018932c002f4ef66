/*
 * Redeeming a code: checking it, then redeeming it for an account.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

/**
 * The two steps run in order: checkRedeemCode reports through sendCodeSuccess, redeemCode through
 * redeemSuccess, and a failure in either step goes to the single showError.
 */
public interface RedeemContract {

    interface View {
        void setPresenter(Presenter presenter);

        void sendCodeSuccess(String msg);

        void redeemSuccess(String msg);

        void showError(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void checkRedeemCode(Context context, String redeemCode);

        /**
         * The redeem needs the account's user and password together with the code.
         */
        void redeemCode(Context context, String password, String user, String code);
    }
}
