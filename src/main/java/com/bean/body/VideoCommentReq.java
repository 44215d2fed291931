/*
 * Adds the target videoId to BaseCommentReq's content and hint.
 */
package com.bean.body;

/**
 * 评论一个视频
 */
public class VideoCommentReq extends BaseCommentReq {
    private String videoId;

    public VideoCommentReq(String videoId) {
        this.videoId = videoId;
    }
}
