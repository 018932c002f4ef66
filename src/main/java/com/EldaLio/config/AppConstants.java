/*
 * Keys of the request protocol and the state that the presenters' callbacks leave behind: whether
 * the last login succeeded, which account it was for, and whether the last profile update was
 * accepted.
 */
package com.EldaLio.config;

public class AppConstants {
    /**
     * Salts the password hash and, with keySuffix, keys the requests that carry no uid.
     */
    public static String appKey = "7f3a9c1e5b2d4680";
    /**
     * With keySuffix, keys the requests that carry the uid.
     */
    public static String userKey = "c4e8a2f60b9d1357";
    public static String keySuffix = "#sdk";

    public static boolean loginSuccess = false;
    public static String loginAccount;
    public static boolean playerInfoUpdated = false;
}
