/*
 * Read-only exam package: its id, type id, name and image, and two separate ExaminationProjectVos
 * lists. Each getter returns the list object the bean holds, not a copy, so setWhetherHave on an
 * item is visible through this bean.
 */
package com.bean;

import java.util.List;

/**
 * 体检项目包
 */
public class ExaminationProjectBean {
    private String id;
    private String healthExaminationProjectTypeId;
    private String healthExaminationProcedureName;
    private String healthExaminationProcedureImg;
    /**
     * Holds the same element type as examinationProjectVos but is a separate list with its own
     * getter.
     */
    private List<ExaminationProjectVos> examinationProjectListVos;
    private List<ExaminationProjectVos> examinationProjectVos;

    public String getId() {
        return id;
    }

    public String getHealthExaminationProjectTypeId() {
        return healthExaminationProjectTypeId;
    }

    public String getHealthExaminationProcedureName() {
        return healthExaminationProcedureName;
    }

    public String getHealthExaminationProcedureImg() {
        return healthExaminationProcedureImg;
    }

    public List<ExaminationProjectVos> getExaminationProjectListVos() {
        return examinationProjectListVos;
    }

    public List<ExaminationProjectVos> getExaminationProjectVos() {
        return examinationProjectVos;
    }
}
