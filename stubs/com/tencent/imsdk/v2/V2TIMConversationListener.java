// Stand-in for the Tencent IM SDK: notices about the logged-in user's conversation list.
package com.tencent.imsdk.v2;

import java.util.List;

/** Told on the main looper when conversations appear or change, and when the unread total moves. */
public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
