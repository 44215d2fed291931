/*
 * Read-only exam procedure type with a name, remark, highlight, project list and guide list. The
 * guide list is declared as ArrayList rather than List. Both getters return the stored lists
 * themselves, so callers share them with the bean.
 */
package com.bean;

import java.util.ArrayList;
import java.util.List;

public class ExaminationProjectTypeListVos {
    private String healthExaminationProcedureName;
    private String remark;
    private String highlight;
    private List<ExaminationProjectVos> examinationProjectList;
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

    public List<ExaminationProjectVos> getExaminationProjectList() {
        return examinationProjectList;
    }

    public ArrayList<HealthGuideBean> getHealthExaminationProjectGuideListVos() {
        return healthExaminationProjectGuideListVos;
    }
}
