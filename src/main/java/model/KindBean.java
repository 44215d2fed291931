/*
 * A named option with a selection flag that starts false. The name is fixed at construction; only
 * the flag can change.
 */
package model;

/**
 * 医院筛选项
 */
public class KindBean {
    private String name;
    private boolean selected;

    public KindBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
