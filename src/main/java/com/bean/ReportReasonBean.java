/*
 * Groups report reasons under one report type; each nested Reason pairs an id with a display name.
 */
package com.bean;

import java.util.List;

/**
 * 举报类型及其下的举报原因
 */
public class ReportReasonBean {
    private String reportType;
    private List<Reason> reportReasonsVos;

    public String getReportType() {
        return reportType;
    }

    public List<Reason> getReportReasonsVos() {
        return reportReasonsVos;
    }

    /**
     * Static nested class, so a Reason exists without an enclosing ReportReasonBean.
     */
    public static class Reason {
        private String id;
        private String reasonsName;

        public String getId() {
            return id;
        }

        public String getReasonsName() {
            return reasonsName;
        }
    }
}
