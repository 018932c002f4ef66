/*
 * Reports the outcome of claiming a gift bag: the reply is logged, parsed, and its code, data and
 * message are all passed to the view.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.GiftBagResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

class GiftBagCallback implements ResponseCallback<String> {
    final GameServerPresenter presenter;

    GiftBagCallback(GameServerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.getGiftBagFail(errorMsg);
        Logger.log("领取礼包失败" + "  ---> " + errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("领取礼包成功" + "  ---> " + result);
        GiftBagResponse response = new Gson().fromJson(result, GiftBagResponse.class);
        // There is no branch on the code, so a non-zero code still reaches getGiftBagSuccess; the
        // code is passed on unchanged as the state and read nowhere else here.
        presenter.view.getGiftBagSuccess(response.getCode(), response.getData(), response.getMsg());
    }
}
