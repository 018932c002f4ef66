/*
 * Requests one page of the gift bag list for the current uid, encoding the uid and page with
 * userKey + keySuffix. GiftBagListCallback delivers the result to this presenter's view.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.config.AppConstants;
import com.EldaLio.module.user.contract.GiftBagListContract;
import com.EldaLio.net.params.RequestBuilder;
import com.EldaLio.net.http.callback.RequestCallbackWrapper;
import com.EldaLio.net.http.api.ApiService;
import com.EldaLio.net.http.api.RequestEncoder;
import com.EldaLio.user.UserManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GiftBagListPresenter implements GiftBagListContract.Presenter {

    GiftBagListContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public GiftBagListPresenter(GiftBagListContract.View view) {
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
    public void loadGiftBagList(Context context, int page) {
        // The uid is read afresh on every call, so the next page request picks up whichever user
        // UserManager holds at that moment.
        String uid = UserManager.getInstance().getUser().getUid();
        String params = RequestEncoder.encode(RequestBuilder.giftBagListParams(context, uid, page)
                , AppConstants.userKey + AppConstants.keySuffix);
        // Earlier page requests are not cancelled; each Subscription joins subscriptions and is
        // cancelled only when stop() clears them.
        subscription = ApiService.getInstance().giftBagList(params, uid, new RequestCallbackWrapper<>(true, context, new GiftBagListCallback(this)));

        subscriptions.add(subscription);
    }
}
