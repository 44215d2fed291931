// Stand-in for the Tencent IM SDK: notice of a call invitation (signaling).
package com.tencent.imsdk.v2;

import java.util.List;

/** Told on the main looper of each invitation sent to the logged-in user. */
public abstract class V2TIMSignalingListener {
    public void onReceiveNewInvitation(String inviteID, String inviter, String groupID,
            List<String> inviteeList, String data) {
    }
}
