/*
 * Runs every presenter against the local backend that TestBackend reseeds, with Rec as the view
 * for all contracts. Each view callback appends a "method:argument" string, and next waits for and
 * returns the next unread entry. Each test waits for one reply before sending the next request, so
 * the entries come in call order. setUp clears the static AppConstants login flags and sets the
 * current user to uid 10001, because these statics outlive each test. Failures are caused by
 * changing AppConstants.keySuffix, which makes the backend answer HTTP 400.
 */
package com.EldaLio.module.user.presenter;

import static com.EldaLio.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import backend.BackendStandIn;
import com.EldaLio.TestBackend;
import com.EldaLio.config.AppConstants;
import com.EldaLio.data.bean.*;
import com.EldaLio.data.model.*;
import com.EldaLio.module.user.contract.*;
import com.EldaLio.net.model.GiftItem;
import com.EldaLio.user.LoginUser;
import com.EldaLio.user.UserManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    /**
     * One recorder serves every presenter in a test; seen counts how many of its entries next has
     * already returned.
     */
    private final Rec v = new Rec();
    private Context ctx;
    private BackendStandIn backend;
    private int seen;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        ctx = RuntimeEnvironment.getApplication();
        // Tests assert these static flags, so they start from known values rather than what an
        // earlier test left behind.
        AppConstants.loginSuccess = false;
        AppConstants.loginAccount = null;
        AppConstants.playerInfoUpdated = false;
        as("10001");
    }

    /**
     * Only the uid is set; the other two LoginUser fields stay null.
     */
    private static void as(String uid) {
        UserManager.getInstance().setUser(new LoginUser(uid, null, null));
    }

    /**
     * seen is increased first, so the nth call waits until at least n entries exist and returns
     * index n - 1; for example, the third call waits for size >= 3 and returns calls.get(2).
     */
    private String next() {
        int n = ++seen;
        await(() -> v.calls.size() >= n);
        return v.calls.get(n - 1);
    }

    @Test
    public void loginRightAndWrongPassword() {
        // A wrong password still arrives through loginSuccess, with a different message, and turns
        // loginSuccess back to false.
        LoginPresenter p = new LoginPresenter(v);
        p.login(ctx, "player01", "123456");
        assertEquals("loginSuccess:登录成功", next());
        assertTrue(AppConstants.loginSuccess);
        assertEquals("player01", AppConstants.loginAccount);
        p.login(ctx, "player01", "654321");
        assertEquals("loginSuccess:账号或密码错误", next());
        assertFalse(AppConstants.loginSuccess);
    }

    @Test
    public void bindAccountThenLogInWithIt() {
        // Binds for a second user, 10002; the verification code is read from backend.sentCodes,
        // keyed by phone, which sendBindCode has just filled.
        as("10002");
        String phone = "13800138000";
        AccountBindPresenter p = new AccountBindPresenter(v);
        p.sendBindCode(ctx, phone);
        assertEquals("sendCodeSuccess:验证码已发送", next());
        p.bindAccount(ctx, phone, "pw2027", backend.sentCodes.get(phone));
        assertEquals("bindAccountSuccess:绑定成功", next());
        new LoginPresenter(v).login(ctx, phone, "pw2027");
        assertEquals("loginSuccess:登录成功", next());
        assertTrue(AppConstants.loginSuccess);
    }

    @Test
    public void changePasswordRightAndWrongOld() {
        // After the change the new password logs in, so the next change that gives the old
        // password fails.
        PasswordPresenter p = new PasswordPresenter(v);
        p.changePassword(ctx, "123456", "abcdef");
        assertEquals("changePasswordSuccess:密码修改成功", next());
        new LoginPresenter(v).login(ctx, "player01", "abcdef");
        assertEquals("loginSuccess:登录成功", next());
        assertTrue(AppConstants.loginSuccess);
        p.changePassword(ctx, "123456", "x");
        assertEquals("changePasswordFail:原密码错误", next());
    }

    @Test
    public void updatePlayerInfoShowsOnReload() {
        // An empty nickname is reported through updatePlayerInfoSuccess with a message, yet leaves
        // playerInfoUpdated false.
        PlayerInfoPresenter p = new PlayerInfoPresenter(v);
        p.loadPlayerInfo(ctx);
        assertEquals("showPlayerInfo:0:小鱼", next());
        p.updatePlayerInfo(ctx, "大鱼", "新签名");
        assertEquals("updatePlayerInfoSuccess:资料修改成功", next());
        assertTrue(AppConstants.playerInfoUpdated);
        p.loadPlayerInfo(ctx);
        assertEquals("showPlayerInfo:0:大鱼", next());
        p.updatePlayerInfo(ctx, "", "x");
        assertEquals("updatePlayerInfoSuccess:昵称不能为空", next());
        assertFalse(AppConstants.playerInfoUpdated);
    }

    @Test
    public void redeemCodeOnce() {
        // Checking the same code before and after redeeming shows it can be redeemed only once.
        RedeemPresenter p = new RedeemPresenter(v);
        p.checkRedeemCode(ctx, "WELCOME2027");
        assertEquals("sendCodeSuccess:兑换码可用", next());
        p.redeemCode(ctx, "123456", "player01", "WELCOME2027");
        assertEquals("redeemSuccess:兑换成功", next());
        p.checkRedeemCode(ctx, "WELCOME2027");
        assertEquals("sendCodeSuccess:兑换码已使用", next());
    }

    @Test
    public void giftListIsNineItemsAtOnce() {
        // There is no await here, so the assertion holds only if loadGiftList calls showGiftList
        // before it returns.
        new GiftListPresenter(v).loadGiftList(ctx);
        assertEquals(Collections.singletonList("showGiftList:9:礼包 3:Lsdsdnju273653iidsd3:作为礼包的描述信息3:2018-02-13  12:12:13"), v.calls);
    }

    @Test
    public void failedCallsReachTheFailMethods() {
        AccountBindPresenter bind = new AccountBindPresenter(v);
        PlayerInfoPresenter info = new PlayerInfoPresenter(v);
        RedeemPresenter redeem = new RedeemPresenter(v);
        GameServerPresenter game = new GameServerPresenter(v);
        String suffix = AppConstants.keySuffix;
        AppConstants.keySuffix = "#wrong";
        try {
            new LoginPresenter(v).login(ctx, "player01", "123456");
            bind.sendBindCode(ctx, "13800138000");
            bind.bindAccount(ctx, "13800138000", "pw", "000000");
            new PasswordPresenter(v).changePassword(ctx, "123456", "abcdef");
            info.loadPlayerInfo(ctx);
            info.updatePlayerInfo(ctx, "n", "s");
            redeem.checkRedeemCode(ctx, "WELCOME2027");
            redeem.redeemCode(ctx, "123456", "player01", "WELCOME2027");
            new GiftBagListPresenter(v).loadGiftBagList(ctx, 0);
            new MyGiftBagPresenter(v).loadMyGiftBagList(ctx, 0);
            game.loadGiftBagDetail(ctx, "101");
            game.loadServerList(ctx);
            game.loadServerRoleList(ctx, "1");
            game.loadGiftBag(ctx, "101", "1", "r11", "剑心", "35");
            await(() -> v.calls.size() >= 14);
        } finally {
            AppConstants.keySuffix = suffix;
        }
        List<String> expected = new ArrayList<>();
        // One expected callback per request, in the order sent: both redeem calls end in
        // showError, and all three of the first GameServerPresenter loads end in
        // loadGiftBagDetailByIdFail.
        for (String m : ("loginFail sendCodeFail bindAccountFail changePasswordFail loadPlayerInfoFail"
                + " updatePlayerInfoFail showError showError getGiftBagFailed loadMyGiftBagByIdFail"
                + " loadGiftBagDetailByIdFail loadGiftBagDetailByIdFail loadGiftBagDetailByIdFail getGiftBagFail").split(" ")) {
            expected.add(m + ":HTTP 400 Bad Request");
        }
        List<String> actual = new ArrayList<>(v.calls);
        Collections.sort(expected);
        Collections.sort(actual);
        assertEquals(expected, actual);
    }

    @Test
    public void giftBagListPages() {
        GiftBagListPresenter p = new GiftBagListPresenter(v);
        // A second argument of 0 returns a page of 10; with 12 the backend has nothing more and
        // the failure callback carries the message.
        p.loadGiftBagList(ctx, 0);
        assertEquals("showGiftBagData:10", next());
        p.loadGiftBagList(ctx, 12);
        assertEquals("getGiftBagFailed:没有更多礼包了", next());
    }

    @Test
    public void myGiftBagFirstPage() {
        new MyGiftBagPresenter(v).loadMyGiftBagList(ctx, 0);
        assertEquals("loadMyGiftBagSuccess:1:每日礼包:EL7Q2M9X4K", next());
    }

    @Test
    public void gameServerNonZeroCodes() {
        GameServerPresenter p = new GameServerPresenter(v);
        // Unknown bag 999 and server 9 fail; bag 102 is already claimed, so the success callback
        // gets status 1 and the earlier code. ServerListCallback, given raw JSON with code 1,
        // reports its own fixed text instead of the reply's msg.
        p.loadGiftBagDetail(ctx, "999");
        assertEquals("loadGiftBagDetailByIdFail:获取礼包详情失败", next());
        p.loadServerRoleList(ctx, "9");
        assertEquals("getServerRoleListFail:无法获取角色列表", next());
        p.loadGiftBag(ctx, "102", "1", "r11", "剑心", "35");
        assertEquals("getGiftBagSuccess:1:EL7Q2M9X4K:您已领取过该礼包", next());
        new ServerListCallback(p).onSuccess("{\"code\":1,\"msg\":\"无区服\"}");
        assertEquals("getServerListFail:没有区服列表", next());
    }

    /**
     * Implements nine view contracts so one object can be passed to every presenter; the
     * setPresenter overloads ignore their argument.
     */
    static class Rec implements LoginContract.View, AccountBindContract.View, PasswordContract.View,
            PlayerInfoContract.View, RedeemContract.View, GiftListContract.View, GiftBagListContract.View,
            MyGiftBagContract.View, GiftBagDetailContract.View {
        final List<String> calls = new ArrayList<>();

        /**
         * Uses string concatenation, so a null argument is recorded as "null".
         */
        void rec(String method, Object arg) {
            calls.add(method + ":" + arg);
        }

        public void setPresenter(LoginContract.Presenter p) { }
        public void setPresenter(AccountBindContract.Presenter p) { }
        public void setPresenter(PasswordContract.Presenter p) { }
        public void setPresenter(PlayerInfoContract.Presenter p) { }
        public void setPresenter(RedeemContract.Presenter p) { }
        public void setPresenter(GiftListContract.Presenter p) { }
        public void setPresenter(GiftBagListContract.Presenter p) { }
        public void setPresenter(MyGiftBagContract.Presenter p) { }
        public void setPresenter(GiftBagDetailContract.Presenter p) { }
        public void loginSuccess(String m) { rec("loginSuccess", m); }
        public void loginFail(String m) { rec("loginFail", m); }
        public void sendCodeSuccess(String m) { rec("sendCodeSuccess", m); }
        public void sendCodeFail(String m) { rec("sendCodeFail", m); }
        public void bindAccountSuccess(String m) { rec("bindAccountSuccess", m); }
        public void bindAccountFail(String m) { rec("bindAccountFail", m); }
        public void changePasswordSuccess(String m) { rec("changePasswordSuccess", m); }
        public void changePasswordFail(String m) { rec("changePasswordFail", m); }
        /**
         * Records only the code and the nickname entry of the info map.
         */
        public void showPlayerInfo(int code, Map<String, String> i) { rec("showPlayerInfo", code + ":" + i.get("nickname")); }
        public void loadPlayerInfoFail(String m) { rec("loadPlayerInfoFail", m); }
        public void updatePlayerInfoSuccess(String m) { rec("updatePlayerInfoSuccess", m); }
        public void updatePlayerInfoFail(String m) { rec("updatePlayerInfoFail", m); }
        public void redeemSuccess(String m) { rec("redeemSuccess", m); }
        public void showError(String m) { rec("showError", m); }
        /**
         * Uses the third item (index 2), so a list of fewer than three items throws here instead
         * of being recorded.
         */
        public void showGiftList(List<GiftItem> l) {
            GiftItem i = l.get(2);
            rec("showGiftList", l.size() + ":" + i.getName() + ":" + i.getCode() + ":" + i.getDescription() + ":" + i.getTime());
        }
        public void showGiftBagData(List<GiftBagItem> l) { rec("showGiftBagData", l.size()); }
        public void getGiftBagFailed(String m) { rec("getGiftBagFailed", m); }
        public void loadMyGiftBagSuccess(List<MyGiftBagDao> l) {
            rec("loadMyGiftBagSuccess", l.size() + ":" + l.get(0).getName() + ":" + l.get(0).getCode());
        }
        public void loadMyGiftBagByIdFail(String m) { rec("loadMyGiftBagByIdFail", m); }
        public void loadGiftBagDetailByIdSuccess(GiftBagDetailDao d) { rec("loadGiftBagDetailByIdSuccess", d.getName()); }
        public void loadGiftBagDetailByIdFail(String m) { rec("loadGiftBagDetailByIdFail", m); }
        public void getServerListSuccess(List<ServerInfo> l) { rec("getServerListSuccess", l.size()); }
        public void getServerListFail(String m) { rec("getServerListFail", m); }
        public void getServerRoleListSuccess(List<RoleInfo> l) { rec("getServerRoleListSuccess", l.size()); }
        public void getServerRoleListFail(String m) { rec("getServerRoleListFail", m); }
        /**
         * Records status, code and message in that order.
         */
        public void getGiftBagSuccess(int s, String c, String m) { rec("getGiftBagSuccess", s + ":" + c + ":" + m); }
        public void getGiftBagFail(String m) { rec("getGiftBagFail", m); }
    }
}
