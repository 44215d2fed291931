/*
 * Immutable request of a doctor id, a reminder string, a user id and a list of PharmacyBean
 * entries; the list reference is stored as passed, not copied.
 */
package com.bean.body;

import com.bean.PharmacyBean;
import java.util.List;

public class UpdatePharmacyReq {
    private String doctorId;
    private String userUseDrugRemind;
    private String userId;
    private List<PharmacyBean> drugList;

    public UpdatePharmacyReq(String doctorId, String userUseDrugRemind, String userId, List<PharmacyBean> drugList) {
        this.doctorId = doctorId;
        this.userUseDrugRemind = userUseDrugRemind;
        this.userId = userId;
        this.drugList = drugList;
    }
}
