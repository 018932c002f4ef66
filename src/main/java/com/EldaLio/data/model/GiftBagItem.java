/*
 * A gift bag in the list of those that can be claimed, with the share of it left in percent.
 */
package com.EldaLio.data.model;

public class GiftBagItem {
    private String id;
    private String name;
    private int leaveCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLeaveCount() {
        return leaveCount;
    }
}
