/*
 * Handles the reply to RedeemPresenter.checkRedeemCode: errors go to showError, and every parsed
 * reply's msg goes to sendCodeSuccess, whatever its code.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class RedeemErrorCallback implements ResponseCallback<String> {
    final RedeemPresenter presenter;

    RedeemErrorCallback(RedeemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.showError(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        // Only msg is read from the BaseResponse; the code field is ignored.
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        presenter.view.sendCodeSuccess(baseResponse.getMsg());
    }
}
