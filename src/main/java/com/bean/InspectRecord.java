/*
 * Read-only inspection record with four fields that match ExaminationProjectTypeListVos in name
 * and type (procedure name, remark, highlight and an ArrayList of HealthGuideBean), but without
 * its project list.
 */
package com.bean;

import java.util.ArrayList;

public class InspectRecord {
    private String healthExaminationProcedureName;
    private String remark;
    private String highlight;
    private ArrayList<HealthGuideBean> healthExaminationProjectGuideListVos;

    public String getHealthExaminationProcedureName() {
        return healthExaminationProcedureName;
    }

    public String getRemark() {
        return remark;
    }

    public String getHighlight() {
        return highlight;
    }

    public ArrayList<HealthGuideBean> getHealthExaminationProjectGuideListVos() {
        return healthExaminationProjectGuideListVos;
    }
}
