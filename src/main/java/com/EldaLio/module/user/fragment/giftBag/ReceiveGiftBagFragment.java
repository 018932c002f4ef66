/*
 * Lists gift bags that can be claimed, page by page at offset loadLength, with pull-to-refresh and
 * load-more; the presenter answers through showGiftBagData or getGiftBagFailed. Results are copied
 * into giftBagLists, the list the adapter was built on, and the adapter is then notified. Tapping
 * a bag's button hands its id to the listener set by the host, which opens the detail page, and
 * clearListView lets the host empty the list in the meantime.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EldaLio.data.model.GiftBagItem;
import com.EldaLio.module.user.adapter.ReceiveGiftBagAdapter;
import com.EldaLio.module.user.contract.GiftBagListContract;
import com.EldaLio.module.user.presenter.GiftBagListPresenter;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.util.ToastUtil;
import com.EldaLio.wight.PullToRefresh.OnRefreshListener;
import com.EldaLio.wight.PullToRefresh.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGiftBagFragment extends Fragment implements GiftBagListContract.View, ReceiveGiftBagAdapter.OnOperateGiftBagClickListener, OnRefreshListener {

    private RefreshListView mLvGiftBag;
    private ReceiveGiftBagAdapter mReceiveGiftBagAdapter;
    private GiftBagListContract.Presenter presenter;
    /**
     * The adapter's backing list; new rows go in through clear and addAll, and this field is
     * assigned only in initListView.
     */
    private List<GiftBagItem> giftBagLists;
    /**
     * Offset of the last requested page: 0, then 10, 20 and so on, one step per load-more, and
     * one step back when a load-more fails.
     */
    private int loadLength = 0;
    private OnNextToGiftBagDetailListener mOnNextToGiftBagDetailListener;
    private TextView mTvNoData;

    /**
     * presenter gets its value only through setPresenter, which onCreateView relies on.
     */
    public ReceiveGiftBagFragment() {
        //注册
        new GiftBagListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "l_frg_gift_bag_receive_gift_bag_k", "layout"), container, false);
        mLvGiftBag = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_frg_gift_bag_receiveGiftBag_listView", "id"));
        mTvNoData = view.findViewById(ResourceUtil.getId(getActivity(), "k_frg_gift_bag_receiveGiftBag_noData"));
        // initListView runs before the first request so the result lands in a bound list.
        initListView();

        // Skipped when the fragment is detached; the list then stays empty until a refresh.
        if (getActivity() != null) {
            // 默认为下拉刷新
            presenter.loadGiftBagList(getActivity(), loadLength);
        }

        return view;
    }

    private void initListView() {
        giftBagLists = new ArrayList<GiftBagItem>();
        mReceiveGiftBagAdapter = new ReceiveGiftBagAdapter(giftBagLists);
        mReceiveGiftBagAdapter.setOnOperateGiftBagClickListener(this);
        mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);

        mLvGiftBag.setOnRefreshListener(this);
    }

    public void resetDataToOrignal() {
        loadLength = 0;
        // Clears the rows without notifying the adapter.
        giftBagLists.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onDestroy.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void setPresenter(GiftBagListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGiftBagData(List<GiftBagItem> giftBagLists) {
        mLvGiftBag.hideFooterView();
        mLvGiftBag.hideHeaderView();
        mLvGiftBag.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);

        // Offset 0 replaces the rows; higher offsets append the new page after them.
        if (loadLength == 0) {
            // 下拉刷新
            if (mReceiveGiftBagAdapter == null) {
                mReceiveGiftBagAdapter = new ReceiveGiftBagAdapter(giftBagLists);
                mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);

            } else {
                // The parameter shadows the field: this.giftBagLists is the adapter's list and
                // giftBagLists is the new page.
                this.giftBagLists.clear();
                this.giftBagLists.addAll(giftBagLists);
                mReceiveGiftBagAdapter.notifyDataSetChanged();
            }
        } else {
            if (mReceiveGiftBagAdapter == null) {
                mReceiveGiftBagAdapter = new ReceiveGiftBagAdapter(giftBagLists);
                mLvGiftBag.setAdapter(mReceiveGiftBagAdapter);

            } else {
                this.giftBagLists.addAll(giftBagLists);
                mReceiveGiftBagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getGiftBagFailed(String msg) {
        mLvGiftBag.hideHeaderView();
        mLvGiftBag.hideFooterView();
        // A failed load-more asks for the same page again next time.
        if (loadLength > 0) {
            loadLength -= 10;
        }
        if (!TextUtils.isEmpty(msg)) {
            // "noData" always shows the empty view; other errors show it only when nothing is
            // listed, and otherwise appear as a toast so the existing rows stay visible.
            if (msg.equals("noData")) {
                mLvGiftBag.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.VISIBLE);
            } else {
                if (giftBagLists == null || giftBagLists.size() == 0) {
                    mLvGiftBag.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(getActivity(), msg);
                }
            }
        }
    }

    @Override
    public void onOperateGiftBagClick(GiftBagItem giftBagItem) {
        // 获取礼包ID
        String giftBagId = giftBagItem.getId();
        // A bag without an id, or a tap with no listener set, does nothing.
        if (!TextUtils.isEmpty(giftBagId)) {
            if (mOnNextToGiftBagDetailListener != null) {
                mOnNextToGiftBagDetailListener.onNextToGiftBagDetail(giftBagId);
            }
        }
    }

    @Override
    public void onDownPullRefresh() {
        // Restarts at offset 0 so the answer replaces the list.
        loadLength = 0;
        // 加载礼包列表
        presenter.loadGiftBagList(getContext(), loadLength);
    }

    @Override
    public void onLoadingMore() {
        // Unlike pull-to-refresh, load-more is skipped entirely while the fragment is detached,
        // and the offset stays unchanged.
        if (getActivity() != null) {
            loadLength += 10;
            presenter.loadGiftBagList(getActivity(), loadLength);
        }
    }

    public void setOnNextToGiftBagDetailListener(OnNextToGiftBagDetailListener onNextToGiftBagDetailListener) {
        mOnNextToGiftBagDetailListener = onNextToGiftBagDetailListener;
    }

    /**
     * 清空列表数据并刷新显示
     */
    public void clearListView() {
        // GiftBagFragment calls this when opening the detail page and again after asking for a
        // refresh on return; loadLength is left as it is.
        giftBagLists.clear();
        mReceiveGiftBagAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by GiftBagFragment to swap in the detail page for the given id.
     */
    public interface OnNextToGiftBagDetailListener {
        void onNextToGiftBagDetail(String giftBagId);

    }
}
