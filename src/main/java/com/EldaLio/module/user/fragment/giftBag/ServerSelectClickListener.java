/*
 * Handles a tap on the detail page's claim button. With no cached server list it offers a choice
 * dialog whose retry goes through RetryServerListListener; otherwise it opens the role and server
 * dialog at once. It reads the fragment's package-private mGameServerList, so it must stay in the
 * same package.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.view.View;

import com.EldaLio.util.DialogUtil;

class ServerSelectClickListener implements View.OnClickListener {
    final GiftBagDetailFragment fragment;

    ServerSelectClickListener(GiftBagDetailFragment giftBagDetailFragment) {
        fragment = giftBagDetailFragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing once the fragment is detached.
        if (fragment.getActivity() != null) {
            if (fragment.mGameServerList == null || fragment.mGameServerList.size() == 0) {
                DialogUtil.showConfirmDialog(fragment.getActivity(), "无法获取区服列表，请先获取区服列表", new RetryServerListListener(this), "获取", "取消", true);
            } else {
                fragment.showSelectDialog();
            }
        }

    }
}
