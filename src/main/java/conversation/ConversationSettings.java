/*
 * Holds one process-wide instance with the conversation list rows, the total unread count and its
 * badge listeners, and the message-page model. The constructor registers with the IM conversation
 * manager. New or changed conversations are converted into rows and passed as a ConversationEvent
 * to the adapter of the layout that ConversationUtil currently holds. Unread-total changes go
 * through setTotalUnread. Row ordering and hiding live in the nested provider, which other classes
 * change through getProvider.
 */
package conversation;

import com.android.jxr.im.uikit.modules.conversation.ConversationLayout;
import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo;
import com.android.jxr.message.vm.MessageModel;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import event.ConversationEvent;

/**
 * 会话列表的共享状态：列表数据（provider）、未读总数与角标监听、消息页的 VM（打开系统消息时上报），
 * 并监听 IM 会话变化，转给当前会话列表
 */
public class ConversationSettings {

    /**
     * Receives the total on every setTotalUnread call, even when the value is unchanged.
     */
    public interface BadgeListener {
        void onUnreadChanged(int count);
    }

    /**
     * 列表数据：系统消息行在前（按加入顺序），IM 会话在后（置顶在前，再按最新消息时间）
     */
    public static class ConversationProvider {
        /**
         * The live row list. getDataSource returns it directly, so callers see and can change it
         * in place.
         */
        private final List<ConversationInfo> dataSource = new ArrayList<>();
        /**
         * Maps a conversation ID to its hide time in seconds. A row whose last message time is at
         * or before that value is left out.
         */
        private final Map<String, Long> hidden = new LinkedHashMap<>();

        public List<ConversationInfo> getDataSource() {
            return dataSource;
        }

        /**
         * 换成 list 的内容（复制，键重复时保留靠前的一行）
         */
        public void replaceData(List<ConversationInfo> list) {
            // Removes duplicate keys in input order, keeping the first. For keys a, b, a, the
            // second a is dropped, and the rest is then re-sorted.
            Map<String, ConversationInfo> rows = new LinkedHashMap<>();
            for (ConversationInfo info : list) {
                if (!rows.containsKey(info.key())) rows.put(info.key(), info);
            }
            dataSource.clear();
            dataSource.addAll(rows.values());
            sort();
        }

        /**
         * 换掉全部 IM 会话；hiddenTimes 为会话 ID 到隐藏时间（秒），之后没有新消息的会话不显示
         */
        public void setConversations(List<ConversationInfo> list, Map<String, Long> hiddenTimes) {
            // The hide map is replaced, not merged, so hides recorded by hide() are kept only if
            // hiddenTimes repeats them.
            hidden.clear();
            hidden.putAll(hiddenTimes);
            List<ConversationInfo> rows = new ArrayList<>();
            // Current system rows are kept. Every current IM row is dropped and rebuilt from list.
            for (ConversationInfo info : dataSource) {
                if (info.isSystem()) rows.add(info);
            }
            for (ConversationInfo info : list) {
                if (!isHidden(info)) rows.add(info);
            }
            dataSource.clear();
            dataSource.addAll(rows);
            sort();
        }

        /**
         * 新的或变了的 IM 会话替换同 ID 的行
         */
        public void update(List<ConversationInfo> list) {
            for (ConversationInfo info : list) {
                // Removing by key first makes an existing row get replaced instead of duplicated.
                // A conversation still hidden is removed and not added back; one hidden at 1000
                // returns only when an update has a last time of 1001 or later.
                remove(info);
                if (!isHidden(info)) dataSource.add(info);
            }
            sort();
        }

        public void remove(ConversationInfo info) {
            // Walks backwards so that removing an index does not skip the next row. Every row with
            // the key goes, not just the first.
            for (int i = dataSource.size() - 1; i >= 0; i--) {
                if (dataSource.get(i).key().equals(info.key())) dataSource.remove(i);
            }
        }

        /**
         * Records the time, then drops the row. update or setConversations show it again only once
         * its last message time passes that value.
         */
        public void hide(ConversationInfo info, long time) {
            hidden.put(info.getConversationId(), time);
            remove(info);
        }

        /**
         * Returns the first row with that system type, or null. A null argument throws, because
         * equals is called on it.
         */
        public ConversationInfo findSystem(String systemType) {
            for (ConversationInfo info : dataSource) {
                if (systemType.equals(info.getSystemType())) return info;
            }
            return null;
        }

