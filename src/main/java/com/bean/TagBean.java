/*
 * Tree node for tags: each TagBean may hold child TagBeans, and isManager is the only field with a
 * setter.
 */
package com.bean;

import java.util.List;

/**
 * 标签，children 为下级标签
 */
public class TagBean {
    private String code;
    private String name;
    private int sort;
    private boolean isManager;
    private List<TagBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public boolean isManager() {
        return isManager;
    }

    /**
     * Only mutator here; the other fields have getters alone.
     */
    public void setManager(boolean manager) {
        isManager = manager;
    }

    public List<TagBean> getChildren() {
        return children;
    }
}
