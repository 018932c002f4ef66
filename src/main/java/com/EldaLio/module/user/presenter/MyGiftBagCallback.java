/*
 * Parses the reply for a page of the user's gift bags, logs it, and sends either the data or the
 * server's own message to the view.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.MyGiftBagResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

class MyGiftBagCallback implements ResponseCallback<String> {
    final MyGiftBagPresenter presenter;

    MyGiftBagCallback(MyGiftBagPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.loadMyGiftBagByIdFail(errorMsg);
        Logger.log("我的礼包列表失败 " + errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("我的礼包列表成功 " + result);
        MyGiftBagResponse response = new Gson().fromJson(result, MyGiftBagResponse.class);
        // Unlike the server-list callbacks, a non-zero code forwards getMsg rather than a fixed
        // text, so the view shows whatever the server wrote.
        if (response.getCode() == 0) {
            presenter.view.loadMyGiftBagSuccess(response.getData());
        } else {
            presenter.view.loadMyGiftBagByIdFail(response.getMsg());
        }
    }
}
