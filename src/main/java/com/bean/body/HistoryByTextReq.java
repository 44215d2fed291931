/*
 * Immutable request with user, keyword and paging values, all fixed at construction and none
 * exposed by getters.
 */
package com.bean.body;

/**
 * 按关键词查与某人的聊天记录
 */
public class HistoryByTextReq {
    private String userId;
    private String word;
    private int pageNo;
    private int pageSize;

    public HistoryByTextReq(String userId, String word, int pageNo, int pageSize) {
        this.userId = userId;
        this.word = word;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
