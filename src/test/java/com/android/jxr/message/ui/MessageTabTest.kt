package com.android.jxr.message.ui

import android.app.Activity
import app.social.SocketHelper
import backend.PushSocketServer
import backend.befriend
import backend.friendApplies
import backend.sendSystemMessage
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.im.uikit.modules.conversation.ConversationListLayout
import com.android.jxr.message.MsgTest
import com.tencent.imsdk.v2.V2TIMManager
import conversation.ConversationSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    private lateinit var screen: Activity

    @Before
    fun setUp() {
        AppTestSupport.reset()
    }

    @After
    fun tearDown() = SocketHelper.instance.disconnect()

    /**
     * Every message comes from "u1" named "小李", so all of them land in one conversation whose id
     * is "u1".
     */
    private fun say(text: String) =
        V2TIMManager.getInstance().receiveMessage("u1", "小李", V2TIMManager.getMessageManager().createTextMessage(text))

    /**
     * The `!!` fails the test at once if the current screen has no conversation list.
     */
    private fun rows() = MsgTest.rowTexts(MsgTest.find(screen.window.decorView, ConversationListLayout::class.java)!!)

    private fun row(text: String) = MsgTest.row(MsgTest.find(screen.window.decorView, ConversationListLayout::class.java)!!, text)

    /**
     * Signs in before opening the main screen, so the screen loads that account's data.
     */
    private fun signIn(account: backend.BackendServer.Account) = AppTestSupport.login(account).also { screen = MsgTest.main() }

    /** Job 11: the message tab lists the system rows the server counts, then the IM conversations. */
    @Test
    fun listsSystemRowsThenConversations() {
        val doctor = AppTestSupport.seedDoctor()
        server.befriend(doctor, AppTestSupport.seedUser())
        server.sendSystemMessage(doctor, "announcement", "周五停诊")
        // The message arrives after sign-in but before the main screen opens. The conversation row
        // is already there with one unread message when the list first loads.
        AppTestSupport.login(doctor)
        say("你好医生")
        screen = MsgTest.main()
        // System rows come first (index 0); IM conversations follow.
        assertEquals(listOf("公告", "周五停诊"), rows()[0].take(2))
        assertEquals(listOf("小李", "你好医生"), rows()[1].take(2))
        assertEquals("1", rows()[1].last())
    }

    /** Job 12: a long press hides a conversation on the server (read, off the badge); the next message brings it back. */
    @Test
    fun hiddenConversationComesBackWithTheNextMessage() {
        signIn(AppTestSupport.seedDoctor())
        say("在吗")
        // Lets the new row appear before it is long-pressed.
        AppTestSupport.settle()
        row("在吗").performLongClick()
        AppTestSupport.click(MsgTest.text(MsgTest.dialog(), screen.getString(R.string.sure)))
        // Hiding goes through a server request, so wait for the row to leave the list.
        AppTestSupport.idleUntil { rows().none { "在吗" in it } }
        assertTrue(rows().none { "在吗" in it })
        assertEquals("u1", server.requests.last { it.path.contains("hideConversation") }.query["conversationId"])
        // Hiding also marks the conversation read, so the unread total drops to 0.
        assertEquals(0, ConversationSettings.getInstance().totalUnread)

        Thread.sleep(1100) // a message of a later second than the hiding
        say("还在吗")
        AppTestSupport.settle()
        assertTrue(rows().any { "还在吗" in it })
    }

    /** Job 13: a system row reports it was opened and opens its page (friend applications, in the user app). */
    @Test
    fun systemRowOpensItsPage() {
        val user = AppTestSupport.seedUser()
        // A copy, so the application entry does not share the doctor's profile object.
        user.friendApplies().add(AppTestSupport.seedDoctor().profile.deepCopy())
        signIn(user)
        AppTestSupport.click(screen.findViewById(R.id.home_tab_four))
        AppTestSupport.settle()
        AppTestSupport.click(row("好友申请"))
        val page = AppTestSupport.next()!!
        AppTestSupport.settle()
        assertTrue(AppTestSupport.texts(page).containsAll(listOf("新的好友", "张医生")))
        // Opening a system row also reports its message type to the server.
        assertEquals("friendApplyMsg", server.requests.last { it.path.contains("openMessageByType") }.query["messageType"])
    }

    /** Job 14: a system message pushed over the socket updates its row while the tab is open. */
    @Test
    fun pushedSystemMessageUpdatesItsRow() {
        val doctor = AppTestSupport.seedDoctor()
        server.sendSystemMessage(doctor, "systemMsg", "系统升级")
        signIn(doctor)
        // Waits up to 2000 ms for the push socket to come online. A message sent before then would
        // not be pushed to the open tab.
        AppTestSupport.idleUntil(2000) { PushSocketServer.shared.isOnline(doctor.id) }
        AppTestSupport.settle()
        server.sendSystemMessage(doctor, "systemMsg", "升级完成")
        AppTestSupport.idleUntil { rows().any { "升级完成" in it } }
        // Two "systemMsg" messages were sent, one before sign-in and one while the tab was open,
        // so the row's badge reads "2".
        assertEquals(listOf("系统消息", "升级完成", "2"), rows()[0].let { listOf(it[0], it[1], it.last()) })
    }

    /** Job 11: a user's message tab shows the hospital entry once a doctor is among the user's friends. */
    @Test
    fun hospitalEntryForAUserWithADoctorFriend() {
        val user = AppTestSupport.seedUser()
        AppTestSupport.login(user)
        val before = AppTestSupport.open(MessageFragment::class.java).also { AppTestSupport.settle() }
        assertFalse(AppTestSupport.texts(before).contains("医院服务中"))
        server.befriend(user, AppTestSupport.seedDoctor())
        // A second fragment is opened so the entry check runs again once the doctor is a friend.
        val after = AppTestSupport.open(MessageFragment::class.java)
        AppTestSupport.idleUntil { "医院服务中" in AppTestSupport.texts(after) }
        assertTrue(AppTestSupport.texts(after).contains("医院服务中"))
    }
}
