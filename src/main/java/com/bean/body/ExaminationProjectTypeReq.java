/*
 * One examination project group inside AddMedicalReq or UpdateMedicalReq lists: a group id, a type
 * id, a project count, an order index and a list of project ids, all set through setters.
 */
package com.bean.body;

import java.util.List;

public class ExaminationProjectTypeReq {
    private String id;
    private String healthExaminationProjectTypeId;
    /**
     * Set independently of healthExaminationProjectId; nothing here derives it from that list's
     * size.
     */
    private int healthExaminationProjectCount;
    private int orderIndex;
    private List<String> healthExaminationProjectId;

    public void setId(String id) {
        this.id = id;
    }

    public void setHealthExaminationProjectTypeId(String healthExaminationProjectTypeId) {
        this.healthExaminationProjectTypeId = healthExaminationProjectTypeId;
    }

    public void setHealthExaminationProjectCount(int healthExaminationProjectCount) {
        this.healthExaminationProjectCount = healthExaminationProjectCount;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setHealthExaminationProjectId(List<String> healthExaminationProjectId) {
        this.healthExaminationProjectId = healthExaminationProjectId;
    }
}
