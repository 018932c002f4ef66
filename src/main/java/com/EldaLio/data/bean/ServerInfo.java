/*
 * A game server the player can claim a gift bag on.
 */
package com.EldaLio.data.bean;

public class ServerInfo {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
