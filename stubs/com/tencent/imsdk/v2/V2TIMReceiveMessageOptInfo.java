// Stand-in for the Tencent IM SDK: how the logged-in user receives one peer's messages.
package com.tencent.imsdk.v2;

public class V2TIMReceiveMessageOptInfo {
    private final String userID;
    private final int c2CReceiveMessageOpt;

    V2TIMReceiveMessageOptInfo(String userID, int c2CReceiveMessageOpt) {
        this.userID = userID;
        this.c2CReceiveMessageOpt = c2CReceiveMessageOpt;
    }

    public String getUserID() {
        return userID;
    }

    /** 0 receive, 1 don't receive, 2 receive without notifying (do not disturb). */
    public int getC2CReceiveMessageOpt() {
        return c2CReceiveMessageOpt;
    }
}
