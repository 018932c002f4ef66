/*
 * Loads data for a game-server and gift-bag screen: gift bag details, the server list, one
 * server's role list, and claiming a gift bag for a chosen role. Every method reads the current
 * uid, encodes its params with userKey + keySuffix, and calls the matching ApiService endpoint.
 * Each call passes a callback bound to this presenter, and these callbacks report into this
 * presenter's package-visible view. All Subscriptions go into one composite that stop() clears.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.GiftBagDetailContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GameServerPresenter implements GiftBagDetailContract.Presenter {

    GiftBagDetailContract.View view;
    /**
     * Holds only the most recent request's Subscription; each load overwrites it, so cancelling
     * goes through subscriptions, which holds them all.
     */
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public GameServerPresenter(GiftBagDetailContract.View view) {
        this.view = view;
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
    public void loadGiftBagDetail(Context context, String giftBagId) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        String params = RequestEncoder.encode(RequestBuilder.giftBagDetailParams(context, giftBagId, uid)
                , AppConstants.userKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().giftBagDetail(params, uid, new RequestCallbackWrapper<>(true, context, new GiftBagDetailCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void loadServerList(Context context) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // serverListParams takes no uid, unlike the other three builders, yet the uid is still
        // sent as ApiService's separate argument.
        String params = RequestEncoder.encode(RequestBuilder.serverListParams(context)
                , AppConstants.userKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().serverList(params, uid, new RequestCallbackWrapper<>(true, context, new ServerListCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void loadServerRoleList(Context context, String serverId) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        String params = RequestEncoder.encode(RequestBuilder.serverRoleListParams(context, uid, serverId)
                , AppConstants.userKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().serverRoleList(params, uid, new RequestCallbackWrapper<>(true, context, new ServerRoleListCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void loadGiftBag(Context context, String giftBagId, String serverId, String roleId, String roleName, String roleLv) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // Every role detail the caller picked goes into the params alongside the gift bag id and
        // uid; GiftBagCallback passes the server's code through rather than branching on it.
        String params = RequestEncoder.encode(RequestBuilder.getGiftBagParams(context, giftBagId, uid, serverId, roleId, roleName, roleLv)
                , AppConstants.userKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().getGiftBag(params, uid, new RequestCallbackWrapper<>(true, context, new GiftBagCallback(this)));

        subscriptions.add(subscription);
    }

}
