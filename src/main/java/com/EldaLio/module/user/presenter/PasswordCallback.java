/*
 * Delivers the password-change reply: a transport error or a non-zero code goes to
 * changePasswordFail, and code 0 sends the server's message to changePasswordSuccess.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class PasswordCallback implements ResponseCallback<String> {
    final PasswordPresenter presenter;

    PasswordCallback(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.changePasswordFail(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        if (baseResponse.getCode() == 0) {
            presenter.view.changePasswordSuccess(baseResponse.getMsg());
        } else {
            presenter.view.changePasswordFail(baseResponse.getMsg());
        }
    }
}
