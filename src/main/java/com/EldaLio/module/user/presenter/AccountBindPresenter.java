/*
 * Drives two account-binding requests: sending a verification code to a phone number, and binding
 * a user name and password to the current uid. Both build params with RequestBuilder and encode
 * them. Both then pass them to ApiService with a callback holding this presenter. The returned
 * Subscription joins one composite that stop() clears.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.AccountBindContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.util.StringEncrypter;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AccountBindPresenter implements AccountBindContract.Presenter {

    AccountBindContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public AccountBindPresenter(AccountBindContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // CompositeSubscription.clear unsubscribes every pending request but leaves the composite
        // usable, so later calls can still add to it.
        subscriptions.clear();
    }

    @Override
    public void bindAccount(Context context, String username, String password, String code) {
        password = StringEncrypter.encrypt(password + AppConstants.appKey + password);

        //先获取用户Uid  再用Uid加密成传递数据
        String uid = UserManager.getInstance().getUser().getUid();
        // Encoded with userKey because this request carries the uid; sendBindCode has no uid and
        // uses appKey instead.
        String params = RequestEncoder.encode(RequestBuilder.bindAccountParams(context, username, password, code, uid)
                , AppConstants.userKey + AppConstants.keySuffix);

        subscription = ApiService.getInstance().bindAccount(params, uid, new RequestCallbackWrapper(true, context, new BindAccountCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void sendBindCode(Context context, String phoneNum) {
        // The literal "2" is passed as the type argument of sendCodeParams; RedeemPresenter sends
        // "4" through the same builder and sendCode endpoint.
        String params = RequestEncoder.encode(RequestBuilder.sendCodeParams(context, phoneNum, "2")
                , AppConstants.appKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().sendCode(params, new RequestCallbackWrapper(true, context, new SendBindCodeCallback(this)));

        subscriptions.add(subscription);
    }
}
