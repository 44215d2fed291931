package com.android.jxr.im.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * 一个聊天：对方 ID、显示名、类型（1 单聊）、对方性别与是否在院
 */
public class ChatInfo implements Serializable {
    private String id;
    private String chatName;
    private int type;
    private int sex;
    private boolean inHospital;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isInHospital() {
        return inHospital;
    }

    public void setInHospital(boolean inHospital) {
        this.inHospital = inHospital;
    }
}
