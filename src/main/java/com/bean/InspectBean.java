/*
 * One page of InspectRecord items, returned as the stored list.
 */
package com.bean;

import java.util.List;

public class InspectBean {
    private List<InspectRecord> records;

    public List<InspectRecord> getRecords() {
        return records;
    }
}
