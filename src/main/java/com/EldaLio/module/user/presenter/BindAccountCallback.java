/*
 * Reports the reply to AccountBindPresenter.bindAccount: errors go to bindAccountFail, and any
 * parsed reply's msg goes to bindAccountSuccess.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class BindAccountCallback implements ResponseCallback<String> {
    final AccountBindPresenter presenter;

    BindAccountCallback(AccountBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.bindAccountFail(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        presenter.view.bindAccountSuccess(baseResponse.getMsg());
    }
}
