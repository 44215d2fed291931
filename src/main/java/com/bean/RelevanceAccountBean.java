/*
 * Describes one linked-account application; name() joins nickname and position, and stateText()
 * turns applyStatus into a label.
 */
package com.bean;

/**
 * 关联账号申请；applyStatus 0 待处理，1 申请中
 */
public class RelevanceAccountBean {
    private String applyId;
    private int applyStatus;
    private String avatarUrl;
    private String nickName;
    private String positionName = "";
    private Integer sex;

    public String getApplyId() {
        return applyId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getSex() {
        return sex;
    }

    /**
     * Two spaces join the parts: nickName "Li" with the default empty position gives "Li  ".
     */
    public String name() {
        return nickName + "  " + positionName;
    }

    /**
     * Any status beyond 0 and 1, such as 2, gets the processed label.
     */
    public String stateText() {
        switch (applyStatus) {
            case 0:
                return "待处理";
            case 1:
                return "申请中";
            default:
                return "已处理";
        }
    }
}
