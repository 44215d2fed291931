/*
 * Edits rows in the shared provider from ConversationSettings, then refreshes the adapter of the
 * layout passed in. It also keeps a weak reference to the current layout, which
 * ConversationSettings reads to forward IM changes. attach must therefore be called for those
 * changes to reach a list, and a discarded layout is not kept alive. The seven update functions
 * differ only in their system type key and title resource.
 */
package conversation

import app.date.AppContextHolder
import com.android.jxr.R
import com.android.jxr.im.uikit.modules.conversation.ConversationLayout
import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo
import com.bean.SocketResponseBean
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import java.lang.ref.WeakReference

/**
 * 会话列表的行操作：系统消息行的更新（outList 为空时直接改当前列表并把 count 加到未读上，否则按 count
 * 建一行放进 outList），删除一行，以及 IM 会话转成行
 */
object ConversationUtil {
    private var layoutRef: WeakReference<ConversationLayout>? = null

    val layout: ConversationLayout?
        get() = layoutRef?.get()

    fun attach(layout: ConversationLayout?) {
        // Null clears the reference.
        layoutRef = layout?.let { WeakReference(it) }
    }

    /**
     * IM 会话行隐藏到它有新消息为止
     */
    fun removeConversation(layout: ConversationLayout?, info: ConversationInfo) {
        val provider = ConversationSettings.getInstance().provider
        // System rows are deleted outright and return only when an update creates them again. IM
        // rows are hidden with the current time in seconds, so they stay out until a newer message
        // arrives.
        if (info.isSystem) provider.remove(info) else provider.hide(info, System.currentTimeMillis() / 1000)
        layout?.conversationList?.adapter?.refreshList()
    }

    fun updateCommunity(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "community", R.string.msg_row_community, data, count, outList)

    fun updateAnnouncement(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "announcement", R.string.msg_row_announcement, data, count, outList)

    fun updateSystemMsg(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "systemMsg", R.string.msg_row_system, data, count, outList)

    fun updateFriendApply(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "friendApplyMsg", R.string.msg_row_friend_apply, data, count, outList)

    fun updateAccountRelation(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "userAccountRelationMsg", R.string.msg_row_account_relation, data, count, outList)

    fun updateHospitalMsg(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "hospitalMsg", R.string.msg_row_hospital, data, count, outList)

    fun updateAccountMsg(layout: ConversationLayout?, data: SocketResponseBean, count: Int, outList: MutableList<ConversationInfo>?) =
        updateSystem(layout, "accountMsg", R.string.msg_row_account, data, count, outList)

    private fun updateSystem(layout: ConversationLayout?, systemType: String, titleRes: Int, data: SocketResponseBean, count: Int,
                             outList: MutableList<ConversationInfo>?) {
        val provider = ConversationSettings.getInstance().provider
        // With an outList the provider is not consulted, so each call builds a fresh row whose
        // unread equals count. Without one, an existing row of that type is changed in place.
        val existing = if (outList == null) provider.findSystem(systemType) else null
        val info = existing ?: ConversationInfo().apply {
            this.systemType = systemType
            nickName = AppContextHolder.context.getString(titleRes)
        }
        info.lastMessage = data.message
        info.lastTime = System.currentTimeMillis() / 1000
        // Example: an existing row with 3 unread and a count of 2 ends with 5. A new row starts at
        // count.
        info.unRead = if (existing != null) existing.unRead + count else count
        if (outList != null) {
            outList.add(info)
        } else {
            // A new row is put in front, and replaceData re-sorts. System rows keep their input
            // order, so the most recently created system type comes first. An existing row is
            // edited in place, with no re-sort, so its position stays the same.
            if (existing == null) provider.replaceData(listOf(info) + provider.dataSource)
            layout?.conversationList?.adapter?.refreshList()
        }
    }

    /**
     * With no last message the time is 0 and the preview empty. Such a row sorts below rows with
     * messages that share its pin state.
     */
    fun fromIm(conversation: V2TIMConversation): ConversationInfo = ConversationInfo().apply {
        id = conversation.userID
        conversationId = conversation.conversationID
        type = conversation.type
        nickName = conversation.showName
        unRead = conversation.unreadCount
        isTop = conversation.isPinned
        val last = conversation.lastMessage
        lastTime = last?.timestamp ?: 0
        // Text is shown as it is. Images get a fixed label, and every other element type gets the
        // custom label.
        lastMessage = when (last?.elemType) {
            null -> ""
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> last.text
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> AppContextHolder.context.getString(R.string.msg_last_image)
            else -> AppContextHolder.context.getString(R.string.msg_last_custom)
        }
    }
}
