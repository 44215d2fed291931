/*
 * Checks that an account whose server profile has status 30 is sent at launch to the unsubscribe
 * page, not to the usual start. It also checks that tapping 撤销注销 there sets the status back to 0
 * on the server. The app then shows a toast and returns to the login page, and the unsubscribe
 * page is closed.
 */
package com.android.jxr.login.ui

import com.android.jxr.AppTestSupport.awaitNext
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.launch
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.texts
import com.navigation.PageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UnsubscribeFragmentTest {

    @Test
    fun accountBeingCancelledOpensTheUnsubscribePageWhereCancellingIsRevoked() {
        reset()
        val doctor = seedDoctor()
        login(doctor)
        // Status 30 is set on the server's profile after login, so it is read at launch.
        doctor.profile.addProperty("status", 30)
        launch()
        val page = awaitNext() as PageActivity
        assertTrue(page.page is UnsubscribeFragment)
        assertTrue(texts(page).containsAll(listOf("账号注销", "该账号已申请注销，撤销注销后可继续使用")))

        click(page, "撤销注销")
        assertTrue((awaitNext() as PageActivity).page is LoginFragment)
        assertEquals(0, doctor.profile.get("status").asInt)
        assertEquals("已撤销注销，请重新登录", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
    }
}
