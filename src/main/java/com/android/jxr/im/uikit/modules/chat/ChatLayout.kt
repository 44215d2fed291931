/*
 * Assembles a one-to-one chat screen from a title bar, message list and input area, which
 * initDefault adds, and keeps the list in step with the IM SDK. setChatInfo sets the title,
 * registers the message listener, loads the latest page of history and marks it read. The listener
 * then adds the peer's new messages and shows other senders' messages as a popup. sendMessage adds
 * a message as sending and updates it from the SDK result, and exitChat removes the listener.
 */
package com.android.jxr.im.uikit.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.date.DateUtils
import app.date.Logger
import app.popup.NotifyPopup
import com.android.jxr.im.uikit.component.TitleBarLayout
import com.android.jxr.im.uikit.modules.chat.base.ChatInfo
import com.android.jxr.im.uikit.modules.chat.layout.input.InputLayout
import com.android.jxr.im.uikit.modules.chat.layout.message.MessageLayout
import com.android.jxr.im.uikit.modules.chat.layout.message.MessageListAdapter
import com.bean.MessageInfo
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import message.MessageFactory

/**
 * 单聊界面：标题栏、消息列表（进入时读历史并标为已读，对方新消息实时加入）、输入区
 */
class ChatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleBar = TitleBarLayout(context)
    val messageLayout = MessageLayout(context)
    /**
     * Messages from the input area are always sent as new, never as retries.
     */
    private val inputLayout = InputLayout(context) { sendMessage(it, false) }
    private var chatInfo: ChatInfo? = null
    private var unsubscribed = false
    private var serviceOpen = false

    private val receiver = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            val peer = chatInfo?.id ?: return
            // A message whose userID is not the current peer, including one with no userID, only
            // raises a popup with sender and time and is not added to the list.
            if (msg.userID != peer) {
                // 别人发来的消息在页面上方提示
                NotifyPopup.show(context, "", msg.nickName ?: msg.sender, DateUtils.formatTimeOfDayOrDate(msg.timestamp))
                return
            }
            messageLayout.messageAdapter.refreshMessages(MessageListAdapter.TYPE_ADD, listOf(MessageFactory.fromIm(msg)))
            messageLayout.scrollToEnd()
            // The message is already shown, so the conversation is marked read right away.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(peer, null)
        }
    }

    init {
        orientation = VERTICAL
    }

    fun initDefault() {
        removeAllViews()
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Height 0 with weight 1 gives the list all the space left between the title bar and the
        // input area.
        addView(messageLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(inputLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getInputLayout(): InputLayout = inputLayout

    /**
     * 显示对方名字，读最近的历史消息并标为已读，开始接收对方的新消息
     */
    fun setChatInfo(info: ChatInfo) {
        chatInfo = info
        titleBar.getMiddleTitle().text = info.chatName
        // Without a peer id only the title is set: no listener, history or read mark.
        val peer = info.id ?: return
        V2TIMManager.getMessageManager().addAdvancedMsgListener(receiver)
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, PAGE, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(list: List<V2TIMMessage>) {
                // The page of at most PAGE (20) messages is reversed and then replaces the
                // adapter's list.
                messageLayout.messageAdapter.refreshMessages(MessageListAdapter.TYPE_REPLACE, list.reversed().map { MessageFactory.fromIm(it) })
                messageLayout.scrollToEnd()
            }

            override fun onError(code: Int, desc: String?) {
                Logger.warn("ChatLayout", "history failed: $code $desc")
            }
        })
        V2TIMManager.getMessageManager().markC2CMessageAsRead(peer, null)
    }

    /**
     * 先以“发送中”显示，结果出来后改为已发出或失败；retry 为重发已在列表中的消息
     */
    fun sendMessage(info: MessageInfo, retry: Boolean) {
        // Without a current peer, the message is neither shown nor sent, and its status is
        // unchanged.
        val peer = chatInfo?.id ?: return
        info.status = MessageInfo.STATUS_SENDING
        // A retried message is already in the list, so only its status changes.
        if (!retry) messageLayout.messageAdapter.refreshMessages(MessageListAdapter.TYPE_ADD, listOf(info))
        messageLayout.scrollToEnd()
        V2TIMManager.getMessageManager().sendMessage(info.timMessage, peer, object : V2TIMValueCallback<V2TIMMessage> {
            override fun onSuccess(message: V2TIMMessage) {
                info.status = MessageInfo.STATUS_SENT
                info.msgTime = message.timestamp
                messageLayout.messageAdapter.notifyDataSetChanged()
            }

            override fun onError(code: Int, desc: String?) {
                info.status = MessageInfo.STATUS_FAILED
                messageLayout.messageAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Unsubscribed takes precedence: setInputEnabled(true) after setUnsubscribed(true) passes
     * false.
     */
    fun setInputEnabled(enabled: Boolean) = inputLayout.setInputEnabled(enabled && !unsubscribed)

    /** 对方已注销：不能再发消息 */
    fun setUnsubscribed(unsubscribed: Boolean) {
        this.unsubscribed = unsubscribed
        // Clearing unsubscribed re-enables input even if setInputEnabled(false) was called before.
        inputLayout.setInputEnabled(!unsubscribed)
    }

    fun setServiceOpen(open: Boolean) {
        serviceOpen = open
    }

    fun exitChat() {
        // Pairs with the addAdvancedMsgListener call in setChatInfo, so this layout gets no new
        // messages after exiting.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(receiver)
    }

    companion object {
        private const val PAGE = 20
    }
}
