// Stand-in for Tencent TRTC calling (audio/video calls): takes call invitations and keeps the one ringing; no audio, video or call screen.
package liteav;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;

import java.util.List;

public class TRTCAVCallImpl {
    private static TRTCAVCallImpl instance;

    private final V2TIMSignalingListener signalingListener = new V2TIMSignalingListener() {
        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String groupID,
                List<String> inviteeList, String data) {
            processInvite(inviteID, inviter, groupID, inviteeList, data);
        }
    };
    private CallInfo ringingCall;

    public static synchronized TRTCAVCallImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TRTCAVCallImpl();
        }
        return instance;
    }

    /** From now on, invitations the IM service signals to the logged-in user ring here. */
    public void prepare() {
        V2TIMManager.getSignalingManager().addSignalingListener(signalingListener);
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
