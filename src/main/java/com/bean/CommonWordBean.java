/*
 * Read-only holder for a common phrase, with its id and its text.
 */
package com.bean;

/**
 * 常用语
 */
public class CommonWordBean {
    private String id;
    private String generalWords;

    public String getId() {
        return id;
    }

    public String getGeneralWords() {
        return generalWords;
    }
}
