/*
 * Read-only guide with a name and its GuideBean content list. The getter returns the stored list,
 * which is null if it was never filled.
 */
package com.bean;

import java.util.List;

/**
 * 健康指导
 */
public class HealthGuideBean {
    private String guideName;
    private List<GuideBean> healthExaminationProjectGuideContentListVos;

    public String getGuideName() {
        return guideName;
    }

    public List<GuideBean> getHealthExaminationProjectGuideContentListVos() {
        return healthExaminationProjectGuideContentListVos;
    }
}
