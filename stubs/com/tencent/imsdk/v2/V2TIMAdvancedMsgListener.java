// Stand-in for the Tencent IM SDK: notice of a message arriving for the logged-in user.
package com.tencent.imsdk.v2;

/** Told on the main looper of each message that arrives for the logged-in user. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
