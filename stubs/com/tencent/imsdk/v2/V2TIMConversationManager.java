// Stand-in for the Tencent IM SDK: the logged-in user's conversation list, reached through V2TIMManager.getConversationManager().
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** The conversations with messages or a pin: pinned first, then by their last message, newest first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        // The Tencent IM SDK lists conversations page by page, taking a next sequence and a count
        // and giving a V2TIMConversationResult, while this stub has no paging and gives every
        // listed conversation in one list.
        Map<String, V2TIMConversation> conversations = V2TIMManager.getInstance().conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation conversation : conversations.values()) {
            if (conversation.isListed()) {
                list.add(conversation);
            }
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(seq(b), seq(a)));
        V2TIMManager.succeed(callback, list);
    }

    private static long seq(V2TIMConversation conversation) {
        V2TIMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.seq;
    }

    /** The conversation ("c2c_" + peer ID), or null when the user has none with that peer. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        Map<String, V2TIMConversation> conversations = V2TIMManager.getInstance().conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.succeed(callback, conversations.get(conversationID));
    }

    /** A pinned conversation is listed even before its first message. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (conversationID == null || !conversationID.startsWith("c2c_")) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "not a one-to-one conversation: " + conversationID);
            return;
        }
        V2TIMConversation conversation = manager.c2c(manager.getLoginUser(), conversationID.substring(4));
        boolean isNew = !conversation.isListed();
        conversation.pinned = isPinned;
        manager.changed(conversation, isNew, manager.totalUnread());
        V2TIMManager.succeed(callback);
    }

    /** Removes the conversation and its messages from the logged-in user's list. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        Map<String, V2TIMConversation> conversations = manager.conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long totalBefore = manager.totalUnread();
        conversations.remove(conversationID);
        long total = manager.totalUnread();
        for (V2TIMConversationListener listener : listeners) {
            if (total != totalBefore) {
                V2TIMManager.post(() -> listener.onTotalUnreadMessageCountChanged(total));
            }
        }
        V2TIMManager.succeed(callback);
    }

    /** The unread messages of the conversations received normally (do-not-disturb ones left out). */
    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.succeed(callback, V2TIMManager.getInstance().totalUnread());
    }
}
