/*
 * Lists the game's servers, or the player's roles on one, by name; a tap reports the picked one to
 * the listener and closes the list. It lists the servers when it is given them, else the roles.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.EldaLio.data.bean.RoleInfo;
import com.EldaLio.data.bean.ServerInfo;

import java.util.ArrayList;
import java.util.List;

public class ServerOrRoleListDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final OnItemSelectedListener listener;
    private final List<?> items;
    private final List<String> names = new ArrayList<>();

    public ServerOrRoleListDialog(Context context, OnItemSelectedListener<?> listener, List<ServerInfo> servers, List<RoleInfo> roles) {
        super(context);
        this.listener = listener;
        if (servers != null) {
            items = servers;
            for (ServerInfo server : servers) {
                names.add(server.getName());
            }
        } else {
            items = roles;
            for (RoleInfo role : roles) {
                names.add(role.getName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemSelected(items.get(position));
        dismiss();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item);
    }
}
