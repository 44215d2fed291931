/*
 * Serializable holder whose six fields have only getters; nothing in the class assigns them.
 */
package com.bean;

import java.io.Serializable;

/**
 * H5 打开视频页的参数
 */
public class WebNativeBean implements Serializable {
    private String videoType;
    private String collectionId;
    private String doctorId;
    private String hospitalId;
    /**
     * Kept apart from pageSize so the first page can load a different number of items than later
     * pages.
     */
    private int firstPageSize;
    private int pageSize;

    public String getVideoType() {
        return videoType;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public int getFirstPageSize() {
        return firstPageSize;
    }

    public int getPageSize() {
        return pageSize;
    }
}
