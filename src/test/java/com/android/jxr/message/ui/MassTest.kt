/*
 * Drives the mass-message screens of the seeded doctor against the in-process test backend. It
 * covers the history list paging and refreshing, sending to picked users through the user picker
 * and send page, and the linked-account popup with its reminder. `setUp` resets the shared test
 * state, seeds a doctor befriended to one user, and logs the doctor in before each test. Each test
 * then fills the doctor's server-side lists directly and reads the result back from the rendered
 * rows, the server's chats or the popups.
 */
package com.android.jxr.message.ui

import android.widget.EditText
import backend.befriend
import backend.chatBetween
import backend.link
import backend.sentMassMessages
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.im.uikit.modules.conversation.ConversationListLayout
import com.android.jxr.message.MsgTest
import com.common.RefreshRecyclerView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MassTest {
    /**
     * The logged-in account whose server-side mass-message list the tests fill and whose chats
     * they check; it is reassigned in every `setUp`.
     */
    private lateinit var doctor: backend.BackendServer.Account

    @Before
    fun setUp() {
        // Reset must come first so accounts, chats and lists left by the previous test cannot leak
        // into this one. Befriending before login lets the picker list the user as soon as the
        // doctor's session starts.
        AppTestSupport.reset()
        doctor = AppTestSupport.seedDoctor()
        server.befriend(doctor, AppTestSupport.seedUser())
        AppTestSupport.login(doctor)
    }

    /** Job 28: the mass message history pages through what the server keeps, newest first. */
    @Test
    fun historyPagesThroughSentMessages() {
        // msgTime grows with i, so message 24 is the newest. Newest-first order puts "通知24" on the
        // first row.
        repeat(25) { i -> doctor.sentMassMessages().add(JsonObject().apply { addProperty("msgTime", 1000L + i); addProperty("receivers", "小李"); addProperty("text", "通知$i") }) }
        val page = AppTestSupport.open(MassFragment::class.java).also { AppTestSupport.settle() }
        // Only one page of 20 of the 25 messages shows before any load-more.
        assertEquals(20, MsgTest.rowTexts(page.window.decorView).size)
        assertEquals("通知24", MsgTest.rowTexts(page.window.decorView)[0].last())
        // Triggering load-more asks for the next page; the remaining 5 rows bring the total to 25.
        page.findViewById<RefreshRecyclerView>(R.id.recycler_view).refreshLayout.autoLoadMore()
        AppTestSupport.settle()
        assertEquals(25, MsgTest.rowTexts(page.window.decorView).size)
    }

    /** Shown again after a second page, the history starts over from its first page: each message once, one sent meanwhile on top. */
    @Test
    fun historyShownAgainListsEachMessageOnceWithTheNewestOnTop() {
        repeat(25) { i -> doctor.sentMassMessages().add(JsonObject().apply { addProperty("msgTime", 1000L + i); addProperty("receivers", "小李"); addProperty("text", "通知$i") }) }
        val page = AppTestSupport.open(MassFragment::class.java).also { AppTestSupport.settle() }
        page.findViewById<RefreshRecyclerView>(R.id.recycler_view).refreshLayout.autoLoadMore()
        // Waits until both pages are in, so the later re-show starts from a fully paged list.
        AppTestSupport.idleUntil { MsgTest.rowTexts(page.window.decorView).size == 25 }
        // msgTime 2000 is later than every earlier message, so this one must sort to the top.
        doctor.sentMassMessages().add(JsonObject().apply { addProperty("msgTime", 2000L); addProperty("receivers", "小李"); addProperty("text", "通知25") })
        (page as com.navigation.PageActivity).page!!.onShow()
        // Calling `onShow` on the hosted page re-runs its first-page load. The wait ends once the
        // new message heads the list.
        AppTestSupport.idleUntil { MsgTest.rowTexts(page.window.decorView).firstOrNull()?.last() == "通知25" }
        // `(25 downTo 6)` is 20 texts: one fresh first page, newest first, with no row kept from
        // the earlier second page and none repeated.
        assertEquals((25 downTo 6).map { "通知$it" }, MsgTest.rowTexts(page.window.decorView).map { it.last() })
    }

    /** Job 29: a mass message to picked users reaches each one's chat as the doctor's IM message, and joins the history. */
    @Test
    fun massMessageToPickedUsers() {
        val mass = AppTestSupport.open(MassFragment::class.java).also { AppTestSupport.settle() }
        // The button opens the user picker as the next activity. Picking "小李" and confirming opens
        // the send page, whose header names the receivers.
        MsgTest.click(mass, "按用户群发")
        val users = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        AppTestSupport.click(MsgTest.row(users.window.decorView, "小李"))
        MsgTest.click(users, users.getString(R.string.ok))
        val send = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        assertTrue(AppTestSupport.texts(send).contains("发送给：小李"))
        send.findViewById<EditText>(R.id.content_edit).setText("本周六义诊")
        MsgTest.click(send, "发送")
        AppTestSupport.settle()
        // A successful send closes the send page.
        assertTrue(send.isFinishing)
        // "d1" and "u1" are the ids of the seeded doctor and user here. The mass text must be the
        // last message in their one-to-one chat.
        assertEquals("本周六义诊", server.chatBetween("d1", "u1").last().get("text").asString)
        val tab = MsgTest.find(MsgTest.main().window.decorView, ConversationListLayout::class.java)!!
        assertTrue(MsgTest.rowTexts(tab).any { it.take(2) == listOf("小李", "本周六义诊") }) // the patient's name, though she never wrote
        val history = AppTestSupport.open(MassFragment::class.java).also { AppTestSupport.settle() }
        // `drop(1)` skips the row's first cell, so only the receiver line and the text are
        // compared.
        assertEquals(listOf("发送给：小李", "本周六义诊"), MsgTest.rowTexts(history.window.decorView)[0].drop(1))
    }

    /** The account window lists the linked accounts; confirming it reminds which account is in use (job 55's remind popup). */
    @Test
    fun accountWindowThenRemind() {
        // Links a second doctor account so the account window has another entry, named "李医生", to
        // list.
        server.link(doctor, AppTestSupport.seedDoctor("d2", "13800000002", "李医生"))
        val main = MsgTest.main()
        MsgTest.click(main, "添加账号")
        AppTestSupport.settle()
        assertTrue(AppTestSupport.texts(MsgTest.popup()).any { it.startsWith("李医生") })
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "确定"))
        // Confirming closes the account popup and opens the reminder after a short delay. The 300
        // ms idle lets that happen.
        AppTestSupport.idle(300)
        val remind = AppTestSupport.texts(MsgTest.popup())
        // The reminder shows the name of the account still in use, "张医生", with a "知道了" button. It
        // does not show the linked one.
        assertTrue(remind.contains("知道了") && remind.any { it.startsWith("张医生") })
    }
}
