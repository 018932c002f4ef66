/*
 * Shows one gift bag's details and lets the user claim it. onCreateView reads the bag id from the
 * arguments and asks the presenter for the details and the server list, and the presenter answers
 * through the contract callbacks. The details callback fills the name, remaining share and time,
 * and turns the summary text into key/value rows for the list. The claim callback picks what to
 * show from a state number: the code, a dialog, or a greyed-out button. The server and role lists
 * are cached in fields so ServerSelectClickListener and the role dialog can read them, and
 * toGetServerList makes a server list that arrives later open the dialog at once.
 */
package com.EldaLio.module.user.fragment.giftBag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.data.bean.ServerInfo;
import com.EldaLio.data.model.GiftBagDetailDao;
import com.EldaLio.data.model.GiftBagShowDetailDao;
import com.EldaLio.data.bean.RoleInfo;
import com.EldaLio.module.BaseFragment;
import com.EldaLio.module.user.adapter.GiftBagShowDetailAdapter;
import com.EldaLio.module.user.contract.GiftBagDetailContract;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.module.user.presenter.GameServerPresenter;
import com.EldaLio.util.DialogUtil;
import com.EldaLio.util.Logger;
import com.EldaLio.util.ResourceUtil;
import com.EldaLio.util.ToastUtil;
import com.EldaLio.wight.GiftBagRoleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GiftBagDetailFragment extends BaseFragment implements GiftBagDetailContract.View {
    /**
     * Bundle key for the bag id: the caller stores the id under this key and onCreateView reads it
     * back.
     */
    public static String GIFT_BAG_ID = "giftBagId";
    /**
     * Empty when the argument is missing; in that case no request is sent.
     */
    String mGiftBagId;
    private TextView mTvName;
    private TextView mTvLeaveCount;
    private TextView mTvLeaveTime;
    private TextView mTvOperate;
    private TextView mTvCode;
    private TextView mTvCopy;

    /**
     * Assigned only in setPresenter; onCreateView and getGiftBagSuccess call it, so setPresenter
     * must have run before the view is created.
     */
    GiftBagDetailContract.Presenter mPresenter;
    private ListView mLvShowDetail;
    private LinearLayout mLlShowCode;
    private GiftBagShowDetailAdapter mGiftBagShowDetailAdapter;
    private List<GiftBagShowDetailDao> mGiftBagShowDetailDaoList;
    private OnBackClickListener mOnBackClickListener;

    // 获取区服列表
    List<ServerInfo> mGameServerList;
    /**
     * Kept so the role-list callbacks can push roles into an open dialog and onDestroy can dismiss
     * it.
     */
    private GiftBagRoleSelectDialog mGiftBagRoleSelectDialog;
    /**
     * 获取区服列表后是否马上出现选择角色区服的对话框
     */
    boolean toGetServerList;
    /**
     * Last role list received from the presenter; it is handed to each newly built dialog, so a
     * dialog opened after the roles arrived starts filled.
     */
    private List<RoleInfo> mRoleDaoList;

    /**
     * The presenter is built with this view but not stored here; mPresenter gets its value only
     * through setPresenter.
     */
    public GiftBagDetailFragment() {
        new GameServerPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and view ids are looked up by resource name at run time rather than through
        // generated constants.
        View view = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "l_frg_gift_bag_detail_k", "layout"), container, false);

        mTvName = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_name", "id"));
        mTvLeaveCount = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_leaveCount", "id"));
        mTvLeaveTime = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_leaveTime", "id"));
        mTvOperate = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_operate", "id"));
        mTvCode = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_code", "id"));
        mTvCopy = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_copy", "id"));
        mLlShowCode = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_showCode_ll", "id"));
        mLvShowDetail = view.findViewById(ResourceUtil.getIdentifier(getActivity(), "k_item_gift_bag_detail_listView", "id"));
        ((BaseAccountActivity) getActivity()).setTitleText("礼包详情");
        ((BaseAccountActivity) getActivity()).setBackVisible(true);

        // getArguments() must be non-null, so the fragment has to be created with a Bundle, as
        // GiftBagFragment.onNextToGiftBagDetail does; a missing key yields an empty string.
        mGiftBagId = getArguments().getString(GIFT_BAG_ID, "");
        // The claim button opens server selection; loadGiftBagDetailByIdSuccess and
        // getGiftBagSuccess may later make it unclickable.
        mTvOperate.setOnClickListener(new ServerSelectClickListener(this));

        // With no id or no activity, both requests are skipped: the views stay empty and
        // mGameServerList stays null.
        if (!TextUtils.isEmpty(mGiftBagId) && getActivity() != null) {
            // 请求礼包信息
            mPresenter.loadGiftBagDetail(getActivity(), mGiftBagId);

            // The server list is loaded up front, so a later tap on the claim button can usually
            // open the role dialog without waiting.
            mPresenter.loadServerList(getActivity());
        }
        return view;
    }

    /**
     * Package-private for ServerSelectClickListener. Each call builds a new dialog from the
     * current server and role lists and replaces the reference to any earlier one.
     */
    final void showSelectDialog() {
        mGiftBagRoleSelectDialog = new GiftBagRoleSelectDialog(getActivity(), new RoleSelectListener(this), mGameServerList, mRoleDaoList);

        mGiftBagRoleSelectDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog shown from this fragment when the fragment goes away, and drops the
        // reference.
        if (mGiftBagRoleSelectDialog != null) {
            mGiftBagRoleSelectDialog.dismiss();
            mGiftBagRoleSelectDialog = null;
        }
    }

    @Override
    public void setPresenter(GiftBagDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadGiftBagDetailByIdSuccess(GiftBagDetailDao giftBagDetailDao) {
        // A null result is ignored and the views keep what they were showing.
        if (giftBagDetailDao != null) {
            mTvName.setText(giftBagDetailDao.getName());
            // Only a remaining count of exactly zero greys out and disables the button; any other
            // count leaves the button as it is.
            if (giftBagDetailDao.getLeaveCount() == 0) {
                mTvOperate.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "l_grey_bg"));
                mTvOperate.setText("已领取完");
                mTvOperate.setClickable(false);
            }
            // The count is shown as a percentage, e.g. 35 becomes "35%".
            mTvLeaveCount.setText(giftBagDetailDao.getLeaveCount() + "%");
            mTvLeaveTime.setText(giftBagDetailDao.getLeaveTime());

            Object summary = giftBagDetailDao.getSummary();

            Logger.debug("礼包详情数据  -------> " + summary);

            // The summary is passed as its toString() text, which the parser treats as a
            // brace-wrapped, comma-separated list of key=value pairs.
            parseGiftBagSummary(summary.toString());
        }
    }

    /**
     * 解析出java对象
     *
     * @param giftBagShowDetailStr 带括号的属性值字符串
     */
    private void parseGiftBagSummary(String giftBagShowDetailStr) {
        // Example: "{level=10, coins=500, note=}" loses its braces and splits into three parts,
        // giving rows (level, 10) and (coins, 500); note is dropped because its value is empty.
        if (!TextUtils.isEmpty(giftBagShowDetailStr)) {
            giftBagShowDetailStr = giftBagShowDetailStr.replace("{", "").replace("}", "");

            String[] parameterStrArr = giftBagShowDetailStr.split(",");
            // The list is created once and refilled, so a reload replaces the rows already there.
            if (mGiftBagShowDetailDaoList == null) {
                mGiftBagShowDetailDaoList = new ArrayList<>();
            }
            mGiftBagShowDetailDaoList.clear();
            for (int i = 0; i < parameterStrArr.length; i++) {
                String parameterStr = parameterStrArr[i];
                // Parts without '=' are skipped. split("=") cuts at every '=', so for "a=b=c" the
                // value is only "b".
                if (parameterStr.contains("=")) {
                    String[] keyValue = parameterStr.split("=");
                    String key = keyValue[0].trim();
                    // "key=" 形式没有值
                    String value = keyValue.length > 1 ? keyValue[1].trim() : "";
                    if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                        mGiftBagShowDetailDaoList.add(new GiftBagShowDetailDao(key, value));
                    }
                }
            }

            // The adapter is built only on the first parse and wraps this same list object; later
            // parses notify it.
            if (mGiftBagShowDetailAdapter == null) {
                mGiftBagShowDetailAdapter = new GiftBagShowDetailAdapter(mGiftBagShowDetailDaoList);
                mLvShowDetail.setAdapter(mGiftBagShowDetailAdapter);
            } else {
                mGiftBagShowDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadGiftBagDetailByIdFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void getServerListSuccess(List<ServerInfo> gameSeverList) {
        // The list is always cached, so a later tap on the claim button can use it.
        mGameServerList = gameSeverList;
        // The dialog opens only when a server list was explicitly awaited; the flag is cleared
        // first, so one result opens the dialog once.
        if (toGetServerList) {
            toGetServerList = false;
            showSelectDialog();
        }
    }

    @Override
    public void getServerListFail(String msg) {
        // Failure is reported only when the user was waiting for the list; the background load
        // started in onCreateView fails silently.
        if (toGetServerList) {
            toGetServerList = false;
            ToastUtil.showToast(getActivity(), "无法获取区服列表");
        }
    }

    @Override
    public void getServerRoleListSuccess(List<RoleInfo> characterDaoList) {
        mRoleDaoList = characterDaoList;
        // Roles are stored even when no dialog exists, so the next showSelectDialog passes them
        // in.
        if (mGiftBagRoleSelectDialog != null) {
            mGiftBagRoleSelectDialog.setRoles(characterDaoList);
        }
    }

    @Override
    public void getServerRoleListFail(String msg) {
        if (mGiftBagRoleSelectDialog != null) {
            // On failure an open dialog receives null roles, while mRoleDaoList keeps its previous
            // value.
            mGiftBagRoleSelectDialog.setRoles(null);
        }
    }

    @Override
    public void getGiftBagSuccess(int giftBagIsGetState, String code, String msg) {
        // State codes: 0 shows the code and reloads the details so the remaining count updates; 1
        // shows the message and then the code; 2 shows only the message; 3 silently greys out and
        // disables the button; any other value shows the message.
        if (giftBagIsGetState == 0) {
            showGiftBagCodeLayout(code, msg);

            // 重新请求礼包详情
            mPresenter.loadGiftBagDetail(getActivity(), mGiftBagId);

        } else if (giftBagIsGetState == 1) {
            showEnsureDialog(msg);

            showGiftBagCodeLayout(code, msg);

        } else if (giftBagIsGetState == 2) {
            showEnsureDialog(msg);
        } else if (giftBagIsGetState == 3) {
            // State 3 disables the button but keeps its current text, unlike the other paths that
            // disable it.
            mTvOperate.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "l_grey_bg"));
            mTvOperate.setClickable(false);

        } else {
            //其他原因
            showEnsureDialog(msg);
        }
    }

    private void showEnsureDialog(String msg) {
        // An empty message shows nothing, so callers can pass msg through without checking it.
        if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showConfirmDialog(getActivity(), msg, null, "确定");
        }
    }

    private void showGiftBagCodeLayout(String code, String msg) {
        // With a code, this shows the code row, wires the copy button to that code and marks the
        // button as claimed; without a code it falls back to showing msg in a dialog.
        if (!TextUtils.isEmpty(code)) {
            mLlShowCode.setVisibility(View.VISIBLE);
            mTvCode.setText(code);
            // A new listener is set each time, so copy always uses the latest code.
            mTvCopy.setOnClickListener(new CopyCodeClickListener(this, code));

            mTvOperate.setBackgroundResource(ResourceUtil.getDrawableId(getActivity(), "l_grey_bg"));
            mTvOperate.setText("已领取");
            mTvOperate.setClickable(false);
        } else {
            showEnsureDialog(msg);
        }
    }

    @Override
    public void getGiftBagFail(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * Forwards to the listener set by setOnBackClickListener; does nothing when none is set.
     */
    public void triggerOnBackClick() {
        if (mOnBackClickListener != null) {
            mOnBackClickListener.onBackClick();
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
