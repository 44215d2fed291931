// Stand-in for the Tencent IM SDK: sending, history, read marks and receive options, reached through V2TIMManager.getMessageManager().
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps only its listener list: every call reads or changes the conversations that the
 * V2TIMManager singleton holds in memory and posts its result to the main looper, unlike the
 * Tencent IM SDK, which sends, stores and pages messages through its IM server.
 */
public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, text, null, null);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, null, imagePath, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, null, null, data);
    }

    /** Sends message from the logged-in user to receiver; the callback gets it with its ID and time. */
    public void sendMessage(V2TIMMessage message, String receiver, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (receiver == null || receiver.isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return;
        }
        message.sender = manager.getLoginUser();
        message.receiver = receiver;
        // The message is stored and numbered at once, before the success callback is posted,
        // whereas the Tencent IM SDK reports success only after its server has taken the message.
        manager.deliver(message);
        V2TIMManager.succeed(callback, message);
    }

    /** Up to count messages with userID older than lastMsg (or the newest, when lastMsg is null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
            V2TIMValueCallback<List<V2TIMMessage>> callback) {
        Map<String, V2TIMConversation> conversations = V2TIMManager.getInstance().conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = conversations.get("c2c_" + userID);
        List<V2TIMMessage> all = conversation == null ? Collections.emptyList() : conversation.messages;
        List<V2TIMMessage> page = new ArrayList<>();
        for (int i = (lastMsg == null ? all.size() : all.indexOf(lastMsg)) - 1; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        V2TIMManager.succeed(callback, page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        Map<String, V2TIMConversation> conversations = manager.conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = conversations.get("c2c_" + userID);
        if (conversation != null && conversation.unreadCount > 0) {
            long totalBefore = manager.totalUnread();
            conversation.unreadCount = 0;
            manager.changed(conversation, false, totalBefore);
        }
        V2TIMManager.succeed(callback);
    }

    /** opt: 0 receive, 1 don't receive, 2 receive without notifying (left out of the unread total). */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userIDList == null || userIDList.isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no user IDs");
            return;
        }
        for (String userID : userIDList) {
            V2TIMConversation conversation = manager.c2c(manager.getLoginUser(), userID);
            long totalBefore = manager.totalUnread();
            conversation.recvOpt = opt;
            manager.changed(conversation, false, totalBefore);
        }
        V2TIMManager.succeed(callback);
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList,
            V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        Map<String, V2TIMConversation> conversations = V2TIMManager.getInstance().conversations();
        if (conversations == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userIDList == null || userIDList.isEmpty()) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no user IDs");
            return;
        }
        List<V2TIMReceiveMessageOptInfo> list = new ArrayList<>();
        for (String userID : userIDList) {
            V2TIMConversation conversation = conversations.get("c2c_" + userID);
            list.add(new V2TIMReceiveMessageOptInfo(userID, conversation == null ? 0 : conversation.recvOpt));
        }
        V2TIMManager.succeed(callback, list);
    }
}
