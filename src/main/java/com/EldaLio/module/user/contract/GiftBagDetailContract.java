/*
 * A gift bag's detail page: the details, the game's servers, the player's roles on one of them,
 * and the claim.
 */
package com.EldaLio.module.user.contract;

import android.content.Context;

import com.EldaLio.data.bean.RoleInfo;
import com.EldaLio.data.bean.ServerInfo;
import com.EldaLio.data.model.GiftBagDetailDao;

import java.util.List;

/**
 * The calls follow the claim's order: the details first, then the server list, then the roles on
 * the chosen server, and last the claim, which needs that server's id and a role's id, name and
 * level.
 */
public interface GiftBagDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        void loadGiftBagDetailByIdSuccess(GiftBagDetailDao giftBagDetailDao);

        void loadGiftBagDetailByIdFail(String msg);

        /**
         * Each load reports through its own Success/Fail pair, so the view can tell which step
         * failed.
         */
        void getServerListSuccess(List<ServerInfo> gameSeverList);

        void getServerListFail(String msg);

        void getServerRoleListSuccess(List<RoleInfo> characterDaoList);

        void getServerRoleListFail(String msg);

        void getGiftBagSuccess(int giftBagIsGetState, String code, String msg);

        void getGiftBagFail(String msg);
    }

    interface Presenter {
        void start();

        void stop();

        void loadGiftBagDetail(Context context, String giftBagId);

        void loadServerList(Context context);

        void loadServerRoleList(Context context, String serverId);

        /**
         * Role name and level go as strings, as RoleInfo holds them, next to the ids of the bag,
         * server and role.
         */
        void loadGiftBag(Context context, String giftBagId, String serverId, String roleId, String roleName, String roleLv);
    }
}
