/*
 * A server picked in GiftBagRoleSelectDialog's list: the dialog shows and keeps it, drops the role
 * picked on another server, and tells its callback, which loads the server's roles.
 */
package com.EldaLio.wight;

import com.EldaLio.data.bean.ServerInfo;

class ServerSelectListener implements ServerOrRoleListDialog.OnItemSelectedListener<ServerInfo> {
    final GiftBagRoleSelectDialog dialog;

    ServerSelectListener(GiftBagRoleSelectDialog giftBagRoleSelectDialog) {
        dialog = giftBagRoleSelectDialog;
    }

    @Override
    public void onItemSelected(ServerInfo server) {
        dialog.selectedServer = server;
        dialog.serverSelected = true;
        dialog.serverText.setText(server.getName());
        dialog.selectedRole = null;
        dialog.roleText.setText("");
        dialog.callback.onServerSelected(server);
    }
}
