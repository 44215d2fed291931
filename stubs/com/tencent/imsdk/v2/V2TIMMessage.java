// Stand-in for the Tencent IM SDK: one one-to-one message (text, image or custom data).
package com.tencent.imsdk.v2;

/** Made by V2TIMMessageManager's create methods; sender, receiver, ID and time are set when it is sent or arrives. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;

    private final int elemType;
    private final String text;
    private final String imagePath;
    private final byte[] customData;
    String msgID;
    String sender;
    String receiver;
    String nickName;
    long timestamp;
    /** The service's order of messages, across conversations. */
    long seq;

    V2TIMMessage(int elemType, String text, String imagePath, byte[] customData) {
        this.elemType = elemType;
        this.text = text;
        this.imagePath = imagePath;
        this.customData = customData;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    /** The sender's registered nickname, else the one the message arrived with. */
    public String getNickName() {
        String registered = V2TIMManager.getInstance().nickName(sender);
        return registered != null ? registered : nickName;
    }

    /** The peer of the conversation the message belongs to, as the logged-in user sees it. */
    public String getUserID() {
        return isSelf() ? receiver : sender;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return elemType;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public byte[] getCustomData() {
        return customData;
    }
}
