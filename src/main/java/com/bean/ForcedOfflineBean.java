/*
 * Holds the text of a forced-offline notice, exposed read-only.
 */
package com.bean;

public class ForcedOfflineBean {
    private String content;

    public String getContent() {
        return content;
    }
}
