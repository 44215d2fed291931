/*
 * A mutable pair of integer x and y values that both start at 0. The class is final, so it cannot
 * be subclassed.
 */
package com.bean;

public final class CoordinateBean {
    private int coordinateX;
    private int coordinateY;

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
