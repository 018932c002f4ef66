/*
 * Reports the reply to AccountBindPresenter.sendBindCode: errors go to sendCodeFail, and any parsed
 * reply's msg goes to sendCodeSuccess.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class SendBindCodeCallback implements ResponseCallback<String> {
    final AccountBindPresenter presenter;

    SendBindCodeCallback(AccountBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.sendCodeFail(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        presenter.view.sendCodeSuccess(baseResponse.getMsg());
    }
}
