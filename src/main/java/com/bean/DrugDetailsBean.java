/*
 * Read-only default usage for a drug: days of use and phases, plus remark, way, dosage, frequency
 * with its id, reminder and highlight strings.
 */
package com.bean;

/**
 * 药品默认用法
 */
public class DrugDetailsBean {
    /**
     * Integer rather than int, so a missing value stays null instead of 0. Callers must null-check
     * before unboxing, or they get a NullPointerException.
     */
    private Integer drugUseDays;
    private Integer phases;
    private String remark;
    private String drugUseWay;
    private String drugUseDosage;
    private String drugUseFrequency;
    private String drugUseFrequencyId;
    private String useDrugRemind;
    private String highlight;

    public Integer getDrugUseDays() {
        return drugUseDays;
    }

    public Integer getPhases() {
        return phases;
    }

    public String getRemark() {
        return remark;
    }

    public String getDrugUseWay() {
        return drugUseWay;
    }

    public String getDrugUseDosage() {
        return drugUseDosage;
    }

    public String getDrugUseFrequency() {
        return drugUseFrequency;
    }

    public String getDrugUseFrequencyId() {
        return drugUseFrequencyId;
    }

    public String getUseDrugRemind() {
        return useDrugRemind;
    }

    public String getHighlight() {
        return highlight;
    }
}
