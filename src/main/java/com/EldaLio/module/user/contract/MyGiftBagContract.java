/*
 * The gift bags the player holds, a page at a time.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.data.model.MyGiftBagDao;

import java.util.List;

public interface MyGiftBagContract {

    interface View {
        void setPresenter(Presenter presenter);

        void loadMyGiftBagSuccess(List<MyGiftBagDao> myGiftBagList);

        void loadMyGiftBagByIdFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void loadMyGiftBagList(Context context, int page);
    }
}
