/*
 * Immutable request holding one image URL set at construction.
 */
package com.bean.body;

public class UploadImageReq {
    private String imgUrl;

    public UploadImageReq(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
