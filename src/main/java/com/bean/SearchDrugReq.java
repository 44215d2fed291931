/*
 * Drug search request holding a page number and a product name, set only through setters.
 */
package com.bean;

public class SearchDrugReq {
    private int pageNo;
    private String productName;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
