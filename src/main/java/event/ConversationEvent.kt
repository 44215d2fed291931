package event

import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo

/**
 * IM 会话变化：新会话或已有会话的最新消息、未读、置顶变了
 */
class ConversationEvent(val conversations: List<ConversationInfo>)
