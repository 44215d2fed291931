/*
 * Paged query body for the diary book list; the filter, page number and page size are set once and
 * have no accessors.
 */
package com.bean.user.body;

/**
 * 日记本列表查询：whetherGraduate 1 只查已毕业的日记本
 */
public class DiaryBookBody {
    private int whetherGraduate;
    private int pageNo;
    private int pageSize;

    public DiaryBookBody(int whetherGraduate, int pageNo, int pageSize) {
        this.whetherGraduate = whetherGraduate;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
