/*
 * City with a fixed Han label as pinyin, so it forms its own getSection group.
 */
package com.bean.user;

/**
 * 定位城市，列表第一行
 */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code, String imageUrl) {
        super(name, province, "定位城市", code, imageUrl);
    }
}
