package com.android.jxr.im.uikit.modules.chat.layout.message

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.ImageLoader
import com.android.jxr.R
import com.bean.MessageInfo

/**
 * 聊天消息列表：自己发的靠右，对方的靠左；文字或图片，发送中/失败有状态字
 */
class MessageListAdapter : RecyclerView.Adapter<MessageListAdapter.Holder>() {
    val messages = ArrayList<MessageInfo>()
    var listener: MessageLayout.OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val row: LinearLayout = view.findViewById(R.id.message_row)
        val left: ImageView = view.findViewById(R.id.message_avatar_left)
        val right: ImageView = view.findViewById(R.id.message_avatar_right)
        val text: TextView = view.findViewById(R.id.message_text)
        val image: ImageView = view.findViewById(R.id.message_image)
        val status: TextView = view.findViewById(R.id.message_status)
    }

    /**
     * type 为 TYPE_REPLACE 时整体换掉，TYPE_ADD 追加到末尾，TYPE_HISTORY 加到开头（更早的消息）
     */
    fun refreshMessages(type: Int, list: List<MessageInfo>) {
        when (type) {
            TYPE_REPLACE -> { messages.clear(); messages.addAll(list) }
            TYPE_HISTORY -> messages.addAll(0, list)
            else -> messages.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.chat_message_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = messages[position]
        holder.row.gravity = if (info.isSelf) Gravity.END else Gravity.START
        holder.left.visibility = if (info.isSelf) View.GONE else View.VISIBLE
        holder.right.visibility = if (info.isSelf) View.VISIBLE else View.GONE
        ImageLoader.loadByGender(if (info.isSelf) holder.right else holder.left, null)
        holder.text.visibility = if (info.text != null) View.VISIBLE else View.GONE
        holder.text.text = info.text
        holder.image.visibility = if (info.imagePath != null) View.VISIBLE else View.GONE
        if (info.imagePath != null) ImageLoader.load(holder.image, info.imagePath)
        holder.status.visibility = if (info.status == MessageInfo.STATUS_SENT) View.GONE else View.VISIBLE
        holder.status.setText(if (info.status == MessageInfo.STATUS_FAILED) R.string.msg_send_failed else R.string.msg_sending)
        val avatar = if (info.isSelf) holder.right else holder.left
        avatar.setOnClickListener { v -> listener?.onItemClick(v, holder.bindingAdapterPosition, info) }
        holder.itemView.findViewById<View>(R.id.message_content).setOnLongClickListener { v ->
            listener?.onMessageLongClick(v, holder.bindingAdapterPosition + 1, info)
            true
        }
    }

    companion object {
        const val TYPE_REPLACE = 0
        const val TYPE_ADD = 1
        const val TYPE_HISTORY = 2
    }
}
