/*
 * The gift bags the player holds: a row each with the name, the code and a copy button, whose tap
 * goes to the OnOperateGiftBagClickListener.
 */
package com.EldaLio.module.user.adapter;

import com.EldaLio.data.model.MyGiftBagDao;

import java.util.List;

public class MyGiftBagAdapter extends GiftBagRowAdapter<MyGiftBagDao> {
    private OnOperateGiftBagClickListener listener;

    public MyGiftBagAdapter(List<MyGiftBagDao> myGiftBags) {
        super(myGiftBags, "复制");
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    String getName(MyGiftBagDao myGiftBag) {
        return myGiftBag.getName();
    }

    @Override
    String getInfo(MyGiftBagDao myGiftBag) {
        return myGiftBag.getCode();
    }

    @Override
    void onOperate(MyGiftBagDao myGiftBag) {
        if (listener != null) {
            listener.onOperateGiftBagClick(myGiftBag);
        }
    }

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(MyGiftBagDao myGiftBagDao);
    }
}
