/*
 * Changes the current user's password. Both old and new passwords are salted and encrypted, then
 * packed with the uid into params encoded with userKey + keySuffix. These go out through
 * ApiService.changePassword, and PasswordCallback hands the reply to the view.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.PasswordContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.util.StringEncrypter;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PasswordPresenter implements PasswordContract.Presenter {

    PasswordContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public PasswordPresenter(PasswordContract.View view) {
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
    public void changePassword(Context context, String oldPass, String newPass) {
        // 旧的密码
        oldPass = StringEncrypter.encrypt(oldPass + AppConstants.appKey + oldPass);
        // 新的密码
        newPass = StringEncrypter.encrypt(newPass + AppConstants.appKey + newPass);

        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // Both passwords went through the same encrypt(p + appKey + p) transform, so an old
        // password "a" is sent in the same form LoginPresenter would send for "a".
        String params = RequestEncoder.encode(RequestBuilder.changePasswordParams(context, oldPass, newPass, uid)
                , AppConstants.userKey + AppConstants.keySuffix);

        // The Subscription is kept in subscriptions so stop() can cancel a change that is still
        // pending.
        subscription = ApiService.getInstance().changePassword(params, uid, new RequestCallbackWrapper(true, context, new PasswordCallback(this)));

        subscriptions.add(subscription);
    }
}
