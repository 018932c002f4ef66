/*
 * The gift bags that can be claimed: a row each with the name, the share left and a claim button,
 * whose tap goes to the OnOperateGiftBagClickListener.
 */
package com.EldaLio.module.user.adapter;

import com.EldaLio.data.model.GiftBagItem;

import java.util.List;

public class ReceiveGiftBagAdapter extends GiftBagRowAdapter<GiftBagItem> {
    private OnOperateGiftBagClickListener listener;

    public ReceiveGiftBagAdapter(List<GiftBagItem> giftBags) {
        super(giftBags, "领取");
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    String getName(GiftBagItem giftBag) {
        return giftBag.getName();
    }

    @Override
    String getInfo(GiftBagItem giftBag) {
        return "剩余 " + giftBag.getLeaveCount() + "%";
    }

    @Override
    void onOperate(GiftBagItem giftBag) {
        if (listener != null) {
            listener.onOperateGiftBagClick(giftBag);
        }
    }

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(GiftBagItem giftBagItem);
    }
}
