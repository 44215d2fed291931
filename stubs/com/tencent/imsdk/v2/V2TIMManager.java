// Stand-in for the Tencent IM SDK: the in-memory IM service (login, each account's conversations and messages); results and listeners arrive on the main looper.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service keeps, per account, its one-to-one conversations with their messages, so a message
 * sent by one user is in the receiver's conversation when the receiver logs in. The methods under
 * "Stand-in API" are how tests and runs make the service act on its own: a message arriving, the
 * login ended, a call invitation.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    /** Per account ID: its conversations by conversation ID. */
    private final Map<String, Map<String, V2TIMConversation>> accounts = new HashMap<>();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    /** Each account's nickname, as the app's server registered it (the service's own profiles). */
    private final Map<String, String> nickNames = new ConcurrentHashMap<>();

    /**
     * The IM service's after-send callbacks to the app's server (the server keeps its own copy of
     * every message for the chat history it serves); called with each message as it is stored.
     */
    public static final List<java.util.function.Consumer<V2TIMMessage>> serverCallbacks = new CopyOnWriteArrayList<>();
    private String loginUser;
    private long lastSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /** Any non-empty signature is accepted: there is no account server to check it against. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID and userSig must not be empty");
            return;
        }
        loginUser = userID;
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    // Stand-in API: tests and runs only; the app never calls these.

    /** A fresh service: every account's conversations and messages are forgotten. */
    public void forgetAll() {
        accounts.clear();
        nickNames.clear();
    }

    /** A message from fromUserID, who goes by nickName, arrives for the logged-in user. */
    public void receiveMessage(String fromUserID, String nickName, V2TIMMessage message) {
        if (loginUser == null) {
            throw new IllegalStateException("no user is logged in to receive the message");
        }
        message.sender = fromUserID;
        message.receiver = loginUser;
        message.nickName = nickName;
        deliver(message);
    }

    /** The account logged in elsewhere: the login ends and the SDK listeners are told. */
    public void kickOffline() {
        loginUser = null;
        for (V2TIMSDKListener listener : sdkListeners) {
            post(listener::onKickedOffline);
        }
    }

    // The service's server API, for the app's server.

    /**
     * The app's server sends message from fromUserID to toUserID through the service, as its sender
     * sent it (kept on both sides, synced to the sender's own login).
     */
    public void sendFromServer(String fromUserID, String toUserID, V2TIMMessage message) {
        message.sender = fromUserID;
        message.receiver = toUserID;
        post(() -> deliver(message));
    }

    /** The app's server registers userID with its nickname, or sets a new one. */
    public void setNickName(String userID, String nickName) {
        if (nickName != null) {
            nickNames.put(userID, nickName);
        }
    }

    // The service's own work, for the managers.

    /** userID's registered nickname, else null. */
    String nickName(String userID) {
        return userID == null ? null : nickNames.get(userID);
    }

    /** The logged-in account's conversations, or null when nobody is logged in. */
    Map<String, V2TIMConversation> conversations() {
        return loginUser == null ? null : account(loginUser);
    }

    private Map<String, V2TIMConversation> account(String userID) {
        Map<String, V2TIMConversation> conversations = accounts.get(userID);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            accounts.put(userID, conversations);
        }
        return conversations;
    }

    /** owner's one-to-one conversation with peer, made on first use. */
    V2TIMConversation c2c(String owner, String peer) {
        Map<String, V2TIMConversation> conversations = account(owner);
        String conversationID = "c2c_" + peer;
        V2TIMConversation conversation = conversations.get(conversationID);
        if (conversation == null) {
            conversation = new V2TIMConversation(conversationID, peer);
            conversations.put(conversationID, conversation);
        }
        return conversation;
    }

    /** The logged-in user's unread messages, less those of conversations not received normally. */
    long totalUnread() {
        long total = 0;
        Map<String, V2TIMConversation> conversations = conversations();
        if (conversations != null) {
            for (V2TIMConversation conversation : conversations.values()) {
                if (conversation.recvOpt == 0) {
                    total += conversation.unreadCount;
                }
            }
        }
        return total;
    }

    /** Stores message (sender and receiver set) on both sides and tells the logged-in side's listeners. */
    void deliver(V2TIMMessage message) {
        long totalBefore = totalUnread();
        message.seq = ++lastSeq;
        message.msgID = "msg_" + message.seq;
        message.timestamp = System.currentTimeMillis() / 1000;
        for (java.util.function.Consumer<V2TIMMessage> callback : serverCallbacks) {
            callback.accept(message);
        }
        V2TIMConversation sent = c2c(message.sender, message.receiver);
        V2TIMConversation received = c2c(message.receiver, message.sender);
        boolean sentIsNew = !sent.isListed();
        boolean receivedIsNew = !received.isListed();
        sent.messages.add(message);
        received.messages.add(message);
        received.unreadCount++;
        if (message.nickName != null) {
            received.showName = message.nickName;
        }
        if (message.sender.equals(loginUser)) {
            changed(sent, sentIsNew, totalBefore);
        } else if (message.receiver.equals(loginUser)) {
            for (V2TIMAdvancedMsgListener listener : MESSAGE_MANAGER.listeners) {
                post(() -> listener.onRecvNewMessage(message));
            }
            changed(received, receivedIsNew, totalBefore);
        }
    }

    /** Tells the conversation listeners that a listed conversation is new or changed, and of a moved unread total. */
    void changed(V2TIMConversation conversation, boolean isNew, long totalBefore) {
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        long total = totalUnread();
        for (V2TIMConversationListener listener : CONVERSATION_MANAGER.listeners) {
            post(() -> {
                if (conversation.isListed()) {
                    if (isNew) {
                        listener.onNewConversation(list);
                    } else {
                        listener.onConversationChanged(list);
                    }
                }
                if (total != totalBefore) {
                    listener.onTotalUnreadMessageCountChanged(total);
                }
            });
        }
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }
}
