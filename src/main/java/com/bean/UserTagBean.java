/*
 * Tag with code, name and sort fixed by the constructor, and a tagType that stays 0 until
 * setTagType changes it.
 */
package com.bean;

public class UserTagBean {
    private String code;
    private String name;
    private int sort;
    private int tagType;

    public UserTagBean(String code, String name, int sort) {
        this.code = code;
        this.name = name;
        this.sort = sort;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getTagType() {
        return tagType;
    }

    /**
     * Only mutable field; callers set it after construction.
     */
    public void setTagType(int tagType) {
        this.tagType = tagType;
    }
}
