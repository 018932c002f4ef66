/*
 * Handles the reply to GameServerPresenter.loadServerRoleList: the JSON is parsed into
 * ServerRoleListResponse and its data goes to the view on code 0.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.ServerRoleListResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

class ServerRoleListCallback implements ResponseCallback<String> {
    final GameServerPresenter presenter;

    ServerRoleListCallback(GameServerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.loadGiftBagDetailByIdFail(errorMsg);
        Logger.log("获取服务器角色列表接口参数失败" + "  ------>" + errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        Logger.log("礼获取服务器角色列表接口参数成功" + "   ------> " + result);
        // Gson throws on malformed JSON and nothing here catches it, so such a reply reaches
        // neither view method.
        ServerRoleListResponse response = new Gson().fromJson(result, ServerRoleListResponse.class);
        // Other codes call getServerRoleListFail with a fixed message rather than the server's own
        // msg, and getData is not read.
        if (response.getCode() == 0) {
            presenter.view.getServerRoleListSuccess(response.getData());
        } else {
            presenter.view.getServerRoleListFail("无法获取角色列表");
        }
    }
}
