package com.android.jxr.im.uikit.modules.conversation

import android.content.Context
import android.widget.LinearLayout
import com.android.jxr.message.vm.MessageModel
import com.bean.HideMessageBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import conversation.ConversationSettings
import conversation.ConversationUtil

/**
 * 消息页的会话列表：IM 单聊会话（去掉隐藏的）加上消息页 VM 拉来的系统消息行
 */
class ConversationLayout(context: Context?) : LinearLayout(context) {
    val conversationList = ConversationListLayout(context)

    init {
        orientation = VERTICAL
        addView(conversationList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun init(model: MessageModel?) = refresh(model)

    /**
     * 先取隐藏配置，再取 IM 会话，最后让 VM 拉系统消息（结果经消息页合进列表）
     */
    fun refresh(model: MessageModel?) {
        model ?: return
        model.fetchHideMessage(object : MessageModel.HideMessageCallback {
            override fun onHideMessages(d: List<HideMessageBean>) = loadConversations(model, d)
            override fun onHideMessagesFailed(e: String) = loadConversations(model, emptyList())
        })
    }

    private fun loadConversations(model: MessageModel, hidden: List<HideMessageBean>) {
        V2TIMManager.getConversationManager().getConversationList(object : V2TIMValueCallback<List<V2TIMConversation>> {
            override fun onSuccess(list: List<V2TIMConversation>) {
                val times = HashMap<String, Long>()
                for (bean in hidden) {
                    bean.conversationId?.let { times["c2c_" + it.removePrefix("c2c_")] = bean.messageTime }
                }
                ConversationSettings.getInstance().provider.setConversations(list.map { ConversationUtil.fromIm(it) }, times)
                conversationList.adapter.refreshList()
                model.loadMessageNotify()
            }

            override fun onError(code: Int, desc: String?) {
                model.loadMessageNotify()
            }
        })
    }
}
