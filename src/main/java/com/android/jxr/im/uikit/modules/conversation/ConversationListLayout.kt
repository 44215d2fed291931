package com.android.jxr.im.uikit.modules.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.date.ImageLoader
import com.android.jxr.R
import com.android.jxr.im.uikit.modules.conversation.base.ConversationInfo
import com.android.jxr.im.uikit.modules.conversation.interfaces.IConversationAdapter
import conversation.ConversationSettings
import event.ConversationEvent

/**
 * 会话列表：点 IM 会话进聊天，长按 IM 会话删除，点系统消息行先上报已读再交给页面
 */
class ConversationListLayout(context: Context?) : FrameLayout(context!!) {
    private var itemClick: ((View?, Int, ConversationInfo) -> Unit)? = null
    private var removeClick: ((View?, Int, ConversationInfo) -> Unit)? = null
    private var systemClick: ((String?, String?) -> Unit)? = null
    private val recyclerView = RecyclerView(context!!)
    val adapter = ConversationListAdapter()

    /** 当前显示的行，就是共享的列表数据 */
    val list: MutableList<ConversationInfo>?
        get() = ConversationSettings.getInstance().provider.dataSource

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemClickListener(listener: (View?, Int, ConversationInfo) -> Unit) {
        itemClick = listener
    }

    fun setOnItemRemoveClickListener(listener: (View?, Int, ConversationInfo) -> Unit) {
        removeClick = listener
    }

    fun setOnItemSystemListener(listener: (String?, String?) -> Unit) {
        systemClick = listener
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.conversation_icon)
        val title: TextView = view.findViewById(R.id.conversation_title)
        val message: TextView = view.findViewById(R.id.conversation_message)
        val time: TextView = view.findViewById(R.id.conversation_time)
        val unread: TextView = view.findViewById(R.id.conversation_unread)
    }

    inner class ConversationListAdapter : IConversationAdapter() {

        override fun getItem(position: Int): ConversationInfo = list!![position]

        override fun getItemCount(): Int = list?.size ?: 0

        override fun onConversationEvent(event: ConversationEvent) {
            ConversationSettings.getInstance().provider.update(event.conversations)
            refreshList()
        }

        fun refreshList() = notifyDataSetChanged()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.conversation_item, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as Holder
            val info = getItem(position)
            h.title.text = info.title
            h.message.text = info.lastMessage
            h.time.text = if (info.lastTime > 0) DateUtils.formatShortTimeOrDate(info.lastTime) else ""
            h.unread.visibility = if (info.unRead > 0) View.VISIBLE else View.GONE
            h.unread.text = if (info.unRead > 99) "99+" else info.unRead.toString()
            h.itemView.setBackgroundColor(if (info.isTop) 0xFFF5F5F5.toInt() else 0xFFFFFFFF.toInt())
            if (info.isSystem) {
                h.icon.setImageResource(R.drawable.msg_system_icon)
                h.itemView.setOnLongClickListener(null)
                h.itemView.setOnClickListener { v ->
                    ConversationSettings.getInstance().listener?.openMessage(info.systemType!!)
                    info.unRead = 0
                    refreshList()
                    systemClick?.invoke(info.systemType, info.title)
                }
            } else {
                ImageLoader.loadByGender(h.icon, info.iconUrl)
                h.itemView.setOnClickListener { v -> itemClick?.invoke(v, holder.bindingAdapterPosition, info) }
                h.itemView.setOnLongClickListener { v ->
                    removeClick?.invoke(v, holder.bindingAdapterPosition, info)
                    true
                }
            }
        }
    }
}
