/*
 * Holds one drug: id, product name, image, usage way, usage frequency and that frequency's id,
 * reminder text, plus the abc and highlight strings. Every field is read through a getter, and
 * none has a setter or constructor parameter, so the values start null unless filled from outside
 * these methods.
 */
package com.bean;

/**
 * 药品
 */
public class DrugBean {
    private String id;
    private String productName;
    private String abc;
    private String drugImg;
    private String drugUseWay;
    private String drugUseFrequency;
    private String drugUseFrequencyId;
    private String useDrugRemind;
    private String highlight;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getAbc() {
        return abc;
    }

    public String getDrugImg() {
        return drugImg;
    }

    public String getDrugUseWay() {
        return drugUseWay;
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
