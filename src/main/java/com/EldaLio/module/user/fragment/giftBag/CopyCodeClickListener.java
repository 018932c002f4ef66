/*
 * The copy button beside a claimed gift bag's code: puts the code on the clipboard and says so.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.EldaLio.util.ToastUtil;

class CopyCodeClickListener implements View.OnClickListener {
    final GiftBagDetailFragment fragment;
    final String code;

    CopyCodeClickListener(GiftBagDetailFragment giftBagDetailFragment, String code) {
        fragment = giftBagDetailFragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager cmb = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", code));
        ToastUtil.showToast(fragment.getActivity(), "礼包码复制成功");
    }
}
