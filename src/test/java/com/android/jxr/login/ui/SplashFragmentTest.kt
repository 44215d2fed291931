/*
 * Checks what the app's start-up screen does in each case. Cases covered are the privacy prompt,
 * logging a stored user in, a failed IM login, an account being cancelled, and forced and optional
 * update dialogs. Each test resets the app state, prepares the backend and the stored account,
 * calls launch, and then follows awaitNext or the latest dialog. The assertions read both the
 * screen and the server's request log and stored account.
 */
package com.android.jxr.login.ui

import android.content.Intent
import android.view.View
import android.widget.Button
import app.account.AccountManager
import backend.publishRelease
import com.android.jxr.AppTestSupport.awaitNext
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.launch
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.AppTestSupport.view
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.navigation.PageActivity
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    /**
     * A getter, so each use fetches the application's shadow afresh; nextStartedActivity hands out
     * each started intent once.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun firstStartAsksPrivacyThenLogsTheStoredUserInToTheMainTabs() {
        // With privacyRead false the privacy dialog is shown first, and no request may go out
        // before the user agrees.
        reset(privacyRead = false)
        login(seedDoctor())
        // Logging out of IM means that the IM login checked below must come from the start-up
        // itself.
        V2TIMManager.getInstance().logout(null)
        launch()
        assertTrue(server.requests.isEmpty())

        click(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.agree_btn))
        assertTrue(AccountManager.instance.isReadPrivacy())
        val main = awaitNext()

        assertTrue(main is MainActivity)
        assertTrue(server.requests.any { it.path.endsWith("switch/login") })
        assertEquals("d1", V2TIMManager.getInstance().loginUser)
        assertTrue(texts(main).containsAll(listOf("消息", "通讯录", "工具", "圈子", "我的")))
    }

    @Test
    fun freshUserIsSavedAndFailedImLoginLeadsToTheLoginPage() {
        reset()
        val doctor = seedDoctor()
        // Stores the user with an empty imUserSig, while the server's profile gets a new nickname
        // and an empty userImSig.
        AccountManager.instance.setUserInfo(login(doctor).apply { imUserSig = "" })
        doctor.profile.addProperty("nickName", "张主任")
        doctor.profile.addProperty("userImSig", "")
        launch()
        assertTrue((awaitNext() as PageActivity).page is LoginFragment)
        assertTrue(server.requests.any { it.path.endsWith("get-current-user") })
        // The nickname fetched from get-current-user is saved even though the IM login fails
        // afterwards.
        assertEquals("张主任", AccountManager.instance.getDoctorUser()?.nickName)
    }

    @Test
    fun forcedUpdateCannotBeClosedAndStopsTheStart() {
        reset()
        // With the release published with level 2, the test expects a dialog that cannot be
        // closed.
        server.publishRelease("1.1.0", 2, "修复已知问题\n新增刷脸登录", "https://jxr.oss-cn-hangzhou.aliyuncs.com/app/jxr.apk?v=110")
        launch()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        idleUntil(5000)
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("V1.1.0", "修复已知问题", "新增刷脸登录")))
        // The close icon is hidden, and back leaves the dialog showing.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.close_icon).visibility)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        click(view(dialog.window!!.decorView, "立即更新"))
        // The first started activity is the VIEW intent for the download. The second call returns
        // null, so the start goes no further.
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)
        assertNull(app.nextStartedActivity)
        assertNull(AccountManager.instance.getUpdateCount())
    }

    @Test
    fun optionalUpdateIsOfferedOnceADay() {
        reset()
        // Published with level 1, the update dialog is shown once, and its count goes to 1.
        server.publishRelease("1.1.0", 1, "修复已知问题", "https://jxr.oss-cn-hangzhou.aliyuncs.com/app/jxr.apk?v=110")
        launch()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(1, AccountManager.instance.getUpdateCount()?.count)
        click(view(ShadowDialog.getLatestDialog().window!!.decorView, "以后再说"))
        assertTrue((awaitNext() as PageActivity).page is LoginFragment)

        // The second launch must show no new dialog; the shown-dialog count stays the same and the
        // latest dialog is no longer showing.
        val shown = ShadowDialog.getShownDialogs().size
        launch()
        assertTrue((awaitNext() as PageActivity).page is LoginFragment)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
