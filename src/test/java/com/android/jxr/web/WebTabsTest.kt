package com.android.jxr.web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.android.jxr.AppTestSupport
import com.android.jxr.MainActivity
import com.android.jxr.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebTabsTest {
    private fun webs(view: View): List<WebView> =
        if (view is WebView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webs(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun webTabsLoadTheirPagesAndTheCircleRefreshesWhenShown() {
        AppTestSupport.reset()
        AppTestSupport.login(AppTestSupport.seedDoctor())
        AppTestSupport.launch()
        val main = AppTestSupport.awaitNext() as MainActivity
        val base = System.getProperty("jxr.server.base")

        AppTestSupport.click(main.findViewById(R.id.home_tab_four))
        val circle = webs(main.window.decorView).single()
        assertEquals("javascript:refurbish()", shadowOf(circle).lastLoadedUrl)
        circle.loadUrl("about:blank")

        AppTestSupport.click(main.findViewById(R.id.home_tab_five))
        assertEquals("$base/#/pages/my/doctor", shadowOf(webs(main.window.decorView).first { it !== circle }).lastLoadedUrl)

        AppTestSupport.click(main.findViewById(R.id.home_tab_four))
        assertEquals("javascript:refurbish()", shadowOf(circle).lastLoadedUrl)
    }
}
