/*
 * One page of chat records, holding the records list and total page count, both read-only.
 */
package com.bean;

import java.util.List;

/**
 * 聊天记录分页
 */
public class ChatListBean {
    private List<ChatEntity> records;
    private int pages;

    public List<ChatEntity> getRecords() {
        return records;
    }

    public int getPages() {
        return pages;
    }
}
