/*
 * One page of group-send records, exposed as the stored list.
 */
package com.bean;

import java.util.List;

public class GroupSendPageBean {
    private List<GroupSendBean> records;

    public List<GroupSendBean> getRecords() {
        return records;
    }
}
