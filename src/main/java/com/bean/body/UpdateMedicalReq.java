/*
 * Mirrors AddMedicalReq with an extra id, and stores the group list under
 * upExaminationProjectTypeBos instead of examinationProjectTypeBos.
 */
package com.bean.body;

import java.util.List;

public class UpdateMedicalReq {
    /**
     * Absent from AddMedicalReq; identifies which existing record the other fields apply to.
     */
    private String id;
    private String userId;
    private String doctorId;
    private String hospitalId;
    /**
     * Boxed, so it stays null until setSex is called.
     */
    private Integer sex;
    private String healthExaminationDate;
    private List<ExaminationProjectTypeReq> upExaminationProjectTypeBos;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setHealthExaminationDate(String healthExaminationDate) {
        this.healthExaminationDate = healthExaminationDate;
    }

    public void setUpExaminationProjectTypeBos(List<ExaminationProjectTypeReq> upExaminationProjectTypeBos) {
        this.upExaminationProjectTypeBos = upExaminationProjectTypeBos;
    }
}
