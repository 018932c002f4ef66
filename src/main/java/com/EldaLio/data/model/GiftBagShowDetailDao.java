/*
 * One row of a gift bag's summary.
 */
package com.EldaLio.data.model;

/**
 * No setters: a row keeps its key and value as built, so showing a changed summary takes new
 * instances.
 */
public class GiftBagShowDetailDao {
    private String key;
    private String value;

    public GiftBagShowDetailDao(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
