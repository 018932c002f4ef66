/*
 * The retry choice of the claim button's dialog: loads the server list and has the role and server
 * dialog open as soon as it arrives.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.content.DialogInterface;

class RetryServerListListener implements DialogInterface.OnClickListener {
    final ServerSelectClickListener listener;

    RetryServerListListener(ServerSelectClickListener serverSelectClickListener) {
        listener = serverSelectClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GiftBagDetailFragment fragment = listener.fragment;
        fragment.toGetServerList = true;
        fragment.mPresenter.loadServerList(fragment.getActivity());
    }
}
