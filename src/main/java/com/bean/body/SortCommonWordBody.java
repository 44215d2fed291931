/*
 * Final, immutable pair of a common-word id and its sort value.
 */
package com.bean.body;

public final class SortCommonWordBody {
    private String id;
    private int sort;

    public SortCommonWordBody(String id, int sort) {
        this.id = id;
        this.sort = sort;
    }
}
