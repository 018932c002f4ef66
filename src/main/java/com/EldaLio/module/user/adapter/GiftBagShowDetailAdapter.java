/*
 * The rows of a gift bag's summary: each key over its value.
 */
package com.EldaLio.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.data.model.GiftBagShowDetailDao;

import java.util.List;

public class GiftBagShowDetailAdapter extends BaseAdapter {
    /**
     * Held by reference; the rows follow whatever the caller's list holds when the list view next
     * asks.
     */
    private final List<GiftBagShowDetailDao> details;

    public GiftBagShowDetailAdapter(List<GiftBagShowDetailDao> details) {
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows are not given stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's two-line item layout is used, so no SDK resource is looked up; text1
            // holds the key and text2 the value.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        GiftBagShowDetailDao detail = details.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(detail.getKey());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail.getValue());
        return convertView;
    }
}
