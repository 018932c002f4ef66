/*
 * Reports the redeem result: transport errors go to showError, and any parsed reply's msg goes to
 * redeemSuccess.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.BaseResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class RedeemCallback implements ResponseCallback<String> {
    final RedeemPresenter presenter;

    RedeemCallback(RedeemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.showError(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        // The code is never checked, so a non-zero code still arrives through redeemSuccess,
        // carrying the server's message.
        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
        presenter.view.redeemSuccess(baseResponse.getMsg());
    }
}
