/*
 * Requests one page of the current user's own gift bags. The uid and page number are encoded with
 * userKey + keySuffix and sent through ApiService.myGiftBag. MyGiftBagCallback then delivers the
 * reply to this presenter's view.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.MyGiftBagContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyGiftBagPresenter implements MyGiftBagContract.Presenter {

    MyGiftBagContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public MyGiftBagPresenter(MyGiftBagContract.View view) {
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
    public void loadMyGiftBagList(Context context, int page) {
        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // page is passed unchanged into the params; nothing here checks its range or tracks which
        // page was loaded last.
        String params = RequestEncoder.encode(RequestBuilder.myGiftBagParams(context, uid, page)
                , AppConstants.userKey + AppConstants.keySuffix);
        // Each call starts a separate request without cancelling earlier ones, and all of them
        // stay in subscriptions until stop() clears them.
        subscription = ApiService.getInstance().myGiftBag(params, uid, new RequestCallbackWrapper<>(true, context, new MyGiftBagCallback(this)));

        subscriptions.add(subscription);
    }
}
