/*
 * Read-only holder for a journey node: an initial and a current x/y coordinate pair, a day number,
 * and a list of CoordinateBean branches.
 */
package com.bean;

import java.util.List;

/**
 * 用户旅程节点坐标
 */
public class UserNodeDateBean {
    /**
     * Initial and current pairs are separate ints, so a caller can compare start and current
     * position directly.
     */
    private int initCoordinateX;
    private int initCoordinateY;
    private int nowCoordinateX;
    private int nowCoordinateY;
    private int day;
    private List<CoordinateBean> branchs;

    public int getInitCoordinateX() {
        return initCoordinateX;
    }

    public int getInitCoordinateY() {
        return initCoordinateY;
    }

    public int getNowCoordinateX() {
        return nowCoordinateX;
    }

    public int getNowCoordinateY() {
        return nowCoordinateY;
    }

    public int getDay() {
        return day;
    }

    public List<CoordinateBean> getBranchs() {
        return branchs;
    }
}
