/*
 * Read-only hospital record; the nested Distance subclass adds nothing, so it differs from
 * HospitalBean only in type.
 */
package com.bean.user;

/**
 * 医院：id、名称、所在省份、拼音（用于分组）与图片
 */
public class HospitalBean {
    private String id;
    private String hospitalName;
    private String province;
    /**
     * Returned raw; this class derives no section from it, unlike City.
     */
    private String pinyin;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 离定位最近的医院
     */
    public static class Distance extends HospitalBean {
    }
}
