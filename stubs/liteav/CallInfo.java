// Stand-in for Tencent TRTC calling: a call invitation as handed to an activity (intent extra "chatInfo").
package liteav;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallInfo implements Serializable {
    private final String inviteId;
    private final String inviter;
    private final String groupId;
    private final ArrayList<String> inviteeList;
    private final String data;

    public CallInfo(String inviteId, String inviter, String groupId, List<String> inviteeList, String data) {
        this.inviteId = inviteId;
        this.inviter = inviter;
        this.groupId = groupId;
        this.inviteeList = inviteeList == null ? null : new ArrayList<>(inviteeList);
        this.data = data;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getInviter() {
        return inviter;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getInviteeList() {
        return inviteeList;
    }

    public String getData() {
        return data;
    }
}
