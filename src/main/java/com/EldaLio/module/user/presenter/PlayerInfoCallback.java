/*
 * Handles the profile-update reply. A parsed code of 0 sets AppConstants.playerInfoUpdated true,
 * and any other code sets it false. The server message goes to the view either way.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.config.AppConstants;
import com.EldaLio.net.model.PlayerInfoResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.google.gson.Gson;

class PlayerInfoCallback implements ResponseCallback<String> {
    final PlayerInfoPresenter presenter;

    PlayerInfoCallback(PlayerInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.updatePlayerInfoFail(errorMsg);
    }

    @Override
    public void onSuccess(String response) {
        PlayerInfoResponse playerInfoResponse = new Gson().fromJson(response, PlayerInfoResponse.class);
        if (playerInfoResponse.getCode() == 0) {
            AppConstants.playerInfoUpdated = true;
        } else {
            AppConstants.playerInfoUpdated = false;
        }
        // Reached for every parsed reply, so updatePlayerInfoSuccess alone does not mean the
        // server accepted the change; the flag does.
        presenter.view.updatePlayerInfoSuccess(playerInfoResponse.getMsg());
    }
}
