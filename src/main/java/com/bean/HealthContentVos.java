/*
 * Serializable text and highlight pair, so it can be serialized as part of MedUseDrugCourseVos.
 */
package com.bean;

import java.io.Serializable;

public class HealthContentVos implements Serializable {
    private String guideContentText;
    private String highlight;

    public String getGuideContentText() {
        return guideContentText;
    }

    public String getHighlight() {
        return highlight;
    }
}
