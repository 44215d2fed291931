/*
 * Holds one video comment: id, author name and avatar, text, time and like state. Only lovingCount
 * and hasMyLoving have setters, so a like toggle can update the bean in place while the other
 * fields stay as they arrived.
 */
package com.bean;

/**
 * 视频的一条评论；createTime 单位秒
 */
public class CommentBean {
    private String id;
    private String commentatorId;
    private String nickname;
    private String avatarUrl;
    private String content;
    private long createTime;
    private int lovingCount;
    private int hasMyLoving;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLovingCount() {
        return lovingCount;
    }

    public void setLovingCount(int lovingCount) {
        this.lovingCount = lovingCount;
    }

    public int getHasMyLoving() {
        return hasMyLoving;
    }

    public void setHasMyLoving(int hasMyLoving) {
        this.hasMyLoving = hasMyLoving;
    }
}
