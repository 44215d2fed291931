/*
 * Mutable exam project item with a name, a selection flag and an id. Setters on all three let a
 * selection be toggled in place on the same object that lists elsewhere hold.
 */
package com.bean;

/**
 * 体检项目，whetherHave 1 为已选
 */
public class ExaminationProjectVos {
    private String healthExaminationProjectName;
    private int whetherHave;
    private String id;

    /**
     * Leaves name and id null and whetherHave 0, so the item starts as not selected.
     */
    public ExaminationProjectVos() {
    }

    public ExaminationProjectVos(String healthExaminationProjectName, int whetherHave, String id) {
        this.healthExaminationProjectName = healthExaminationProjectName;
        this.whetherHave = whetherHave;
        this.id = id;
    }

    public String getHealthExaminationProjectName() {
        return healthExaminationProjectName;
    }

    public void setHealthExaminationProjectName(String healthExaminationProjectName) {
        this.healthExaminationProjectName = healthExaminationProjectName;
    }

    public int getWhetherHave() {
        return whetherHave;
    }

    public void setWhetherHave(int whetherHave) {
        this.whetherHave = whetherHave;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Omits the name. For example, id "7" with whetherHave 1 prints
        // ExaminationProjectVos(id=7, whetherHave=1).
        return "ExaminationProjectVos(id=" + id + ", whetherHave=" + whetherHave + ")";
    }
}
