package model;

/**
 * 空白占位行，height 单位 dp
 */
public class EmptyItem {
    /**
     * There is no setter here, so a newly built item has height 0.
     */
    private float height;

    public float getHeight() {
        return height;
    }
}
