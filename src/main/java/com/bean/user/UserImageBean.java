/*
 * Carries one file URL through a plain getter and setter.
 */
package com.bean.user;

public class UserImageBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
