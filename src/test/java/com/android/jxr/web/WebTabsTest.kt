/*
 * Opens the main tabs for a signed-in account and checks the WebViews behind its web tabs. For a
 * doctor, re-showing the circle tab calls its refresh script, and the "my" tab loads the doctor
 * page. A picked-image result goes to the circle page, the tab on screen, even though a later web
 * tab was created after it. For a user, a WebViewEvent posted after the 发现 tab opens makes that
 * tab's WebView call its publish script.
 */
package com.android.jxr.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.event.EventBus
import backend.BackendServer
import com.android.jxr.AppTestSupport
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.user.event.WebViewEvent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    /**
     * Collects every WebView under the view, depth first. A view that is neither a WebView nor a
     * group adds nothing.
     */
    private fun webs(view: View): List<WebView> =
        if (view is WebView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webs(g.getChildAt(it)) } } ?: emptyList()

    /** The main tabs the launcher opens for the account [seed] adds, signed in. */
    private fun mainFor(seed: () -> BackendServer.Account): MainActivity {
        AppTestSupport.reset()
        AppTestSupport.login(seed())
        AppTestSupport.launch()
        return AppTestSupport.awaitNext() as MainActivity
    }

    @Test
    fun webTabsLoadTheirPagesAndTheCircleRefreshesWhenShown() {
        val main = mainFor { AppTestSupport.seedDoctor() }
        // The "jxr.server.base" system property supplies the base that the doctor page URL must
        // start with.
        val base = System.getProperty("jxr.server.base")

        AppTestSupport.click(main.findViewById(R.id.home_tab_four))
        val circle = webs(main.window.decorView).single()
        assertEquals("javascript:refurbish()", shadowOf(circle).lastLoadedUrl)
        // Loading about:blank replaces the last loaded URL, so the check after re-showing the tab
        // proves that a second refresh call happened.
        circle.loadUrl("about:blank")

        AppTestSupport.click(main.findViewById(R.id.home_tab_five))
        // The "my" tab's WebView is the one that is not the circle's, and the doctor account loads
        // its doctor page.
        assertEquals("$base/#/pages/my/doctor", shadowOf(webs(main.window.decorView).first { it !== circle }).lastLoadedUrl)

        AppTestSupport.click(main.findViewById(R.id.home_tab_four))
        assertEquals("javascript:refurbish()", shadowOf(circle).lastLoadedUrl)

        // pictures picked for the page shown go to that page, not to the web tab made last
        val picked = arrayListOf(File.createTempFile("pick", ".jpg").apply { writeBytes(byteArrayOf(1, 2)) }.path)
        // onActivityResult is reached by reflection with request code 177, RESULT_OK and a
        // "select_result" list of paths, as the picker would return them.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java).apply { isAccessible = true }
            .invoke(main, 177, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", picked))
        AppTestSupport.settle()
        assertTrue(shadowOf(circle).lastLoadedUrl.startsWith("javascript:discussImageHandle"))
    }

    /** Job 48: a diary published from the 发现 tab opens its publish page there. */
    @Test
    fun aPublishedDiaryOpensThePublishPageOnTheDiscoverTab() {
        val main = mainFor { AppTestSupport.seedUser() }
        val before = webs(main.window.decorView)
        AppTestSupport.click(main.findViewById(R.id.home_tab_two))
        // The discover tab's WebView is the one created by the click, found by leaving out those
        // present before.
        val discover = webs(main.window.decorView).single { it !in before }
        AppTestSupport.settle() // the tab's event subscription is made off the main thread
        // The arguments "a1" and 0 reappear as the first two arguments of goToPublishPage in the
        // URL checked below.
        EventBus.instance.post(WebViewEvent(1, "a1", 0, "{}"))
        val published = { shadowOf(discover).lastLoadedUrl.startsWith("javascript:goToPublishPage('a1',0,") }
        AppTestSupport.idleUntil(condition = published)
        // The condition is checked again after the wait, so the test fails if the URL never
        // appeared.
        assertTrue(published())
    }
}
