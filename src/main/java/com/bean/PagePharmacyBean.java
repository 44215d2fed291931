/*
 * Paging request with a doctor id, page number and page size, fixed at construction and exposing
 * no getters.
 */
package com.bean;

public class PagePharmacyBean {
    private String doctorId;
    private int pageNo;
    private int pageSize;

    public PagePharmacyBean(String doctorId, int pageNo, int pageSize) {
        this.doctorId = doctorId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
