/*
 * Reads and updates the current player's profile. Both methods take the uid from UserManager,
 * encode RequestBuilder params with userKey + keySuffix, and call ApiService. The update reply
 * goes to PlayerInfoCallback and the load reply to PlayerDataCallback. Both report through this
 * presenter's package-visible view.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.PlayerInfoContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PlayerInfoPresenter implements PlayerInfoContract.Presenter {

    PlayerInfoContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public PlayerInfoPresenter(PlayerInfoContract.View view) {
        this.view = view;
        // The view gets its presenter reference here; the callbacks later go the other way,
        // through presenter.view.
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        subscriptions.clear();
    }

    @Override
    public void updatePlayerInfo(Context context, String nickname, String signature) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // Nickname and signature are sent as given, with no hashing, unlike the password fields in
        // the login, bind and password presenters.
        String params = RequestEncoder.encode(RequestBuilder.updatePlayerInfoParams(context, nickname, signature, uid)
                , AppConstants.userKey + AppConstants.keySuffix);

        subscription = ApiService.getInstance().updatePlayerInfo(params, uid, new RequestCallbackWrapper(true, context, new PlayerInfoCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void loadPlayerInfo(Context context) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        String params = RequestEncoder.encode(RequestBuilder.playerInfoParams(context, uid)
                , AppConstants.userKey + AppConstants.keySuffix);
        // Only the uid identifies whose profile is loaded; it travels both inside the encoded
        // params and as ApiService's separate argument.
        subscription = ApiService.getInstance().playerInfo(params, uid, new RequestCallbackWrapper<>(true, context, new PlayerDataCallback(this)));
        subscriptions.add(subscription);
    }
}
