/*
 * Wraps one nullable Integer flag. A null passed to the constructor stays null, so check before
 * unboxing.
 */
package com.bean;

/**
 * 新手引导；fistWatchVideo 0 为首个视频未看
 */
public class GuidanceSettingBean {
    private Integer fistWatchVideo;

    public GuidanceSettingBean(Integer fistWatchVideo) {
        this.fistWatchVideo = fistWatchVideo;
    }

    public Integer getFistWatchVideo() {
        return fistWatchVideo;
    }
}
