/*
 * One page of MedicalRecord items, exposed as the stored list.
 */
package com.bean;

import java.util.List;

public class MedicalListBean {
    private List<MedicalRecord> records;

    public List<MedicalRecord> getRecords() {
        return records;
    }
}
