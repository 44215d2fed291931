/*
 * Immutable request pairing an id with its generalWords text, set at construction.
 */
package com.bean.body;

public class CommonWordBody {
    private String id;
    private String generalWords;

    public CommonWordBody(String id, String generalWords) {
        this.id = id;
        this.generalWords = generalWords;
    }
}
