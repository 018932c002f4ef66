/*
 * The saved login records of a record field's drop-down: a row each with the name and a delete
 * control. A tap on the row picks the record, a tap on the control asks to delete it.
 */
package com.EldaLio.module.login.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.EldaLio.user.LoginUser;
import com.EldaLio.util.ResourceUtil;

import java.util.List;

public class LoginUserAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied: adding or removing records there changes what the
     * drop-down shows once the adapter is told the data changed.
     */
    private final List<LoginUser> users;
    /**
     * Both row handlers call this without a null check, so it has to be set before the drop-down
     * can be tapped.
     */
    private OnItemClickListener listener;

    public LoginUserAdapter(List<LoginUser> users) {
        this.users = users;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a record above is deleted and are not
        // stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a missing one is inflated; everything below
        // is rebound each time.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtil.getLayoutId(parent.getContext(), "l_item_login_user"), parent, false);
        }
        final LoginUser user = users.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(parent.getContext(), "l_item_login_user_name"))).setText(user.getName());
        // Listeners are set again on every bind so that a recycled row reports the record now at
        // its position, not the one it showed first.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(user);
            }
        });
        // The delete control has its own listener, which takes the tap, so deleting does not also
        // pick the record.
        convertView.findViewById(ResourceUtil.getId(parent.getContext(), "l_item_login_user_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(user);
            }
        });
        return convertView;
    }

    /**
     * The adapter only reports taps; removing the record from the list and refreshing are left to
     * the listener.
     */
    public interface OnItemClickListener {
        void onItemClick(LoginUser user);

        void onDeleteClick(LoginUser user);
    }
}
