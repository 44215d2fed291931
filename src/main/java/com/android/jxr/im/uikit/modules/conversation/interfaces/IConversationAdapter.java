package com.android.jxr.im.uikit.modules.conversation.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo;

import event.ConversationEvent;

/**
 * Adapter base for conversation lists; subclasses supply items by position and react to
 * conversation events without exposing their backing list.
 */
public abstract class IConversationAdapter extends RecyclerView.Adapter {
    /**
     * 获取指定索引的会话 {@link ConversationInfo}。
     *
     * @param position 会话的索引。
     * @return ConversationInfo 对象。
     */
    public abstract ConversationInfo getItem(int position);

    /**
     * 处理会话事件
     *
     * @param event 会话事件
     */
    public abstract void onConversationEvent(ConversationEvent event);
}
