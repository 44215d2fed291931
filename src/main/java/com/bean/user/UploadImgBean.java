/*
 * Holds an uploaded image's URL and thumbnail URL; only the image URL can be read back, while the
 * thumbnail URL can only be set.
 */
package com.bean.user;

public class UploadImgBean {
    private String imgUrl;
    private String thumbnailUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
