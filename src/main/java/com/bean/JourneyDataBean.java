/*
 * Mutable page data for one journey node: template code, title, content and the next node number,
 * each with a getter and setter. nextPageNum is held as a String, the same type as
 * JourneyPointsBean.nodeNo.
 */
package com.bean;

/**
 * 旅程节点的页面信息
 */
public class JourneyDataBean {
    private String pageTemplate;//页面模板：A、B、C1 ... K
    private String pageTitle;
    private String pageContent;
    private String nextPageNum;//下一节点号

    public String getPageTemplate() {
        return pageTemplate;
    }

    public void setPageTemplate(String pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageContent() {
        return pageContent;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public String getNextPageNum() {
        return nextPageNum;
    }

    public void setNextPageNum(String nextPageNum) {
        this.nextPageNum = nextPageNum;
    }
}
