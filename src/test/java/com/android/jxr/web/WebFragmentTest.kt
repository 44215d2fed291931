/*
 * Tests WebFragment by opening a page path as the app does, finding the page's WebView and calling
 * its "android" bridge object directly, as the page's script would. The app answers the page with
 * javascript: URLs, so the WebView's last loaded URL tells which callback was sent and with what.
 * Other checks read the server's accounts, started activities, toasts, dialogs, the clipboard and
 * recorded shares. Each test runs as the seeded doctor signed in, with a second user, u2, on the
 * server.
 */
package com.android.jxr.web

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.account.AccountManager
import app.event.EventBus
import app.social.ShareManager
import backend.BackendServer
import backend.friendApplies
import backend.ossObjects
import backend.remarks
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.R
import com.bean.WebBean
import com.event.OnWebEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.tencent.tauth.Tencent
import navigation.Navigator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import picker.ImageSelector
import picker.ImageSelectorActivity
import web.WebViewInterface
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    /**
     * The Robolectric application, used for started activities, permissions and system services.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in login before each test; page is set by open, so it must be called before web, bridge
     * or back are used.
     */
    private lateinit var me: BackendServer.Account
    private lateinit var page: Activity

    @Before
    fun login() {
        AppTestSupport.reset()
        me = AppTestSupport.seedDoctor()
        AppTestSupport.seedUser("u2", nickName = "李女士")
        AppTestSupport.login(me)
    }

    /** Opens the page the way its callers do (WebFragment's companion, then the page host). */
    private fun open(path: String, bean: WebBean? = null) {
        WebFragment.openPath(app, path, bean)
        // Takes the activity the open call started; the !! fails the test if none was started.
        page = AppTestSupport.next()!!
    }

    /**
     * Searched again on each access, so it always belongs to the page most recently opened.
     */
    private val web: WebView get() = find(page.window.decorView)!!

    /**
     * Depth-first: a WebView is returned as it is; a ViewGroup gives the first match among its
     * children, in order; any other view gives null.
     */
    private fun find(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /** The JS bridge object the page calls as `android`. */
    private val bridge get() = shadowOf(web).getJavascriptInterface("android") as WebViewInterface

    /**
     * Every loadUrl is recorded here, including javascript: calls, so this is both the first page
     * URL and the latest callback.
     */
    private val lastJs get() = shadowOf(web).lastLoadedUrl

    /**
     * Sends a back key-down to the activity, as the hardware key would.
     */
    private fun back() = page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

    @Test
    fun pageLoadsFromTheServerTakesItsStartupDataAndGoesBack() {
        open("/#/pages/circle/index")
        // The page URL is the server base from the system property followed by the path.
        assertEquals(System.getProperty("jxr.server.base") + "/#/pages/circle/index", lastJs)

        // Posting OnWebEvent(1) makes the page receive dataInit with its startup data.
        EventBus.instance.post(OnWebEvent(1))
        idleUntil { lastJs.startsWith("javascript:dataInit") }
        // The JSON sits between "dataInit('" and the last "')", and is parsed to check its fields.
        val init = JsonParser.parseString(lastJs.substringAfter("dataInit('").substringBeforeLast("')")).asJsonObject
        assertEquals(AccountManager.instance.getAuthorization(), init.get("token").asString)
        assertEquals("dt_app", init.get("userType").asString)

        // While the WebView can go back, back steps back in its history once; when it cannot, the
        // page finishes.
        shadowOf(web).setCanGoBack(true)
        back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        back()
        assertTrue(page.isFinishing)
    }

    @Test
    fun bridgeActionsReachTheServerAndAnswerThePage() {
        open("/#/pages/my/doctor")
        // Type 4 sets u2's remark: the page gets status true, and the server stores it.
        bridge.method4Type("""{"type":4,"userId":"u2","remark":"李姐姐"}""")
        idleUntil { lastJs.contains("method4TypeCallBack") }
        assertEquals("javascript:method4TypeCallBack('{\"type\":4,\"status\":true}')", lastJs)
        assertEquals("李姐姐", me.remarks()["u2"])

        // Type 2 sends a friend application, which shows up on u2's side with d1 as its id.
        bridge.method4Type("""{"type":2,"userId":"u2"}""")
        idleUntil { lastJs.contains("\"type\":2") }
        assertEquals(listOf("d1"), AppTestSupport.server.accounts["u2"]!!.friendApplies().map { it.get("id").asString })

        // Type 3 fails because u2 is no friend: the page gets status false, and a toast explains
        // why.
        bridge.method4Type("""{"type":3,"userId":"u2"}""")
        idleUntil { lastJs.contains("\"type\":3") }
        assertEquals("javascript:method4TypeCallBack('{\"type\":3,\"status\":false}')", lastJs)
        assertEquals("对方不是你的好友", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bridgeOpensTheNativeScreenOfEachType() {
        // Granted before the loop so a type that needs the camera does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open("/#/pages/my/index")
        // Bridge type to screen class name, relative to com.android.jxr.
        val screens = mapOf(
            1 to "im.chat.ChatActivity2", 10 to "im.uikit.component.face.ComWordManageActivity", 11 to "common.ui.ScanActivity",
            19 to "kit.ui.IndicatorFragment", 20 to "kit.ui.CourseFragment", 21 to "kit.ui.MedicalDetailsFragment",
            22 to "kit.ui.PharmacyFragment", 23 to "message.ui.QRFragment", 34 to "video.ui.TxVideoFragment",
            5 to "message.ui.TagSelectFragment", 6 to "message.ui.TagManageFragment", 9 to "message.ui.MassFragment",
            14 to "user.ui.AddDiaryBookActivity", 17 to "kit.ui.PharmacyModelManagerFragment", 18 to "login.ui.RelevanceAccountFragment",
            29 to "personal.PrivacyFragment", 32 to "message.ui.CustomTagFragment", 25 to "web.WebFragment", 35 to "map.view.MapFragment"
        )
        for ((type, screen) in screens) {
            // One payload carries every field any of these types reads, so the same JSON serves
            // each type.
            bridge.method4Type("""{"type":$type,"id":"u2","userId":"u2","medicalStatus":1,"url":"https://example.org/a","params":{"cityCode":"510100"},""" +
                """"healthExaminationProjectGuideListVos":[{}],"medUseDrugCourseListVos":[{}]}""")
            val started = shadowOf(app).nextStartedActivity
            // Pages hosted by the navigator are named by EXTRA_PAGE, other activities by their
            // component class; nextStartedActivity consumes each start, so every pass reads the
            // one its call made.
            assertEquals("type $type", "com.android.jxr.$screen", started.getStringExtra(Navigator.EXTRA_PAGE) ?: started.component!!.className)
        }
    }

    @Test
    fun locationGoesToThePageOnlyWithPermission() {
        open("/#/pages/circle/index")
        bridge.getLocationMessage(3)
        // Without location permission the page gets false for both values.
        assertEquals("javascript:saveLocationMessage(false,false)", lastJs)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { longitude = 104.06; latitude = 30.67 })
        // With permission and a last known GPS fix, longitude then latitude go to the page as
        // quoted strings.
        bridge.getLocationMessage(0)
        assertEquals("javascript:saveLocationMessage('104.06','30.67')", lastJs)
    }

    /** A storage permission asked before and refused for good: the dialog's confirm opens the app's settings once. */
    @Test
    fun permissionRefusedForGoodOpensTheSettingsOnce() {
        open("/#/pages/my/index")
        // The first pick asks for storage permission, which nobody grants here.
        bridge.userImageSelect("{}")
        AppTestSupport.idle()
        assertTrue(shadowOf(page).lastRequestedPermission != null)
        bridge.userImageSelect("{}")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.idle()
        // Drains every started activity until none is left, so a second settings screen would be
        // counted too.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }

    @Test
    fun accountActionRefreshesTheCachedProfile() {
        open("/#/pages/my/index")
        // Changed on the server after login, so only a reload can bring the new name into the
        // cache.
        me.profile.addProperty("nickName", "张主任")
        bridge.method4Type("""{"type":13}""")
        idleUntil { AccountManager.instance.getDoctorUser()!!.nickName == "张主任" }
        assertEquals("张主任", AccountManager.instance.getDoctorUser()!!.nickName)
    }

    @Test
    fun shortRemarkIsRefusedWithoutARequest() {
        open("/#/pages/my/doctor")
        val sent = AppTestSupport.server.requests.size
        // A one-character remark is refused on the device: a toast, and the request count stays
        // the same.
        bridge.method4Type("""{"type":4,"userId":"u2","remark":"李"}""")
        assertEquals("字数过少，请大于2个字", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, AppTestSupport.server.requests.size)
    }

    @Test
    fun avatarPickedOnThePageIsUploadedAndSet() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        open("/#/pages/my/index")
        // Queues the path the image selector will hand back as the pick.
        ImageSelector.picks.add(photo.path)
        bridge.userImageSelect("{}")
        val pick = shadowOf(page).nextStartedActivityForResult
        // The selector started for a result is built from that intent, and its result is fed back
        // to the page as if it had returned.
        val selector = Robolectric.buildActivity(ImageSelectorActivity::class.java, pick.intent).create().get()
        shadowOf(page).receiveResult(pick.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        idleUntil { lastJs.startsWith("javascript:avatarSet") }

        val url = me.profile.get("avatarUrl").asString
        assertEquals("javascript:avatarSet('$url')", lastJs)
        // The uploaded object is stored under the URL's last path segment, with the photo's exact
        // bytes.
        assertArrayEquals(photo.readBytes(), ossObjects[url.substringAfterLast('/')])
    }

    @Test
    fun titledPageSharesToQqAndCopiesItsLink() {
        // QQ is installed so sharing to it is offered; earlier recorded shares are dropped.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = Tencent.QQ_PACKAGE })
        Tencent.shares.clear()
        open("/#/pages/index/drug/drugDetail?back=1&id=7", WebBean().apply { titleName = "药品详情" })
        ShareManager.instance.init(page)
        val more = page.findViewById<View>(R.id.title_right_icon)
        AppTestSupport.click(more)
        AppTestSupport.click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.qq))
        // The shared title is "测试title" even though the page was opened with another titleName.
        assertEquals("测试title", Tencent.shares.single().getString("title"))

        AppTestSupport.click(more)
        AppTestSupport.click(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.copy_view))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied link is the server base followed by the page path, query included.
        assertEquals(System.getProperty("jxr.server.base") + "/#/pages/index/drug/drugDetail?back=1&id=7", clip)
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun inviteFromAUserPageOpenedWithoutArgsUsesTheDoctorsHospital() {
        me.profile.addProperty("hospitalId", "h1")
        // Signs in again so the cached profile includes hospitalId "h1".
        AppTestSupport.login(me)
        open("/#/pages/index/hospital", WebBean().apply { hospitalId = "h9" })
        // The user page is opened with no WebBean, after a hospital page that was opened with
        // "h9".
        open("/#/pages/circle/userIndex/index?id=u2&type=search&back=1")
        bridge.method4Type("""{"type":21,"userId":"u2","name":"李女士","medicalStatus":0}""")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn))
        val user = AppTestSupport.server.accounts["u2"]!!.profile
        // Waits until the invite has set medicalStatus on u2, then checks that the hospital came
        // from the doctor's profile and not from the earlier page.
        idleUntil { user.has("medicalStatus") }
        assertEquals(JsonPrimitive("h1"), user.get("hospitalId"))
    }
}
