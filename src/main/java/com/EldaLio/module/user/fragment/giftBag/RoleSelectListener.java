/*
 * The detail page's answer to the role and server dialog: a picked server loads its roles, and
 * confirm claims the gift bag for the picked server and role.
 */
package com.EldaLio.module.user.fragment.giftBag;

import com.EldaLio.data.bean.RoleInfo;
import com.EldaLio.data.bean.ServerInfo;
import com.EldaLio.wight.GiftBagRoleSelectDialog;

class RoleSelectListener implements GiftBagRoleSelectDialog.SelectionCallback {
    final GiftBagDetailFragment fragment;

    RoleSelectListener(GiftBagDetailFragment giftBagDetailFragment) {
        fragment = giftBagDetailFragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onServerSelected(ServerInfo server) {
        fragment.mPresenter.loadServerRoleList(fragment.getActivity(), server.getId());
    }

    @Override
    public void onConfirm(ServerInfo server, RoleInfo role) {
        fragment.mPresenter.loadGiftBag(fragment.getActivity(), fragment.mGiftBagId, server.getId(),
                role.getId(), role.getName(), role.getLevel());
    }
}
