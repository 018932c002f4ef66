/*
 * A gift of the gift list screen: its name, code, description and time.
 */
package com.EldaLio.net.model;

/**
 * A plain holder: each field stays null until its setter runs, and each getter hands back the
 * stored reference unchanged.
 */
public class GiftItem {
    private String code;
    private String name;
    private String description;
    /**
     * The time is kept as text, in whatever form the caller set it; nothing here parses or checks
     * it.
     */
    private String time;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }
}
