/*
 * Tests the one-to-one chat screens between a doctor and the seeded user, addressed here as u1
 * (小李). openChat first delivers an incoming message so that a conversation row exists, then opens
 * the chat from the message tab as a user would. The tests type and send, flip settings switches
 * and search the history. Each one checks both the screen texts and the state held by the IM
 * managers and the backend. result turns the IM SDK's callback API into a return value by running
 * the looper after the call.
 */
package com.android.jxr.im.chat

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import backend.befriend
import backend.chatBetween
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.im.uikit.modules.conversation.ConversationListLayout
import com.android.jxr.message.MsgTest
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @Before
    fun setUp() {
        AppTestSupport.reset()
        val doctor = AppTestSupport.seedDoctor()
        // The seeded user is made the doctor's friend before the doctor logs in.
        server.befriend(doctor, AppTestSupport.seedUser())
        AppTestSupport.login(doctor)
    }

    /**
     * Simulates an incoming text message, from u1 / 小李 unless told otherwise.
     */
    private fun say(text: String, from: String = "u1", nick: String = "小李") =
        V2TIMManager.getInstance().receiveMessage(from, nick, V2TIMManager.getMessageManager().createTextMessage(text))

    /**
     * Returns null when onError fires or the callback has not run by the time idle() returns;
     * callers apply !!, so either case fails the test.
     */
    private fun <T> result(call: (V2TIMValueCallback<T>) -> Unit): T? {
        var value: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { value = t }
            override fun onError(code: Int, desc: String?) {}
        })
        AppTestSupport.idle()
        return value
    }

    /** Opens the chat with 小李 from the message tab, as the user does. */
    private fun openChat(): Activity {
        // The incoming message creates the conversation row that the next step clicks.
        say("你好医生")
        val main = MsgTest.main()
        // Picks the conversation row by its last-message text.
        AppTestSupport.click(MsgTest.row(MsgTest.find(main.window.decorView, ConversationListLayout::class.java)!!, "你好医生"))
        // next() is the chat page the click started; settle lets it load its history.
        return AppTestSupport.next()!!.also { AppTestSupport.settle() }
    }

    /** Job 15: the chat shows the history, sends what is typed, shows replies, and notifies of other people's messages. */
    @Test
    fun sendAndReceive() {
        val chat = openChat()
        assertTrue(AppTestSupport.texts(chat).containsAll(listOf("小李", "你好医生")))
        chat.findViewById<EditText>(R.id.input_edit).setText("明天来复诊")
        AppTestSupport.click(chat.findViewById(R.id.input_send))
        AppTestSupport.settle()
        // Fetches up to 10 messages with u1, starting from the latest because no last message is
        // given; the assertion expects the newest message first.
        val history = result<List<V2TIMMessage>> { V2TIMManager.getMessageManager().getC2CHistoryMessageList("u1", 10, null, it) }!!
        assertEquals("明天来复诊", history[0].text)
        // The sent text must also reach the backend as the last message between d1 and u1.
        assertEquals("明天来复诊", server.chatBetween("d1", "u1").last().get("text").asString)

        say("好的")
        AppTestSupport.settle()
        // Incoming and outgoing rows are listed in the order they were sent.
        assertEquals(listOf("你好医生", "明天来复诊", "好的"), MsgTest.rowTexts(chat.window.decorView).flatten())
        // A message from another sender (u2) while u1's chat is open should appear in a popup
        // instead of as a row.
        say("我也想问", "u2", "王女士")
        AppTestSupport.settle()
        assertTrue(AppTestSupport.texts(MsgTest.popup()).contains("王女士"))
    }

    /** Job 16: chat settings pin the conversation and turn do-not-disturb on in the IM service. */
    @Test
    fun settingsPinAndDoNotDisturb() {
        val chat = openChat()
        MsgTest.click(chat, "设置")
        val settings = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        // Both switches are clicked before settling, so the assertions below cover both requests.
        AppTestSupport.click(settings.findViewById<CompoundButton>(R.id.pin_switch))
        AppTestSupport.click(settings.findViewById<CompoundButton>(R.id.disturb_switch))
        AppTestSupport.settle()
        assertTrue(result<V2TIMConversation> { V2TIMManager.getConversationManager().getConversation("c2c_u1", it) }!!.isPinned)
        // After do-not-disturb is turned on, u1's receive option is expected to read 2.
        assertEquals(2, result<List<V2TIMReceiveMessageOptInfo>> { V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(listOf("u1"), it) }!![0].c2CReceiveMessageOpt)
    }

    /** Job 17: history from the settings page, then a found message (the doctor's own) opens the history with 小李 around it. */
    @Test
    fun historyPlainAndAroundAFoundMessage() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.input_edit).setText("第一次检查")
        AppTestSupport.click(chat.findViewById(R.id.input_send))
        // Two replies from 小李 follow the doctor's own message.
        listOf("第二次检查", "一切正常").forEach { say(it) }
        AppTestSupport.settle()
        MsgTest.click(chat, "设置")
        val settings = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        MsgTest.click(settings, "查找聊天记录")
        val history = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        assertTrue(MsgTest.rowTexts(history.window.decorView).flatten().containsAll(listOf("你好医生", "第二次检查", "一切正常")))

        MsgTest.click(history, "搜索")
        val search = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        val edit = search.findViewById<EditText>(R.id.search_edit)
        edit.setText("检查")
        // The search runs on the keyboard's search action, not on a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppTestSupport.settle()
        val found = MsgTest.rowTexts(search.window.decorView)
        // "检查" matches "第一次检查" and "第二次检查" but not "一切正常", which gives two rows.
        assertEquals(2, found.size)
        // Finds the row whose texts include "第一次检查" and clicks it through its last text.
        AppTestSupport.click(MsgTest.row(search.window.decorView, found.first { "第一次检查" in it.joinToString() }.last()))
        val around = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        // Opening the history around a match finishes the plain history page.
        assertTrue(history.isFinishing)
        assertTrue(MsgTest.rowTexts(around.window.decorView).flatten().contains("第一次检查"))
        // The around page's texts include "聊天记录小李".
        assertTrue(AppTestSupport.texts(around).contains("聊天记录小李"))
    }
}
