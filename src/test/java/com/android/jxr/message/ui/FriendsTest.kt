/*
 * Robolectric tests for friends and contacts, built on AppTestSupport and the MsgTest helpers. The
 * menu() helper seeds a doctor, signs them in, opens the main page and opens its "+" popup;
 * menuItem() then taps a popup entry and settles. The tests cover a friend application, the
 * doctor's QR card, the contacts list and the QR scanner. Results are checked in the server's
 * friend lists and recorded requests, in the pages that open next, and in dialogs.
 */
package com.android.jxr.message.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.ImageView
import backend.befriend
import backend.friendApplies
import backend.friends
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.contacts.ui.ContactsFragment
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.message.MsgTest
import com.huawei.hms.hmsscankit.RemoteView
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FriendsTest {

    @Before
    fun setUp() {
        AppTestSupport.reset()
    }

    /** The doctor's message tab with its "+" menu open. */
    private fun menu(): android.app.Activity {
        // The doctor seeded here is d1, the id the card and scanner tests check on the server.
        AppTestSupport.login(AppTestSupport.seedDoctor())
        val main = MsgTest.main()
        MsgTest.click(main, "+")
        return main
    }

    /**
     * MsgTest.popup() returns the open popup, and the tap goes to the entry with the given text.
     */
    private fun menuItem(text: String) {
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), text))
        AppTestSupport.settle()
    }

    /** Job 20: a friend application is accepted from its popup; both become friends and the row says so. */
    @Test
    fun acceptFriendApplication() {
        val user = AppTestSupport.seedUser()
        // The application is a copy of the doctor's profile added to the user's list of
        // applications, so the seeded doctor is the one applying.
        user.friendApplies().add(AppTestSupport.seedDoctor().profile.deepCopy())
        AppTestSupport.login(user)
        val page = AppTestSupport.open(DoctorFriendFragment::class.java).also { AppTestSupport.settle() }
        // 同意 on the row opens a popup, and its own 同意 confirms the acceptance.
        MsgTest.click(page, "同意")
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "同意"))
        AppTestSupport.settle()
        assertTrue("d1" in user.friends())
        // The first row must show these texts in this order, including the trailing space after
        // the hospital name and the final 已添加 label.
        assertEquals(listOf("张医生", "主治医师", "第一医院 ", "已添加"), MsgTest.rowTexts(page.window.decorView)[0])
    }

    /** Job 21 and 22: the "+" menu opens the doctor's card: the QR code the server makes and the doctor's name. */
    @Test
    fun menuOpensTheDoctorCard() {
        menu()
        menuItem("我的名片")
        val card = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        assertTrue(AppTestSupport.texts(card).any { it.startsWith("张医生") && it.contains("主治医师") })
        // The card page asks the server for d1's QR code.
        assertTrue(server.requests.any { it.path.endsWith("getQRCode/d1") })
        // The QR image arrives after the request, so the test waits until the image view has a
        // drawable.
        AppTestSupport.idleUntil { card.findViewById<ImageView>(com.android.jxr.R.id.qr_code_view).drawable != null }
        assertNotNull(card.findViewById<ImageView>(com.android.jxr.R.id.qr_code_view).drawable)
    }

    /** Job 23: the contacts list shows the friends, and a tap opens the friend's page. */
    @Test
    fun contactsListOpensAFriendsPage() {
        val doctor = AppTestSupport.seedDoctor()
        // befriend makes the seeded user u1 a friend of the doctor on the server.
        server.befriend(doctor, AppTestSupport.seedUser())
        AppTestSupport.login(doctor)
        val page = AppTestSupport.open(ContactsFragment::class.java).also { AppTestSupport.settle() }
        AppTestSupport.click(MsgTest.row(page.window.decorView, "小李"))
        val web = AppTestSupport.next()!!
        // The friend's page opens as a web page whose path carries the friend's id.
        assertTrue(web.intent.getBundleExtra(Navigator.EXTRA_ARGS)!!.getString("path")!!.contains("id=u1"))

        // the last friend, removed meanwhile, is gone when the list shows again
        doctor.friends().clear()
        (page as com.navigation.PageActivity).page!!.onShow()
        AppTestSupport.settle()
        // After the friend list is emptied on the server, the reloaded list must have no row for
        // that friend.
        assertTrue(MsgTest.rowTexts(page.window.decorView).none { "小李" in it })
    }

    /** Job 24: "scan" in the menu reads a user's QR code, makes the two friends and opens the chat. */
    @Test
    fun scanningAUsersCodeAddsAFriend() {
        // The seeded user is u1, the id that the scanned code below carries.
        AppTestSupport.seedUser()
        // The camera permission is granted beforehand, so the scanner opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        menu()
        menuItem("扫一扫")
        AppTestSupport.next()!!
        AppTestSupport.idle(600)
        Thread.sleep(1100) // the scanner drops results within a second of the last
        // RemoteView.see delivers this text to the scanner as a scanned result.
        RemoteView.see("https://h5.example/qr?data={\"type\":\"qrcode\",\"id\":\"u1\"}")
        val chat = AppTestSupport.awaitNext()
        assertEquals(ChatActivity2::class.java, chat.javaClass)
        // Scanning adds u1 to d1's friends on the server and opens the chat page.
        assertTrue("u1" in server.accounts["d1"]!!.friends())
    }

    /** A camera permission refused for good leaves the scanner open and offers the settings instead. */
    @Test
    fun scannerOffersTheSettingsWhenTheCameraIsRefusedForGood() {
        menu()
        menuItem("扫一扫")
        val scanner = AppTestSupport.next()!!
        // Waits until the popup with 去授权 appears; runCatching turns the lookup's failure while the
        // popup is absent into a retry.
        AppTestSupport.idleUntil(600) { runCatching { MsgTest.text(MsgTest.popup(), "去授权") }.isSuccess }
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "去授权"))
        // the system answers "denied" and, as after "don't ask again", gives no rationale
        val request = shadowOf(scanner).lastRequestedPermission
        // The permission result is delivered by hand as denied.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppTestSupport.idle()
        assertFalse(scanner.isFinishing)
        // The scanner stays open, and the latest dialog's positive button reads 去设置 and leads to
        // the settings.
        assertEquals("去设置", (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }
}
