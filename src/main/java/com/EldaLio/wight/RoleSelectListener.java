/*
 * A role picked in GiftBagRoleSelectDialog's list: the dialog shows and keeps it.
 */
package com.EldaLio.wight;

import com.EldaLio.data.bean.RoleInfo;

class RoleSelectListener implements ServerOrRoleListDialog.OnItemSelectedListener<RoleInfo> {
    final GiftBagRoleSelectDialog dialog;

    RoleSelectListener(GiftBagRoleSelectDialog giftBagRoleSelectDialog) {
        dialog = giftBagRoleSelectDialog;
    }

    @Override
    public void onItemSelected(RoleInfo role) {
        dialog.selectedRole = role;
        dialog.roleText.setText(role.getName());
    }
}
