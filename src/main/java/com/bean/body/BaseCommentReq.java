/*
 * Comment base: content is write-only, hint read-only, and subclasses add their target.
 */
package com.bean.body;

public class BaseCommentReq {
    private String content;
    private String hint;

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }
}
