/*
 * Holds one switchable linked account: id, name, avatar, unread count and several integer status
 * flags, all read-only. name() builds the display label.
 */
package com.bean;

/**
 * 可切换的关联账号
 */
public class AccountDoctorBean {
    private String userId;
    private String name;
    /**
     * Defaults to an empty string, so name() does not print "null" for the title when it is never
     * assigned.
     */
    private String positionName = "";
    private String avatarUrl;
    private int messageCount;
    private int onLine;
    private int hasMainAccount;
    private int allowChangeAccount;
    private int status;
    private int applyStatus;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getOnLine() {
        return onLine;
    }

    public int getHasMainAccount() {
        return hasMainAccount;
    }

    public int getAllowChangeAccount() {
        return allowChangeAccount;
    }

    public int getStatus() {
        return status;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    //名称与职称
    public String name() {
        // Joins with two spaces. For example, "A" and "B" give "A  B". A null name still prints as
        // "null".
        return name + "  " + positionName;
    }
}
