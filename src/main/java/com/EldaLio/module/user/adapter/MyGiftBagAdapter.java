/*
 * The gift bags the player holds: a row each with the name, the code and a copy button, whose tap
 * goes to the OnOperateGiftBagClickListener.
 */
package com.EldaLio.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.data.model.MyGiftBagDao;
import com.EldaLio.util.ResourceUtil;

import java.util.List;

public class MyGiftBagAdapter extends BaseAdapter {
    private final List<MyGiftBagDao> myGiftBags;
    private OnOperateGiftBagClickListener listener;

    public MyGiftBagAdapter(List<MyGiftBagDao> myGiftBags) {
        this.myGiftBags = myGiftBags;
    }

    public void setOnOperateGiftBagClickListener(OnOperateGiftBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return myGiftBags.size();
    }

    @Override
    public Object getItem(int position) {
        return myGiftBags.get(position);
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
        final MyGiftBagDao myGiftBag = myGiftBags.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_name"))).setText(myGiftBag.getName());
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_info"))).setText(myGiftBag.getCode());
        TextView operate = (TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "k_item_gift_bag_operate"));
        operate.setText("复制");
        operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOperateGiftBagClick(myGiftBag);
                }
            }
        });
        return convertView;
    }

    public interface OnOperateGiftBagClickListener {
        void onOperateGiftBagClick(MyGiftBagDao myGiftBagDao);
    }
}
