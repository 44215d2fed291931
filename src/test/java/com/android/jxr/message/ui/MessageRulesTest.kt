/*
 * Checks message-area rules for a logged-in doctor: scanning QR codes, unlinking an account from
 * the account window, how a message that fails to send is shown, and search history. scan grants
 * the camera, opens ScanActivity with a scan type, and feeds a code to RemoteView.see. It returns
 * the scan page, so each branch can check whether that page closed or which dialog it shows. The
 * other tests work through the MsgTest finders on the main tabs, a chat and the search page.
 */
package com.android.jxr.message.ui

import android.Manifest
import android.os.Bundle
import backend.befriend
import backend.link
import backend.links
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.common.ui.ScanActivity
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.message.MsgTest
import com.huawei.hms.hmsscankit.RemoteView
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MessageRulesTest {
    private lateinit var doctor: backend.BackendServer.Account

    /**
     * Each test starts from a reset backend with one logged-in doctor.
     */
    @Before
    fun setUp() {
        AppTestSupport.reset()
        doctor = AppTestSupport.seedDoctor()
        AppTestSupport.login(doctor)
    }

    /**
     * The default code holds the id inside the JSON of its data parameter. Passing code replaces
     * the whole string, for example one with no id.
     */
    private fun scan(type: Int, id: String, code: String = "https://h5.example/qr?data={\"type\":\"qrcode\",\"id\":\"$id\"}"): android.app.Activity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ScanActivity.start(RuntimeEnvironment.getApplication(), type)
        val page = AppTestSupport.next()!!
        // The page is idled and real time passes before the code is fed in.
        AppTestSupport.idle(600)
        Thread.sleep(1100)
        RemoteView.see(code)
        AppTestSupport.settle()
        return page
    }

    /** A doctor's code links the two accounts; a plan can't be started for a male user; a code without an id is refused. */
    @Test
    fun scanBranches() {
        // Type 0 with a doctor's code links d2 to the logged-in doctor, shows relevance_success
        // and closes the scan page.
        AppTestSupport.seedDoctor("d2", "13800000002", "李医生")
        val link = scan(0, "d2")
        AppTestSupport.idleUntil { link.isFinishing }
        assertTrue(link.isFinishing)
        assertTrue("d2" in doctor.links())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.relevance_success), ShadowToast.getTextOfLatestToast())

        // A user with sex 1 scanned with type 2 gets the create_not_pharmacy_male dialog, and the
        // scan page stays open.
        AppTestSupport.seedUser("u3", "13900000003", "陈先生").profile.addProperty("sex", 1)
        val plan = scan(2, "u3")
        AppTestSupport.idleUntil { plan.getString(R.string.create_not_pharmacy_male) in AppTestSupport.texts(MsgTest.dialog()) }
        assertTrue(!plan.isFinishing && AppTestSupport.texts(MsgTest.dialog()).contains(plan.getString(R.string.create_not_pharmacy_male)))

        // A code without an id ends in the cannot_recognized_qr_code dialog.
        val bad = scan(0, "", "https://h5.example/qr?data={\"type\":\"qrcode\"}")
        AppTestSupport.idleUntil { bad.getString(R.string.cannot_recognized_qr_code) in AppTestSupport.texts(MsgTest.dialog()) }
        assertTrue(AppTestSupport.texts(MsgTest.dialog()).contains(bad.getString(R.string.cannot_recognized_qr_code)))
    }

    /** Tapping a linked account in the account window unlinks it, and the window lists what is left. */
    @Test
    fun accountWindowUnlinks() {
        server.link(doctor, AppTestSupport.seedDoctor("d2", "13800000002", "李医生"))
        val main = MsgTest.main()
        MsgTest.click(main, "添加账号")
        AppTestSupport.settle()
        // The second row of the account popup is tapped, and that unlinks d2.
        AppTestSupport.click(MsgTest.rows(MsgTest.popup())[1])
        AppTestSupport.settle()
        assertTrue(doctor.links().isEmpty())
        assertTrue(AppTestSupport.texts(MsgTest.popup()).none { it.startsWith("李医生") })
    }

    /** A message that can't be sent (the IM login ended) stays in the chat marked as failed. */
    @Test
    fun unsentMessageIsMarkedFailed() {
        ChatActivity2.start(RuntimeEnvironment.getApplication(), "u1", "小李")
        val chat = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        // Ending the IM login makes the next send fail, so the chat shows a single row: the text
        // followed by 发送失败.
        V2TIMManager.getInstance().kickOffline()
        chat.findViewById<android.widget.EditText>(R.id.input_edit).setText("在吗")
        AppTestSupport.click(chat.findViewById(R.id.input_send))
        AppTestSupport.settle()
        assertEquals(listOf(listOf("在吗", "发送失败")), MsgTest.rowTexts(chat.window.decorView))
    }

    /** The search page shows the words searched before; tapping the history title clears them on the server. */
    @Test
    fun searchHistoryIsKeptAndCleared() {
        server.befriend(doctor, AppTestSupport.seedUser())
        // Each call opens a new search page with searchType 3, so the history is read back from a
        // fresh page.
        val open = { AppTestSupport.open(SearchFragment::class.java, Bundle().apply { putInt("searchType", 3) }).also { AppTestSupport.settle() } }
        val page = open()
        page.findViewById<android.widget.EditText>(R.id.search_edit).apply { setText("13900000001"); onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) }
        AppTestSupport.settle()
        val again = open()
        assertTrue(AppTestSupport.texts(again).contains("13900000001"))
        // Tapping the history title clears the stored words, so a third page no longer lists the
        // searched number.
        MsgTest.click(again, "历史搜索（点击清除）")
        AppTestSupport.settle()
        assertTrue(AppTestSupport.texts(open()).none { it == "13900000001" })
    }
}
