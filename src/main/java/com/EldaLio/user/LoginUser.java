/*
 * A login record: the player's uid, the name typed at login and the password. The record controls
 * keep a list of them in the cache, so it is Serializable; UserManager holds the current one.
 */
package com.EldaLio.user;

import java.io.Serializable;

public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String name;
    private String password;

    public LoginUser(String uid, String name, String password) {
        this.uid = uid;
        this.name = name;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
