// Stand-in for the Tencent IM SDK: one conversation of the logged-in user with a peer, holding its messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final String conversationID;
    private final String userID;
    String showName;
    /** The logged-in user's remark for the peer (V2TIMFriendshipManager.setFriendInfo). */
    String remark;
    int unreadCount;
    boolean pinned;
    int recvOpt;
    /** Oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(String conversationID, String userID) {
        this.conversationID = conversationID;
        this.userID = userID;
    }

    public String getConversationID() {
        return conversationID;
    }

    /** Only one-to-one conversations are kept. */
    public int getType() {
        return V2TIM_C2C;
    }

    public String getUserID() {
        return userID;
    }

    /** The remark set for the peer, else its registered nickname, else the one of its last message, else its ID. */
    public String getShowName() {
        String nickName = V2TIMManager.getInstance().nickName(userID);
        return remark != null ? remark : nickName != null ? nickName : showName != null ? showName : userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** As V2TIMReceiveMessageOptInfo's: 0 receive, 1 don't receive, 2 receive without notifying. */
    public int getRecvOpt() {
        return recvOpt;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Whether the conversation list shows it: it has messages or is pinned. */
    boolean isListed() {
        return pinned || !messages.isEmpty();
    }
}
