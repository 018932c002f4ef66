/*
 * Parses the gift-bag-detail reply for GameServerPresenter, logs both outcomes, and sends either
 * the data or an error message to the view.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.GiftBagDetailResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

class GiftBagDetailCallback implements ResponseCallback<String> {
    final GameServerPresenter presenter;

    GiftBagDetailCallback(GameServerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.loadGiftBagDetailByIdFail(errorMsg);
        Logger.log("礼包信息接口参数获取失败" + "  ------>" + errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("礼包信息接口参数获取成功" + "   ------> " + result);
        GiftBagDetailResponse response = new Gson().fromJson(result, GiftBagDetailResponse.class);
        // A transport failure forwards its error text, but a parsed reply with a non-zero code
        // gets a fixed message instead of the server's msg.
        if (response.getCode() == 0) {
            presenter.view.loadGiftBagDetailByIdSuccess(response.getData());
        } else {
            presenter.view.loadGiftBagDetailByIdFail("获取礼包详情失败");
        }
    }
}
