/*
 * The list of gift bags that can be claimed, a page at a time.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.data.model.GiftBagItem;

import java.util.List;

public interface GiftBagListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showGiftBagData(List<GiftBagItem> giftBagLists);

        void getGiftBagFailed(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void loadGiftBagList(Context context, int page);
    }
}
