/*
 * Tests the login page and face login as a user meets them. Most tests reach the page through the
 * app's own launch, and the helpers loginPage, enterPhone and smsLoginPage build on each other to
 * reach later steps. The same phone_input field takes the phone number, then the SMS code or the
 * password, which is why codes and passwords are typed into it. Results are read from toasts, page
 * texts, started activities, the server's store and request log, AccountManager and the IM login
 * user.
 */
package com.android.jxr.login.ui

import android.app.Activity
import android.widget.EditText
import app.account.AccountManager
import com.android.jxr.AppTestSupport.awaitNext
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idle
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.launch
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.navigation.PageActivity
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.provider.Settings
import app.config.ApiEndpoints
import backend.enrollFace
import backend.setPassword
import camera.FaceCamera
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.view
import com.android.jxr.test.TestAct
import com.android.jxr.web.WebFragment
import navigation.Navigator
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    /**
     * Each test starts from an empty server and no signed-in account.
     */
    @Before
    fun setUp() = reset()

    /** The login page as the app opens it: the splash finds nobody signed in. */
    private fun loginPage(): Activity {
        // With nobody signed in, the launch leads to a PageActivity whose page must be
        // LoginFragment.
        launch()
        val page = awaitNext()
        assertTrue((page as PageActivity).page is LoginFragment)
        return page
    }

    /**
     * Idles after setText so that whatever the text change posts to the main looper runs before
     * the next click.
     */
    private fun type(page: Activity, id: Int, text: String) {
        page.findViewById<EditText>(id).setText(text)
        idle()
    }

    @Test
    fun firstTimeDoctorLogsInWithPhoneAndSmsCode() {
        seedDoctor(phone = "13800000001")
        val page = loginPage()
        type(page, R.id.phone_input, "13800000001")
        click(page.findViewById(R.id.agreement_check))
        click(page, "下一步")
        // The page has moved to its SMS step for that number.
        idleUntil { texts(page).contains("验证码将发送至 13800000001") }

        click(page, "获取验证码")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The sent code is shown as a toast, and it must equal the code the server stored under
        // "sms:" plus the phone.
        val code = ShadowToast.getTextOfLatestToast()
        assertEquals(code, server.store["sms:13800000001"])
        // A 120-second countdown starts once a code has been sent.
        assertTrue(texts(page).contains("120s"))
        type(page, R.id.phone_input, code)
        click(page, "登录")

        assertTrue(awaitNext() is MainActivity)
        // Ticking the agreement box is recorded as read once the login succeeds.
        assertTrue(AccountManager.instance.isReadAgreement())
        assertEquals("d1", AccountManager.instance.getDoctorUser()?.id)
        assertEquals("d1", V2TIMManager.getInstance().loginUser)
        assertTrue(page.isFinishing)
    }

    /** Enters [phone] on the login page and passes the phone check. */
    private fun enterPhone(page: Activity, phone: String) {
        type(page, R.id.phone_input, phone)
        click(page.findViewById(R.id.agreement_check))
        click(page, "下一步")
    }

    /** A doctor's login page on its SMS step, for 13800000001. */
    private fun smsLoginPage(): Activity {
        seedDoctor(phone = "13800000001")
        val page = loginPage()
        enterPhone(page, "13800000001")
        idleUntil { texts(page).contains("获取验证码") }
        return page
    }

    @Test
    fun wrongSmsCodeIsRefusedAndLoginNeedsACodeSentFirst() {
        val page = smsLoginPage()
        type(page, R.id.phone_input, "123456")
        click(page, "登录")
        // Checked right after the click without idling: with no code sent yet, login is refused
        // with this toast.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast())

        click(page, "获取验证码")
        idleUntil { !texts(page).contains("获取验证码") }
        // Picks a code sure to differ from the stored one: "000000", or "111111" when the server
        // happened to send "000000".
        type(page, R.id.phone_input, if (server.store["sms:13800000001"] == "000000") "111111" else "000000")
        click(page, "登录")
        idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(null, AccountManager.instance.getDoctorUser())
        // A wrong code signs nobody in and starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }

    @Test
    fun switchingToPasswordAndBackLetsANewCodeBeSentAndBackToPhoneDropsTheOldNumber() {
        val page = smsLoginPage()
        click(page, "获取验证码")
        idleUntil { texts(page).contains("120s") }
        click(page, "切换登录方式")
        // Clicking twice switches to password and back again to the SMS step, where "重新获取" sends a
        // second code while the first one was already sent.
        click(page, "切换登录方式")
        click(page, "重新获取")
        idleUntil { texts(page).contains("120s") }
        assertEquals(2, server.requests.count { it.path.endsWith("send-sms") })

        // Going back returns to the phone step, and the SMS step's number is no longer shown.
        click(page, "返回")
        assertTrue(texts(page).contains("下一步"))
        assertFalse(texts(page).contains("验证码将发送至 13800000001"))
    }

    @Test
    fun doctorLogsInWithPassword() {
        seedDoctor(phone = "13800000001").setPassword("Abc123")
        val page = loginPage()
        enterPhone(page, "13800000001")
        // The switch button shows only once the phone check has passed.
        idleUntil { texts(page).contains("切换登录方式") }
        click(page, "切换登录方式")
        // A wrong password first, which must be refused with "密码错误"; then the right one signs in.
        type(page, R.id.phone_input, "Abc999")
        click(page, "登录")
        idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        type(page, R.id.phone_input, "Abc123")
        click(page, "登录")
        assertTrue(awaitNext() is MainActivity)
    }

    @Test
    fun signedInDoctorSetsTheInitialPassword() {
        val doctor = seedDoctor()
        login(doctor)
        // Mode 3 opens the page for setting the first password, which the "设置登录密码" text confirms.
        LoginFragment.launch(RuntimeEnvironment.getApplication(), 3)
        val page = awaitNext()
        assertTrue(texts(page).contains("设置登录密码"))
        click(page.findViewById(R.id.agreement_check))
        // "abc123" breaks the rule shown in the toast, since its first letter is lowercase, so
        // only the second pass with "Abc123" goes through; both fields are filled each time.
        for (password in listOf("abc123", "Abc123")) {
            type(page, R.id.phone_input, password)
            type(page, R.id.password_input, password)
            click(page, "确定")
            if (password == "abc123") assertEquals("密码为6-20位字母与数字，首字母大写", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(awaitNext() is MainActivity)
        assertEquals("Abc123", doctor.store["password"])
        assertEquals("pwd=Abc123", server.requests.single { it.path.endsWith("init-pwd") }.body) // in the body, not the URL
        // After the password is set, the cached user reports hasPassword as 1.
        assertEquals(1, AccountManager.instance.getDoctorUser()?.hasPassword)
    }

    @Test
    fun doctorWithFaceLoginLogsInByFace() {
        val doctor = seedDoctor(phone = "13800000001")
        // With loginType 0 in the profile, the phone check leads to the face camera instead of the
        // SMS step.
        doctor.profile.addProperty("loginType", 0)
        val face = File(RuntimeEnvironment.getApplication().filesDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The enrolled face and the picture used for the later successful shot are the same four
        // bytes.
        doctor.enrollFace(face.readBytes())
        val page = loginPage()
        enterPhone(page, "13800000001")
        val camera = awaitNext()
        // The login page finishes as the camera page opens.
        assertTrue(page.isFinishing)
        assertTrue((camera as PageActivity).page is CameraFragment3)

        // a picture's bytes are no URL-encoded text ('%' then no hex): the request still goes out once
        FaceCamera.picture = File(camera.filesDir, "other.png").apply { writeBytes("9%z9".toByteArray()) }
        click(camera, "拍照")
        idleUntil { texts(camera).contains("未识别成功，请正对屏幕重新拍照") }
        // The failed attempt is counted on the server's profile.
        assertEquals(1, doctor.profile.get("failedTime").asInt)

        FaceCamera.picture = face
        click(camera, "拍照")
        assertTrue(awaitNext() is MainActivity)
        assertEquals("d1", AccountManager.instance.getDoctorUser()?.id)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun faceLoginLocksAfterFiveFailures() {
        val doctor = seedDoctor(phone = "13800000001")
        // Five failures are already recorded, so the next mismatch locks the account.
        doctor.profile.addProperty("failedTime", 5)
        doctor.enrollFace(byteArrayOf(1))
        // Starts the camera page directly for that phone, skipping the login page.
        CameraFragment3.start(RuntimeEnvironment.getApplication(), "13800000001")
        val camera = awaitNext()
        FaceCamera.picture = File(camera.filesDir, "other.png").apply { writeBytes(byteArrayOf(9)) }
        click(camera, "拍照")
        // After the lock the camera page closes and shows the lock toast.
        idleUntil { camera.isFinishing }
        assertEquals("刷脸失败次数过多，账号已锁定", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun agreementPagesAndTheDebugServerSwitch() {
        // Set before the login page opens, so the page already has this ANDROID_ID when it starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "73953b421630cd8b")
        val page = loginPage()
        click(page, "《用户协议》")
        // The agreement link starts a WebFragment page, named in Navigator.EXTRA_PAGE.
        val agreement = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebFragment::class.java.name, agreement.getStringExtra(Navigator.EXTRA_PAGE))
        assertTrue(agreement.extras.toString().contains("userAgreement_B.html"))
        // The URL is taken from the extras' text form, ending at the first comma, brace or space;
        // it is then fetched to check that the page is really served.
        val url = Regex("http[^,} ]*userAgreement_B\\.html").find(agreement.extras.toString())!!.value
        assertTrue(java.net.URL(url).readText().contains("<h1>用户协议</h1>"))

        // Clicks a label on the page, then a row in the popup that label opens.
        fun menu(label: String, row: String) {
            click(page, label)
            click(view(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, row))
        }
        menu("当前正式服-点击切换", "点击切换为测试服")
        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("成功切换") == true }
        // After the switch the app's API environment is 0, and the label now reads as the test
        // server.
        assertEquals(0, ApiEndpoints.getEnvironment())
        assertTrue(texts(page).contains("当前测试服-点击切换"))
        menu("当前测试服-点击切换", "点击切换进入测试页面")
        assertEquals(TestAct::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra(Navigator.EXTRA_PAGE))
    }

    @Test
    fun newPhoneRegistersAsUserAppUserWithItsOwnTabsAndQuestionnaire() {
        val page = loginPage()
        // This number was never seeded, so signing in with it registers a new user account.
        enterPhone(page, "13700000009")
        idleUntil { texts(page).contains("获取验证码") }
        click(page, "获取验证码")
        idleUntil { !texts(page).contains("获取验证码") }
        type(page, R.id.phone_input, server.store["sms:13700000009"] as String)
        click(page, "登录")

        val main = awaitNext()
        assertTrue(main is MainActivity)
        // A user account gets its own five tabs.
        assertTrue(texts(main).containsAll(listOf("首页", "发现", "工具", "消息", "我的")))
        // The login request is sent with req_type "app".
        assertEquals("app", server.requests.last { it.path.endsWith("user-login/login") }.headers["req_type"])
        val questionnaire = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebFragment::class.java.name, questionnaire.getStringExtra(Navigator.EXTRA_PAGE))
        // Exactly one activity follows: a WebFragment with the questionnaire, and nothing after
        // it.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
