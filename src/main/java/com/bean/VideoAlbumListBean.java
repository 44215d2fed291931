/*
 * Read-only album entry: a name, an int hasMyFavorite and a nested VideoListBean page of videos.
 */
package com.bean;

/**
 * 视频合集
 */
public class VideoAlbumListBean {
    private String name;
    private int hasMyFavorite;
    private VideoListBean videos;

    public String getName() {
        return name;
    }

    public int getHasMyFavorite() {
        return hasMyFavorite;
    }

    public VideoListBean getVideos() {
        return videos;
    }
}
