/*
 * The user centre's activity, started by the host with the player's uid in the Intent extra "uid":
 * a title bar, with the title and a back control, over the container its pages are shown in. It
 * opens on the gift bag page. Leaving a gift bag's detail page, by the back control or the back
 * key, tells the gift bag page through triggerOnBackClick so that it reloads its lists.
 */
package com.EldaLio.module.user.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.EldaLio.core.SdkManager;
import com.EldaLio.module.user.fragment.giftBag.GiftBagDetailFragment;
import com.EldaLio.module.user.fragment.giftBag.GiftBagFragment;
import com.EldaLio.user.LoginUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.util.ResourceUtil;

public class BaseAccountActivity extends FragmentActivity {
    public static final String UID = "uid";

    private TextView mTvTitle;
    private View mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getInstance().activity = this;
        UserManager.getInstance().setUser(new LoginUser(getIntent().getStringExtra(UID), null, null));

        setContentView(ResourceUtil.getLayoutId(this, "l_act_base_account_k"));
        mTvTitle = findViewById(ResourceUtil.getId(this, "k_act_account_title"));
        mBack = findViewById(ResourceUtil.getId(this, "k_act_account_back"));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(getContainerId(this), new GiftBagFragment()).commit();
        }
    }

    public static int getContainerId(Context context) {
        return ResourceUtil.getId(context, "k_act_account_container");
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void setBackVisible(boolean visible) {
        mBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The page under a detail page is only hidden: it is told before the back stack pops.
        Fragment page = getSupportFragmentManager().findFragmentById(getContainerId(this));
        if (page instanceof GiftBagDetailFragment) {
            ((GiftBagDetailFragment) page).triggerOnBackClick();
        }
        super.onBackPressed();
    }
}
