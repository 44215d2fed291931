/*
 * Holds one boxed pageNo, so a null page number can be passed.
 */
package com.bean.body;

public class PageBody {
    private Integer pageNo;

    public PageBody(Integer pageNo) {
        this.pageNo = pageNo;
    }
}
