/*
 * Reads a sender and an optional nickname from launch arguments. It returns null when the
 * arguments or the sender are missing. handle opens a chat with that sender using the application
 * context.
 */
package offline

import android.os.Bundle
import app.date.AppContextHolder
import com.android.jxr.im.chat.ChatActivity2

/**
 * 点开离线消息通知启动应用时带来的消息（启动参数里的发送者 "sender" 与昵称 "nickName"）；handle 打开与发送者的聊天。
 */
object OfflineMessages {
    class Message(val sender: String, val nickName: String?)

    fun fromArguments(arguments: Bundle?): Message? {
        val sender = arguments?.getString("sender") ?: return null
        return Message(sender, arguments.getString("nickName"))
    }

    fun handle(message: Message) {
        ChatActivity2.start(AppContextHolder.context, message.sender, message.nickName)
    }
}
