/*
 * Forwards the profile-load reply to the view: transport errors as text, and parsed replies as
 * their code plus data.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.net.model.PlayerDataResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class PlayerDataCallback implements ResponseCallback<String> {
    final PlayerInfoPresenter presenter;

    PlayerDataCallback(PlayerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String result) {
        presenter.view.loadPlayerInfoFail(result);
    }

    @Override
    public void onSuccess(String result) {
        PlayerDataResponse response = new Gson().fromJson(result, PlayerDataResponse.class);
        // There is no branch on the code: every parsed reply reaches showPlayerInfo, with code and
        // data passed unchanged.
        presenter.view.showPlayerInfo(response.getCode(), response.getData());
    }
}
