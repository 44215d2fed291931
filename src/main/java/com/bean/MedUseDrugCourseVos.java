/*
 * Serializable medication course: name, video reference and a list of HealthContentVos, which is
 * itself Serializable. Java serialization also needs the concrete list object held here to be
 * serializable.
 */
package com.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用药疗程
 */
public class MedUseDrugCourseVos implements Serializable {
    private String courseName;
    private String courseVideo;
    private List<HealthContentVos> healthExaminationProjectGuideContentListVos;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseVideo() {
        return courseVideo;
    }

    public List<HealthContentVos> getHealthExaminationProjectGuideContentListVos() {
        return healthExaminationProjectGuideContentListVos;
    }
}
