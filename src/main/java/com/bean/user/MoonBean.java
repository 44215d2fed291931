/*
 * Read-only pair of an emoticon name and its image URL.
 */
package com.bean.user;

/**
 * 心情表情
 */
public class MoonBean {
    private String emoticonsName;
    private String emoticonsImgUrl;

    public String getEmoticonsName() {
        return emoticonsName;
    }

    public String getEmoticonsImgUrl() {
        return emoticonsImgUrl;
    }
}
