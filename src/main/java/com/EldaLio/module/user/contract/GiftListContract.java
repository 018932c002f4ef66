/*
 * The gift list screen.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.net.model.GiftItem;

import java.util.List;

/**
 * The whole list comes in one call, with no page number, and only showGiftList reports back: there
 * is no failure callback.
 */
public interface GiftListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showGiftList(List<GiftItem> items);
    }

    interface Presenter {
        void start();

        void stop();

        void loadGiftList(Context context);
    }
}
