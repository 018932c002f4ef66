/*
 * A gift bag the player has claimed, with its code.
 */
package com.EldaLio.data.model;

public class MyGiftBagDao {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
