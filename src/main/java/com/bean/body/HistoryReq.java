/*
 * Immutable query whose six values are fixed by the constructor; no getters or setters exist, so a
 * new request is built for each change.
 */
package com.bean.body;

/**
 * 聊天记录查询
 */
public class HistoryReq {
    private String userId;
    private int pageNo;
    private int pageSize;
    private String word;
    private String msgId;
    private int sort;

    public HistoryReq(String userId, int pageNo, int pageSize, String word, String msgId, int sort) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.word = word;
        this.msgId = msgId;
        this.sort = sort;
    }
}
