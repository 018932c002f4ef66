/*
 * The gift bags that can be claimed: a row each with the name, the share left and a claim button,
 * whose tap goes to the OnOperateGiftBagClickListener.
 */
package com.EldaLio.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.data.model.GiftBagItem;
import com.EldaLio.util.ResourceUtil;

import java.util.List;

public class ReceiveGiftBagAdapter extends BaseAdapter {
    private final List<GiftBagItem> giftBags;
    private OnOperateGiftBagClickListener listener;

    public ReceiveGiftBagAdapter(List<GiftBagItem> giftBags) {
        this.giftBags = giftBags;
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(parent.getContext(), "l_item_gift_bag_k"), parent, false);
        }
        final GiftBagItem giftBag = giftBags.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_name"))).setText(giftBag.getName());
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_info"))).setText("剩余 " + giftBag.getLeaveCount() + "%");
        TextView operate = (TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_operate"));
        operate.setText("领取");
        operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOperateGiftBagClick(giftBag);
                }
            }
        });
        return convertView;
    }

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(GiftBagItem giftBagItem);
    }
}
