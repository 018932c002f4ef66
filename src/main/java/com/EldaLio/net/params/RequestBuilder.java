/*
 * Builds the parameters of each backend request: the values a presenter hands in, under the names
 * the backend reads. RequestEncoder then turns them into the request's params field.
 */
package com.EldaLio.net.params;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each builder passes its names and values in pairs to params, so the map, and with it the query
 * string RequestEncoder joins, follows the argument order.
 */
public class RequestBuilder {

    /**
     * No hashing is done here; the password is stored exactly as the caller passes it.
     */
    public static Map<String, String> loginParams(Context context, String user, String password, String uid) {
        return params("user", user, "password", password, "uid", uid);
    }

    public static Map<String, String> sendCodeParams(Context context, String phone, String type) {
        return params("phone", phone, "type", type);
    }

    public static Map<String, String> bindAccountParams(Context context, String username, String password, String code, String uid) {
        return params("username", username, "password", password, "code", code, "uid", uid);
    }

    public static Map<String, String> changePasswordParams(Context context, String oldPassword, String newPassword, String uid) {
        return params("oldPassword", oldPassword, "newPassword", newPassword, "uid", uid);
    }

    public static Map<String, String> updatePlayerInfoParams(Context context, String nickname, String signature, String uid) {
        return params("nickname", nickname, "signature", signature, "uid", uid);
    }

    public static Map<String, String> playerInfoParams(Context context, String uid) {
        return params("uid", uid);
    }

    public static Map<String, String> redeemCodeParams(Context context, String user, String code, String password) {
        return params("user", user, "code", code, "password", password);
    }

    public static Map<String, String> giftBagListParams(Context context, String uid, int page) {
        // The page number goes out as decimal text, so page 2 becomes "2".
        return params("uid", uid, "page", String.valueOf(page));
    }

    public static Map<String, String> myGiftBagParams(Context context, String uid, int page) {
        return params("uid", uid, "page", String.valueOf(page));
    }

    public static Map<String, String> giftBagDetailParams(Context context, String giftBagId, String uid) {
        return params("giftBagId", giftBagId, "uid", uid);
    }

    public static Map<String, String> serverListParams(Context context) {
        // With no pairs the map is empty, so the encoded query carries no names.
        return params();
    }

    public static Map<String, String> serverRoleListParams(Context context, String uid, String serverId) {
        return params("uid", uid, "serverId", serverId);
    }

    public static Map<String, String> getGiftBagParams(Context context, String giftBagId, String uid, String serverId,
                                                       String roleId, String roleName, String roleLv) {
        return params("giftBagId", giftBagId, "uid", uid, "serverId", serverId,
                "roleId", roleId, "roleName", roleName, "roleLv", roleLv);
    }

    /**
     * Reads the array two at a time, name then value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last name. A name given twice keeps its first place in
     * the LinkedHashMap but takes the later value.
     */
    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // Worked example: ("uid", "7", "page", "2") puts uid=7 then page=2, which
            // RequestEncoder joins as uid=7&page=2 before encrypting. Values are stored as given,
            // null included.
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
