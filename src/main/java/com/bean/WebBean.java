/*
 * Serializable parameter holder whose four fields each have a getter and setter; being
 * Serializable lets the whole object be written as one value.
 */
package com.bean;

import java.io.Serializable;

/**
 * 网页参数；is25 为 H5 type 25 打开的网页
 */
public class WebBean implements Serializable {
    private String titleName;
    private boolean is25;
    /**
     * Boxed Integer, so null means not set, distinct from 0.
     */
    private Integer completeQuestionnaire;
    private String hospitalId;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Integer getCompleteQuestionnaire() {
        return completeQuestionnaire;
    }

    public void setCompleteQuestionnaire(Integer completeQuestionnaire) {
        this.completeQuestionnaire = completeQuestionnaire;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    /**
     * Accessors are named is25 and set25, following the boolean naming pattern.
     */
    public boolean is25() {
        return is25;
    }

    public void set25(boolean is25) {
        this.is25 = is25;
    }
}
