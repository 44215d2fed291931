/*
 * Holds one video's identity, author, timing, media URLs and the viewer's interaction state.
 * Identity and media fields are read-only, while the four interaction fields, hasMyFavorite,
 * hasAttention, hasMyLoving and lovingCount, have setters so callers can change them in place
 * without building a new object.
 */
package com.bean;

/**
 * 视频；createTime 单位秒
 */
public class VideoBean {
    private String id;
    private String doctorId;
    private String doctorNickname;
    /**
     * Being seconds, a millisecond clock needs createTime * 1000, e.g. 1000 becomes 1000000.
     */
    private long createTime;
    private int hasMyFavorite;
    private int hasAttention;
    private int hasMyLoving;
    private int lovingCount;
    private String title;
    private String coverUrl;
    private String videoUrl;
    private String fileId;

    public String getId() {
        return id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorNickname() {
        return doctorNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHasMyFavorite() {
        return hasMyFavorite;
    }

    public void setHasMyFavorite(int hasMyFavorite) {
        this.hasMyFavorite = hasMyFavorite;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getHasMyLoving() {
        return hasMyLoving;
    }

    public void setHasMyLoving(int hasMyLoving) {
        this.hasMyLoving = hasMyLoving;
    }

    public int getLovingCount() {
        return lovingCount;
    }

    /**
     * Not tied to hasMyLoving: setting one leaves the other unchanged, so a caller toggling a like
     * updates both to keep them consistent.
     */
    public void setLovingCount(int lovingCount) {
        this.lovingCount = lovingCount;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFileId() {
        return fileId;
    }
}
