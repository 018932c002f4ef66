/*
 * The player's profile: loading it and updating nickname and signature.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import java.util.Map;

public interface PlayerInfoContract {

    interface View {
        void setPresenter(Presenter presenter);

        /**
         * Along with the profile, a map of string keys to string values, the view gets a numeric
         * code.
         */
        void showPlayerInfo(int code, Map<String, String> playerInfo);

        void loadPlayerInfoFail(String msg);

        void updatePlayerInfoSuccess(String msg);

        void updatePlayerInfoFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void loadPlayerInfo(Context context);

        /**
         * Nickname and signature go in one call, so updating one means passing the other as well;
         * the result comes back through updatePlayerInfoSuccess or updatePlayerInfoFail.
         */
        void updatePlayerInfo(Context context, String nickname, String signature);
    }
}
