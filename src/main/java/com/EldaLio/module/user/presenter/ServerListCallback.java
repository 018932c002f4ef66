/*
 * Parses the server list reply for GameServerPresenter, logs each outcome, and hands the list to
 * the view when the code is 0.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.ServerListResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

class ServerListCallback implements ResponseCallback<String> {
    final GameServerPresenter presenter;

    ServerListCallback(GameServerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.loadGiftBagDetailByIdFail(errorMsg);
        Logger.log("获取服务器列表接口参数失败" + "  ------>" + errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("礼获取服务器列表接口参数成功" + "   ------> " + result);
        ServerListResponse response = new Gson().fromJson(result, ServerListResponse.class);
        // Any non-zero code reports a fixed message through getServerListFail rather than the
        // server's msg, and getData is read only on code 0.
        if (response.getCode() == 0) {
            presenter.view.getServerListSuccess(response.getData());
        } else {
            presenter.view.getServerListFail("没有区服列表");
        }
    }
}
