package com.android.jxr.im.uikit.modules.conversation.base;

/**
 * 会话列表的一行：IM 单聊会话（id 为对方 ID），或系统消息行（systemType 为行的种类，如 community、friendApplyMsg）
 */
public class ConversationInfo {
    private String id;
    private String conversationId;
    private int type;
    private String nickName;
    private String remark;
    private String iconUrl;
    private String lastMessage;
    private long lastTime;
    private int unRead;
    private boolean top;
    private String systemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * 1 单聊，2 群聊（V2TIMConversation 的类型），系统行为 0
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 有备注显示备注，否则显示昵称
     */
    public String getTitle() {
        return remark != null && !remark.isEmpty() ? remark : nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * 秒
     */
    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public boolean isSystem() {
        return systemType != null;
    }

    /**
     * 去重用的键：系统行按种类，IM 行按会话 ID
     */
    public String key() {
        return systemType != null ? "system_" + systemType : conversationId;
    }
}
