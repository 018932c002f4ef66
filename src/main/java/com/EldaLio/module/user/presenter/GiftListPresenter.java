/*
 * Supplies the gift list screen with nine GiftItem objects built locally, passing them to the view
 * within loadGiftList without any network request.
 */
package com.EldaLio.module.user.presenter;

import android.content.Context;

import com.EldaLio.module.user.contract.GiftListContract;
import com.EldaLio.net.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GiftListPresenter implements GiftListContract.Presenter {

    GiftListContract.View view;
    private Subscription subscription;
    private CompositeSubscription subscriptions;

    public GiftListPresenter(GiftListContract.View view) {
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
    public void loadGiftList(Context context) {
        List<GiftItem> items = new ArrayList<>();
        // The loop runs i = 1 to 9, giving nine items, and each string field has i appended; for
        // example, i = 3 yields the name "礼包 3" and a code ending in 3.
        for (int i = 1; i < 10; i++) {
            GiftItem item = new GiftItem();
            item.setCode("Lsdsdnju273653iidsd" + i);
            item.setName("礼包 " + i);
            item.setDescription("作为礼包的描述信息" + i);
            item.setTime("2018-02-1" + i + "  12:12:1" + i);
            items.add(item);
        }
        // Runs on the caller's thread, before loadGiftList returns.
        view.showGiftList(items);
    }
}
