/*
 * Wraps a list of PharmacySortReq entries under templateOrderIndexBos; the single setter is the
 * only way to fill it.
 */
package com.bean;

import com.bean.body.PharmacySortReq;
import java.util.List;

public class PharmacySortBeanReq {
    private List<PharmacySortReq> templateOrderIndexBos;

    public void setTemplateOrderIndexBos(List<PharmacySortReq> templateOrderIndexBos) {
        this.templateOrderIndexBos = templateOrderIndexBos;
    }
}
