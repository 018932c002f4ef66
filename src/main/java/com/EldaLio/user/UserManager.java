/*
 * Holds the player who is using the SDK; the presenters read the uid from it for every request.
 */
package com.EldaLio.user;

public class UserManager {
    private static final UserManager instance = new UserManager();

    private LoginUser user;

    public static UserManager getInstance() {
        return instance;
    }

    public LoginUser getUser() {
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }
}
