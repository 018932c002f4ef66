/*
 * Lists the gift bags the user already holds, page by page, with pull-to-refresh and load-more.
 * loadLength is the offset sent to the presenter: at zero the result replaces the list, and at any
 * higher value it is appended. The adapter wraps mMyGiftBagDaoList, so results are copied into
 * that list and the adapter is notified. Tapping a bag's button copies its code to the clipboard.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EldaLio.data.model.MyGiftBagDao;
import com.EldaLio.module.user.adapter.MyGiftBagAdapter;
import com.EldaLio.module.user.contract.MyGiftBagContract;
import com.EldaLio.module.user.presenter.MyGiftBagPresenter;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.util.ToastUtil;
import com.EldaLio.wight.PullToRefresh.OnRefreshListener;
import com.EldaLio.wight.PullToRefresh.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftBagFragment extends Fragment implements MyGiftBagContract.View, MyGiftBagAdapter.OnOperateGiftBagClickListener, OnRefreshListener {
    private MyGiftBagContract.Presenter mPresenter;
    private RefreshListView mLvGiftBag;
    private MyGiftBagAdapter mMyGiftBagAdapter;
    private List<MyGiftBagDao> mMyGiftBagDaoList;
    /**
     * Offset of the last requested page: 0 for the first page, then raised by 10 on each
     * load-more, e.g. 0, 10, 20, and stepped back by 10 when a load-more fails.
     */
    private int loadLength = 0;
    private TextView mTvNoData;

    public MyGiftBagFragment() {
        // The presenter is built with this view; mPresenter is assigned only through setPresenter,
        // which onCreateView relies on.
        new MyGiftBagPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "l_frg_gift_bag_my_gift_bag_k", "layout"), container, false);
        mLvGiftBag = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_frg_gift_bag_my_gift_bag_listView", "id"));
        mTvNoData = view.findViewById(ResourceUtil.getId(getActivity(), "k_frg_my_gift_bag_receiveGiftBag_noData"));
        // The list and adapter must exist before the first load so its result has a bound list to
        // go into.
        initListView();

        if (getActivity() != null) {
            // The first load uses the current offset, which is 0 on a new fragment.
            mPresenter.loadMyGiftBagList(getActivity(), loadLength);
        }

        return view;
    }

    private void initListView() {
        mMyGiftBagDaoList = new ArrayList<MyGiftBagDao>();
        mMyGiftBagAdapter = new MyGiftBagAdapter(mMyGiftBagDaoList);
        mLvGiftBag.setAdapter(mMyGiftBagAdapter);

        mLvGiftBag.setOnRefreshListener(this);
        mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Clears the rows without notifying the adapter, so the list view changes only on the next
     * notifyDataSetChanged.
     */
    public void resetDataToOrignal() {
        loadLength = 0;
        mMyGiftBagDaoList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
    }

    @Override
    public void setPresenter(MyGiftBagContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadMyGiftBagSuccess(List<MyGiftBagDao> myGiftBagList) {
        // Any success hides both loading indicators and the empty-state text.
        mLvGiftBag.hideFooterView();
        mLvGiftBag.hideHeaderView();
        mLvGiftBag.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);

        // Offset 0 (first load or pull-to-refresh) replaces the rows; otherwise the page is
        // appended, e.g. a page at offset 10 adds its items after the first ten.
        if (loadLength == 0) {
            // 下拉刷新
            if (mMyGiftBagAdapter == null) {
                // Used only when no adapter exists; initListView normally creates one, so the else
                // branch is the usual path.
                mMyGiftBagAdapter = new MyGiftBagAdapter(myGiftBagList);
                mLvGiftBag.setAdapter(mMyGiftBagAdapter);
                mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);
            } else {
                // Clear and addAll on the adapter's own list, because the adapter holds that list
                // and not the new one.
                mMyGiftBagDaoList.clear();
                mMyGiftBagDaoList.addAll(myGiftBagList);
                mMyGiftBagAdapter.notifyDataSetChanged();
            }
        } else {
            if (mMyGiftBagAdapter == null) {
                mMyGiftBagAdapter = new MyGiftBagAdapter(myGiftBagList);
                mLvGiftBag.setAdapter(mMyGiftBagAdapter);
                mMyGiftBagAdapter.setOnOperateGiftBagClickListener(this);

            } else {
                mMyGiftBagDaoList.addAll(myGiftBagList);
                mMyGiftBagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMyGiftBagByIdFail(String msg) {
        mLvGiftBag.hideHeaderView();
        mLvGiftBag.hideFooterView();
        // A failed load-more asks for the same page again next time.
        if (loadLength > 0) {
            loadLength -= 10;
        }
        // "noData" always shows the empty view. Other messages show it only when nothing is listed
        // yet, and otherwise appear as a toast over the existing rows. An empty msg only hides the
        // indicators.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("noData")) {
                mLvGiftBag.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            } else {
                if (mMyGiftBagDaoList == null || mMyGiftBagDaoList.size() == 0) {
                    mLvGiftBag.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }
        }
    }

    @Override
    public void onOperateGiftBagClick(MyGiftBagDao myGiftBagDao) {
        // 复制礼包码到剪切板
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is copied as plain text with the label "text"; getActivity() must be non-null
        // here.
        cmb.setPrimaryClip(ClipData.newPlainText("text", myGiftBagDao.getCode()));

        ToastUtil.showToast(getActivity(), "礼包码复制成功");
    }

    @Override
    public void onDownPullRefresh() {
        // Pull-to-refresh restarts at offset 0 so the success callback replaces the list.
        loadLength = 0;
        mPresenter.loadMyGiftBagList(getContext(), loadLength);
    }

    @Override
    public void onLoadingMore() {
        // The offset grows by 10 before the request is sent, so the value passed is already the
        // new offset.
        loadLength += 10;
        mPresenter.loadMyGiftBagList(getActivity(), loadLength);
    }
}
