/*
 * Dictionary entry fixed at construction; only its name is exposed.
 */
package com.bean;

/**
 * 字典项
 */
public class DictBean {
    private String id;
    private String name;

    public DictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