        private boolean isHidden(ConversationInfo info) {
            Long time = hidden.get(info.getConversationId());
            // Example: with a hide time of 1000, a row whose last time is 1000 stays hidden and
            // one at 1001 shows. Rows without an entry are never hidden.
            return time != null && info.getLastTime() <= time;
        }

        private void sort() {
            Collections.sort(dataSource, (a, b) -> {
                // System rows come before all others and keep their order among themselves.
                // Collections.sort is stable and returns 0 for any two system rows.
                if (a.isSystem() || b.isSystem()) return a.isSystem() == b.isSystem() ? 0 : (a.isSystem() ? -1 : 1);
                // Among IM rows, pinned ones come first, then the newest last time first.
                if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
                return Long.compare(b.getLastTime(), a.getLastTime());
            });
        }

        void clear() {
            dataSource.clear();
            hidden.clear();
        }
    }

    /**
     * Created when the class loads, so the IM listener is registered once for the life of the
     * process.
     */
    private static final ConversationSettings INSTANCE = new ConversationSettings();

    private final ConversationProvider provider = new ConversationProvider();
    /**
     * Copy-on-write, so a listener can add or remove listeners from inside onUnreadChanged without
     * a ConcurrentModificationException.
     */
    private final List<BadgeListener> badgeListeners = new CopyOnWriteArrayList<>();
    /**
     * The message-page model, held strongly until removeListener clears it.
     */
    private MessageModel listener;
    private int totalUnread;

    private ConversationSettings() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                // New conversations take the same path as changed ones.
                onConversationChanged(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                ConversationLayout layout = ConversationUtil.INSTANCE.getLayout();
                // Changes that arrive while no layout or adapter is attached are dropped, not
                // queued.
                if (layout != null && layout.getConversationList().getAdapter() != null) {
                    List<ConversationInfo> list = new ArrayList<>();
                    for (V2TIMConversation conversation : conversationList) {
                        list.add(ConversationUtil.INSTANCE.fromIm(conversation));
                    }
                    layout.getConversationList().getAdapter().onConversationEvent(new ConversationEvent(list));
                }
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                // The long total is narrowed to int.
                setTotalUnread((int) totalUnreadCount);
            }
        });
    }

    public static ConversationSettings getInstance() {
        return INSTANCE;
    }

    public ConversationProvider getProvider() {
        return provider;
    }

    /**
     * 加入后立刻拿到当前未读总数
     */
    public void addBadgeListener(BadgeListener badgeListener) {
        // Duplicates are not added again, but a fresh total is still requested. On success every
        // registered listener is notified, not only this one. On failure nothing is called.
        if (!badgeListeners.contains(badgeListener)) badgeListeners.add(badgeListener);
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                setTotalUnread(count.intValue());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void removeBadgeListener(BadgeListener badgeListener) {
        badgeListeners.remove(badgeListener);
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    /**
     * Stores and broadcasts without comparing with the old value.
     */
    public void setTotalUnread(int count) {
        totalUnread = count;
        for (BadgeListener badgeListener : badgeListeners) {
            badgeListener.onUnreadChanged(count);
        }
    }

    public MessageModel getListener() {
        return listener;
    }

    public void setListener(MessageModel listener) {
        this.listener = listener;
    }

    /**
     * Clears whichever model is set, whoever set it.
     */
    public void removeListener() {
        listener = null;
    }

    /**
     * 本地先改置顶并重排，IM 服务的结果随后经会话变化再来
     */
    public void setPinned(String conversationId, boolean pinned) {
        // Only the first row with the ID is changed. update removes it and adds it back, so sort
        // moves it into the pinned or unpinned group. The break must follow update, because update
        // changes the list being iterated and going on would throw
        // ConcurrentModificationException.
        for (ConversationInfo info : provider.getDataSource()) {
            if (conversationId.equals(info.getConversationId())) {
                info.setTop(pinned);
                provider.update(new ArrayList<>(Collections.singletonList(info)));
                break;
            }
        }
    }

    /**
     * Clears rows and hide times. The unread total, badge listeners and model are left as they
     * are.
     */
    public void reset() {
        provider.clear();
    }
}
