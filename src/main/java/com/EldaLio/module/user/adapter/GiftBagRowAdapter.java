/*
 * A list of gift bags: a row each with the name, a line about the bag and a button, whose tap goes
 * to onOperate. ReceiveGiftBagAdapter and MyGiftBagAdapter say what their rows show.
 */
package com.EldaLio.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.util.ResourceUtil;

import java.util.List;

/**
 * Subclasses supply the two texts of a row and the button's action; the button label is passed
 * once and is the same on every row.
 */
abstract class GiftBagRowAdapter<T> extends BaseAdapter {
    private final List<T> giftBags;
    /**
     * For example "领取" in ReceiveGiftBagAdapter and "复制" in MyGiftBagAdapter.
     */
    private final String operateText;

    GiftBagRowAdapter(List<T> giftBags, String operateText) {
        this.giftBags = giftBags;
        this.operateText = operateText;
    }

    abstract String getName(T giftBag);

    /**
     * For a GiftBagItem with leaveCount 40 ReceiveGiftBagAdapter returns "剩余 40%";
     * MyGiftBagAdapter returns the code itself.
     */
    abstract String getInfo(T giftBag);

    /**
     * Called from the button's click listener, so on the main thread, with the bag of the row that
     * was tapped.
     */
    abstract void onOperate(T giftBag);

    @Override
    public int getCount() {
        return giftBags.size();
    }

    @Override
    public Object getItem(int position) {
        return giftBags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the list's layout
            // params while the list stays in charge of adding it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(parent.getContext(), "l_item_gift_bag_k"), parent, false);
        }
        final T giftBag = giftBags.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_name"))).setText(getName(giftBag));
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_info"))).setText(getInfo(giftBag));
        TextView operate = convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_operate"));
        operate.setText(operateText);
        // Rebinding here replaces the previous listener, so a reused row's button acts on the bag
        // now bound to it.
        operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperate(giftBag);
            }
        });
        return convertView;
    }
}
