/*
 * Drives the account screens of the login package under Robolectric against the in-memory backend.
 * Each test starts with doctors d1 and d2 linked on the server and d1 signed in. It then opens a
 * screen, clicks views found by their text and waits with idleUntil for the UI to settle. The
 * assertions check both sides: what the page shows, toasts or starts, and what the server recorded
 * in its accounts, links, applies, store and request log.
 */
package com.android.jxr.login.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import backend.RelevanceApply
import backend.applies
import backend.link
import backend.links
import backend.setPassword
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.awaitNext
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.AppTestSupport.view
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.message.MsgTest
import com.navigation.PageActivity
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each access rather than kept, so they always give the accounts seeded by the
     * current setUp; the !! fails the test at once if seeding did not create them.
     */
    private val d1 get() = server.accounts["d1"]!!
    private val d2 get() = server.accounts["d2"]!!

    @Before
    fun setUp() {
        // Clears whatever an earlier test left on the server and in the app before anything is
        // seeded.
        reset()
        seedDoctor()
        seedDoctor("d2", "13800000002", "李医生")
        // link takes both Account objects, so it must come after both seedDoctor calls; d1 is
        // signed in only once the link exists.
        server.link(d1, d2)
        login(d1)
    }

    /**
     * Launches AccountFragment with the given type and takes the page it started. It waits until a
     * row starting with d2's name shows, which means the list has been filled from the server. The
     * default 0, or the 1 used by the unread test, goes to launch unchanged.
     */
    private fun accounts(type: Int = 0): Activity {
        AccountFragment.launch(context, type)
        val page = awaitNext()
        idleUntil { texts(page).any { it.startsWith("李医生") } }
        return page
    }

    @Test
    fun switchingToALinkedAccountRestartsMainAsThatAccount() {
        val main = open(MainActivity::class.java)
        val page = accounts()
        // view finds d2's phone label; going two parents up clicks the row that holds it, not the
        // label.
        click(view(page, "13800000002").parent.parent as View)

        // The switch passes through a LoginFragment page, then starts a new MainActivity and
        // finishes the old one.
        assertTrue((awaitNext() as PageActivity).page is LoginFragment)
        assertTrue(awaitNext() is MainActivity)
        assertTrue(main.isFinishing)
        assertEquals("d2", AccountManager.instance.getDoctorUser()?.id)
        idleUntil { page.isFinishing }
        assertEquals("d2", V2TIMManager.getInstance().loginUser)
        // The server must also have been told about d2 through a readDoctorAccountMsg request
        // whose body names it.
        assertTrue(server.requests.any { it.path.endsWith("readDoctorAccountMsg") && it.body.contains("d2") })
    }

    @Test
    fun switchRefusedByTheServerLeavesTheListUsable() {
        val page = accounts()
        // The link is removed only after the list was loaded, so d2's row is still shown while the
        // server now refuses the switch.
        d1.links().clear() // unlinked meanwhile from the other side
        click(view(page, "13800000002").parent.parent as View)
        idleUntil { ShadowToast.getTextOfLatestToast() == "没有关联该账号" }
        // The loading dialog is closed after the refusal, and d1 stays signed in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("d1", AccountManager.instance.getDoctorUser()?.id)
    }

    @Test
    fun unlinkingAndLinkingAnotherAccount() {
        // d3 gets a password because the bind page's second step asks for it.
        seedDoctor("d3", "13800000003", "王医生").setPassword("Abc123")
        val page = accounts()
        click(page, "解除关联")
        // Both conditions are needed: the server link set is empty, and the list has been read
        // again without d2's row.
        idleUntil { d1.links().isEmpty() && texts(page).none { it.startsWith("李医生") } } // unlinked, and the list read again
        assertFalse(texts(page).any { it.startsWith("李医生") })

        click(page, "关联")
        val bind = awaitNext()
        bind.findViewById<EditText>(R.id.phone_input).setText("13800000003")
        click(bind.findViewById(R.id.agreement_check))
        click(bind, "下一步")
        // Waits for the bind page's second step, whose button reads "关联", before phone_input is
        // reused for the password.
        idleUntil { texts(bind).contains("关联") }
        bind.findViewById<EditText>(R.id.phone_input).setText("Abc123")
        click(bind, "关联")
        idleUntil { bind.isFinishing }
        assertEquals(setOf("d3"), d1.links())
    }

    @Test
    fun unreadCountsPerAccountAreClearedTogether() {
        // Gives d2 three unread messages on the server, which the type-1 list shows as "3条消息".
        d2.store["unread"] = 3
        val page = accounts(1)
        assertTrue(texts(page).contains("3条消息"))
        click(page.findViewById<View>(R.id.title_right_icon))
        // The clear entry sits in the popup opened from the title's right icon; the server count
        // must drop to 0 afterwards.
        click(view(shadowOf(context).latestPopupWindow.contentView, "清除消息"))
        idleUntil { !texts(page).contains("3条消息") }
        assertEquals(0, d2.store["unread"])
    }

    /** The account window (message tab, 添加账号): the current account first, only the main one marked, a dragged order kept. */
    @Test
    fun accountWindowListsTheCurrentAccountFirstAndKeepsTheDraggedOrder() {
        // A third linked doctor gives the window three rows, so a drag can change their order.
        server.link(d1, seedDoctor("d3", "13800000003", "王医生"))
        val main = MsgTest.main()
        // Remembers the latest popup before clicking, so the wait ends only on a new window and
        // not on one left from before; it returns each row's texts.
        fun window(open: View): List<List<String>> {
            val before = shadowOf(context).latestPopupWindow
            click(open)
            idleUntil { shadowOf(context).latestPopupWindow.let { it != null && it !== before } }
            return MsgTest.rowTexts(MsgTest.popup())
        }
        val cells = window(MsgTest.text(main.window.decorView, "添加账号"))
        AppTestSupport.idle(300)
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the loading dialog is gone once the window shows
        // The name is the first cell's text up to its first space; d1, the current account, comes
        // first.
        assertEquals(listOf("张医生", "李医生", "王医生"), cells.map { it.first().substringBefore(" ") })
        assertEquals(listOf(true, false, false), cells.map { "主账号" in it })

        val list = MsgTest.find(MsgTest.popup(), RecyclerView::class.java)!!
        // The drag helper is attached as an item decoration; its callback sits in the private
        // mCallback field, which is read by reflection so a drag can be driven without touch
        // events.
        val drag = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            .let { ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(it) as ItemTouchHelper.Callback }
        val dragged = list.findViewHolderForAdapterPosition(2)!!
        // Moving position 2 onto position 1, then clearView to end the drag, turns the order d1,
        // d2, d3 into d1, d3, d2.
        drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(list, dragged)
        // Kept before confirming, since the popup's confirm step may open another window.
        val sorted = shadowOf(context).latestPopupWindow
        click(MsgTest.text(MsgTest.popup(), "确定"))
        idleUntil { !sorted.isShowing } // closed once the server has the order
        AppTestSupport.idle(300) // and the reminder of the account in use is up
        // A window opened another way, from avatar_view, lists the dragged order d1, d3, d2.
        assertEquals(listOf("张医生", "王医生", "李医生"), window(main.findViewById(R.id.avatar_view)).map { it.first().substringBefore(" ") })
    }

    @Test
    fun relevanceRequestIsAcceptedThenCancelled() {
        // Both link sets are emptied right after link, so the later link to d2 can only come from
        // accepting the application.
        server.link(d1, d2).also { d1.links().clear(); d2.links().clear() }
        // A pending application from d2 with 0 as its last field; the page lists it under "待处理".
        d1.applies().add(RelevanceApply("a1", "d2", 0))
        RelevanceAccountFragment.launch(context)
        val page = awaitNext()
        idleUntil { texts(page).contains("待处理") }
        click(page, "待处理")
        click(view(shadowOf(context).latestPopupWindow.contentView, "同意"))
        idleUntil { texts(page).contains("申请中") }
        assertEquals(setOf("d2"), d1.links())

        click(page, "申请中")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { d1.applies().isEmpty() }
        assertTrue(d1.links().isEmpty())
        idleUntil { !texts(page).contains("申请中") }
    }
}
