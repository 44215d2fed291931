/*
 * Paged search body holding a title filter, page number, page size and a type string, all fixed at
 * construction.
 */
package com.bean.user.body;

public class TalkAboutBody {
    private String title;
    private int pageNo;
    private int pageSize;
    private String type;

    public TalkAboutBody(String title, int pageNo, int pageSize, String type) {
        this.title = title;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }
}
