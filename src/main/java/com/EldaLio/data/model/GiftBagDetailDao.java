/*
 * A gift bag's details: name, share left in percent, the time it runs to, and its summary, a JSON
 * object of key/value pairs that arrives as a map.
 */
package com.EldaLio.data.model;

public class GiftBagDetailDao {
    private String name;
    private int leaveCount;
    private String leaveTime;
    private Object summary;

    public String getName() {
        return name;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public Object getSummary() {
        return summary;
    }
}
