/*
 * One of the player's roles on a game server.
 */
package com.EldaLio.data.bean;

public class RoleInfo {
    private String id;
    private String name;
    private String level;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}
