/*
 * Read-only holder of a dosage entry's id and its dosage text.
 */
package com.bean;

public class DosageBean {
    private String id;
    private String drugDosageInfo;

    public String getId() {
        return id;
    }

    public String getDrugDosageInfo() {
        return drugDosageInfo;
    }
}
