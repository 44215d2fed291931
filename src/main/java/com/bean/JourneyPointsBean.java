/*
 * Mutable map node holding a string node number and name plus integer x and y. The coordinate
 * fields have the same names and types as CoordinateBean's, but the two classes are separate and
 * not linked.
 */
package com.bean;

/**
 * 旅程地图上的节点：节点号与坐标
 */
public class JourneyPointsBean {
    private String nodeNo;
    private String nodeName;
    private int coordinateX;
    private int coordinateY;

    public String getNodeNo() {
        return nodeNo;
    }

    public void setNodeNo(String nodeNo) {
        this.nodeNo = nodeNo;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public void setCoordinateX(int coordinateX) {
        this.coordinateX = coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public void setCoordinateY(int coordinateY) {
        this.coordinateY = coordinateY;
    }
}
