/*
 * Read-only guide content item holding an image reference and a text string.
 */
package com.bean;

public class GuideBean {
    private String guideContentImg;
    private String guideContentText;

    public String getGuideContentImg() {
        return guideContentImg;
    }

    public String getGuideContentText() {
        return guideContentText;
    }
}
