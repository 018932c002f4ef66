/*
 * Parses a gift bag list page and routes it: data reaches showGiftBagData only when it has items,
 * and every other outcome goes to getGiftBagFailed.
 */
package com.EldaLio.module.user.presenter;

import com.EldaLio.data.model.GiftBagItem;
import com.EldaLio.net.model.GiftBagListResponse;
import com.EldaLio.net.http.callback.ResponseCallback;
import com.EldaLio.util.Logger;
import com.google.gson.Gson;

import java.util.List;

class GiftBagListCallback implements ResponseCallback<String> {
    final GiftBagListPresenter presenter;

    GiftBagListCallback(GiftBagListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(String errorMsg) {
        presenter.view.getGiftBagFailed(errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        GiftBagListResponse response = new Gson().fromJson(result, GiftBagListResponse.class);
        // Only code 1 counts as a server error here; 0 or any other code falls through to the data
        // check.
        if (response.getCode() == 1) {
            presenter.view.getGiftBagFailed(response.getMsg());
        } else {
            List<GiftBagItem> list = response.getData();
            // A null or empty list reports the literal "noData" instead, so a missing data field
            // and an empty page are reported the same way.
            if (list != null && list.size() > 0) {
                presenter.view.showGiftBagData(list);
            } else {
                presenter.view.getGiftBagFailed("noData");
            }
        }
        // Logged after the view call, for every parsed reply.
        Logger.log("获取礼包数据  ------->    " + result);
    }
}
