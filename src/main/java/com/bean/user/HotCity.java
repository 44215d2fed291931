/*
 * City whose pinyin is a fixed Han label, so getSection returns that whole label.
 */
package com.bean.user;

/**
 * 热门城市，列表第二行
 */
public class HotCity extends City {
    public HotCity(String name, String province, String code, String imageUrl) {
        super(name, province, "最热门城市", code, imageUrl);
    }
}
