// Stand-in for the Tencent IM SDK: the logged-in user's friend data, reached through V2TIMManager.getFriendshipManager().
package com.tencent.imsdk.v2;

public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    /** Sets the remark for info's user: the conversation with that user shows it as its name. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (info == null || info.getUserID() == null || info.getUserID().isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no user ID");
            return;
        }
        V2TIMConversation conversation = manager.c2c(manager.getLoginUser(), info.getUserID());
        conversation.remark = info.getFriendRemark() == null || info.getFriendRemark().isEmpty() ? null : info.getFriendRemark();
        manager.changed(conversation, false, manager.totalUnread());
        V2TIMManager.succeed(callback);
    }
}
