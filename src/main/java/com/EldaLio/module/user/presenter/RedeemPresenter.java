/*
 * Two steps of a redeem flow. checkRedeemCode sends a code request through the shared sendCode
 * endpoint. redeemCode submits a user, a redeem code and a salted, encrypted password. Neither
 * uses a uid, so both encode params with appKey + keySuffix, and replies go to RedeemErrorCallback
 * and RedeemCallback respectively.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.RedeemContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.util.StringEncrypter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RedeemPresenter implements RedeemContract.Presenter {

    RedeemContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public RedeemPresenter(RedeemContract.View view) {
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
    public void redeemCode(Context context, String password, String user, String code) {
        // The password becomes encrypt(password + appKey + password), the same form LoginPresenter
        // sends; for example, "abc" is encrypted as "abc" + appKey + "abc".
        password = StringEncrypter.encrypt(password + AppConstants.appKey + password);
        // The argument order differs from the method's: user, code, then the encrypted password.
        String params = RequestEncoder.encode(RequestBuilder.redeemCodeParams(context, user, code, password)
                , AppConstants.appKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().redeemCode(params, new RequestCallbackWrapper(true, context, new RedeemCallback(this)));

        subscriptions.add(subscription);
    }

    @Override
    public void checkRedeemCode(Context context, String redeemCode) {
        // The redeemCode argument takes the place phoneNum holds in AccountBindPresenter, with
        // type "4"; the reply reaches sendCodeSuccess through RedeemErrorCallback.
        String params = RequestEncoder.encode(RequestBuilder.sendCodeParams(context, redeemCode, "4")
                , AppConstants.appKey + AppConstants.keySuffix);
        subscription = ApiService.getInstance().sendCode(params, new RequestCallbackWrapper(true, context, new RedeemErrorCallback(this)));
        subscriptions.add(subscription);
    }
}
