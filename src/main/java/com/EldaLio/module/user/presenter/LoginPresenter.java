/*
 * Sends a login request. The password is salted and encrypted, then combined with the stored
 * user's uid into encoded params. These are handed to ApiService with a LoginCallback, which
 * reports back through this presenter's view. Every request's Subscription goes into one
 * composite, so stop() can cancel all pending calls.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.LoginContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.util.StringEncrypter;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Package-private so LoginCallback, in the same package, can reach the view through
     * presenter.view.
     */
    LoginContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public LoginPresenter(LoginContract.View view) {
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
    public void login(Context context, String user, String password) {
        // 密码加盐 - 登录
        password = StringEncrypter.encrypt(password + AppConstants.appKey + password);

        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        String params = RequestEncoder.encode(RequestBuilder.loginParams(context, user, password, uid)
                , AppConstants.userKey + AppConstants.keySuffix);

        // The uid goes both inside the encoded params and as its own argument. The typed user name
        // is handed to the callback so it can be recorded once a reply arrives.
        subscription = ApiService.getInstance().login(params, uid, new RequestCallbackWrapper(true, context, new LoginCallback(this, user)));

        subscriptions.add(subscription);
    }
}
