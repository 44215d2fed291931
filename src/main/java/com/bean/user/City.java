/*
 * Selection-list item whose getSection turns pinyin into a group header; HotCity and LocatedCity
 * pass fixed Chinese labels as pinyin to get their own headers.
 */
package com.bean.user;

/**
 * 选择列表里的一项（城市、医院、药品）；pinyin 决定所在分组
 */
public class City {
    private String name;
    private String province;
    private String pinyin;
    private String code;
    private String imageUrl;

    public City(String name, String province, String pinyin, String code, String imageUrl) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 拼音首字母大写作分组；以汉字开头的拼音（定位、热门）整体作分组，其余为 "#"
     */
    public String getSection() {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = pinyin.charAt(0);
        // ASCII letters only: "beijing" gives "B", and "Zhuhai" gives "Z".
        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
            return String.valueOf(Character.toUpperCase(c));
        }
        // A Han first character returns the whole string, e.g. "定位城市"; a start such as "1" gives
        // "#".
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? pinyin : "#";
    }
}
