package message

import android.net.Uri
import app.date.AppContextHolder
import com.android.jxr.R
import com.bean.MessageInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 建要发出的聊天消息，和把收到或历史里的 IM 消息转成 MessageInfo
 */
object MessageFactory {

    fun buildTextMessage(text: String): MessageInfo =
        outgoing(V2TIMManager.getMessageManager().createTextMessage(text)).apply { this.text = text }

    /**
     * content:// 与 file:// 都按地址发出；compressed 为原图以外的发送方式，替身里图片原样发出
     */
    fun buildImageMessage(uri: Uri, compressed: Boolean): MessageInfo {
        val path = if (uri.scheme == "file") uri.path ?: uri.toString() else uri.toString()
        return outgoing(V2TIMManager.getMessageManager().createImageMessage(path)).apply { imagePath = path }
    }

    private fun outgoing(message: V2TIMMessage) = MessageInfo().apply {
        timMessage = message
        // Outgoing messages start as sending, from the logged-in user, stamped in seconds like IM
        // message times.
        isSelf = true
        fromUser = V2TIMManager.getInstance().loginUser
        msgTime = System.currentTimeMillis() / 1000
        status = MessageInfo.STATUS_SENDING
    }

    fun fromIm(message: V2TIMMessage) = MessageInfo().apply {
        timMessage = message
        isSelf = message.isSelf
        fromUser = message.sender
        msgTime = message.timestamp
        imagePath = message.imagePath
        // Image messages carry only imagePath. text stays null for them and for other unlisted
        // types.
        text = when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> message.text
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> AppContextHolder.context.getString(R.string.msg_last_custom)
            else -> null
        }
    }
}
