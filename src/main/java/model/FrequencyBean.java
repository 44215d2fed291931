/*
 * Read-only holder of an id and display text. toString returns that text, or null when it is
 * unset.
 */
package model;

/**
 * 用药频率
 */
public class FrequencyBean {
    private String id;
    private String userWayString;

    public String getId() {
        return id;
    }

    public String getUserWayString() {
        return userWayString;
    }

    @Override
    public String toString() {
        return userWayString;
    }
}
