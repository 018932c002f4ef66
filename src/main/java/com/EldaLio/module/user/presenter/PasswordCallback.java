/*
 * Delivers the password-change reply: a transport error goes to changePasswordFail, and any parsed
 * reply's message goes to changePasswordSuccess.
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
        // The response code is not checked, so a non-zero code still reaches changePasswordSuccess
        // with the server's msg.
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        presenter.view.changePasswordSuccess(baseResponse.getMsg());
    }
}
