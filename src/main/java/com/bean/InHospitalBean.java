/*
 * Holds one integer hospitalization flag, read-only and 0 when never set.
 */
package com.bean;

public class InHospitalBean {
    private int whetherBeHospitalized;

    public int getWhetherBeHospitalized() {
        return whetherBeHospitalized;
    }
}
