/*
 * Read-only circle record with id, name and icon, plus three lists of Item, one each for cities,
 * hospitals and illnesses; every Item is just an id and a name.
 */
package com.bean.user;

import java.util.List;

/**
 * 圈子，按城市、医院或病种细分
 */
public class MomentsBean {
    private String id;
    private String circleName;
    private String circleIcon;
    private List<Item> cityVos;
    private List<Item> hospitalListVos;
    private List<Item> illnessListVos;

    public String getId() {
        return id;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleIcon() {
        return circleIcon;
    }

    public List<Item> getCityVos() {
        return cityVos;
    }

    public List<Item> getHospitalListVos() {
        return hospitalListVos;
    }

    public List<Item> getIllnessListVos() {
        return illnessListVos;
    }

    /**
     * Shared by all three lists, so city, hospital and illness entries have the same shape.
     */
    public static class Item {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
