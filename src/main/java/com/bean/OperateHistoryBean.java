/*
 * One page of OperateHistoryRecord items, exposed as the stored list.
 */
package com.bean;

import java.util.List;

/**
 * 操作记录分页
 */
public class OperateHistoryBean {
    private List<OperateHistoryRecord> records;

    public List<OperateHistoryRecord> getRecords() {
        return records;
    }
}
