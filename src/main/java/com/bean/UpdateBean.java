/*
 * Immutable pair of a prompt count and a time value, both fixed by the constructor.
 */
package com.bean;

/**
 * 可选更新的提示次数与上次提示时间（毫秒）
 */
public class UpdateBean {
    private int count;
    private long time;

    public UpdateBean(int count, long time) {
        this.count = count;
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public long getTime() {
        return time;
    }
}
