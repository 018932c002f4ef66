/*
 * Parses the login reply and records two things in AppConstants: whether the code was 0, and which
 * account logged in. It then forwards the server's message to the view.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.config.AppConstants;
import com.EldaLio.net.model.LoginResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class LoginCallback implements ResponseCallback<String> {
    final LoginPresenter presenter;
    final String account;

    LoginCallback(LoginPresenter presenter, String account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.loginFail(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
        // Any code other than 0 sets the flag false, yet view.loginSuccess still runs, so the
        // flag, not the choice of view method, carries the outcome.
        if (loginResponse.getCode() == 0) {
            AppConstants.loginSuccess = true;
        } else {
            AppConstants.loginSuccess = false;
        }
        AppConstants.loginAccount = account;
        presenter.view.loginSuccess(loginResponse.getMsg());
    }
}
