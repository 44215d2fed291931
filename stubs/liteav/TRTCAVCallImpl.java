// Stand-in for Tencent TRTC calling (audio/video calls): takes call invitations and keeps the one ringing; no audio, video or call screen.
package liteav;

import android.content.Context;

import java.util.List;

public class TRTCAVCallImpl {
    private static TRTCAVCallImpl instance;

    private CallInfo ringingCall;

    public static synchronized TRTCAVCallImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TRTCAVCallImpl();
        }
        return instance;
    }

    /** Readies the call screen for an invitation; there is none under the host. */
    public void prepare() {
    }

    /** An invitation to a call: it becomes the call that rings. */
    public void processInvite(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
        ringingCall = new CallInfo(inviteID, inviter, groupID, inviteeList, data);
    }

    /** Stand-in API (tests and runs): the invitation ringing, or null. */
    public CallInfo getRingingCall() {
        return ringingCall;
    }
}
