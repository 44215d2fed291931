/*
 * One page of VideoBean records plus the pages count, both read-only.
 */
package com.bean;

import java.util.List;

public class VideoListBean {
    private int pages;
    private List<VideoBean> records;

    public int getPages() {
        return pages;
    }

    public List<VideoBean> getRecords() {
        return records;
    }
}
