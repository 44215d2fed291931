/*
 * Wraps one page of DrugBean records, returned unchanged by getRecords.
 */
package com.bean;

import java.util.List;

public class SearchDrugBean {
    private List<DrugBean> records;

    public List<DrugBean> getRecords() {
        return records;
    }
}
