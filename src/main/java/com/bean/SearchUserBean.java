/*
 * Holds DoctorUserBean records for one page together with the pages count, both read-only.
 */
package com.bean;

import java.util.List;

/**
 * 用户分页
 */
public class SearchUserBean {
    private List<DoctorUserBean> records;
    private int pages;

    public List<DoctorUserBean> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
