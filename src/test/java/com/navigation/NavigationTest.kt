/*
 * Robolectric tests checking three things: a page opened through Navigator lands in a PageActivity
 * host with its arguments; the page handles key events before the host; and a TabActivity shows
 * one tab fragment at a time and reuses restored fragments after recreation. TestPage counts its
 * show and hide callbacks and can be told to consume keys. Tabs supplies three TestPage tabs
 * inside a single FrameLayout container.
 */
package com.navigation

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.fragment.ParamStore
import com.android.jxr.R
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    class TestPage : PageFragment() {
        /**
         * Counters bumped by onShow and onHide, so tests can assert how many times each callback
         * fired.
         */
        var shown = 0
        var hidden = 0
        /**
         * Returned from onPageKeyDown; setting it true makes the page claim the key.
         */
        var consumeBack = false

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            TextView(inflater.context).apply { text = arguments?.getString("title") }

        override fun onShow() { shown++ }
        override fun onHide() { hidden++ }
        override fun onPageKeyDown(keyCode: Int, event: KeyEvent) = consumeBack
    }

    class Tabs : TabActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The container view carries the id that getContainerId returns, so tab fragments have
            // a view to attach to.
            setContentView(FrameLayout(this).apply { id = R.id.page_container })
        }

        override fun getContainerId() = R.id.page_container
        override fun getTabCount() = 3
        override fun getDefaultTab() = 0
        override fun createTabFragment(index: Int): PageFragment = TestPage()
    }

    @Test
    fun navigatorOpensPageInHostWithArguments() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator.open(from, TestPage::class.java, Bundle().apply { putString("title", "病历") })

        // Navigator.open starts an activity; the captured intent is replayed to build the host.
        val intent = shadowOf(from).nextStartedActivity
        val host = Robolectric.buildActivity(PageActivity::class.java, intent).setup().get()
        val page = host.page as TestPage
        assertEquals("病历", (page.requireView() as TextView).text)
        assertEquals(1, page.shown)

        // the page decides about the back key before the host does
        page.consumeBack = true
        // With consumeBack set, onKeyDown is expected to return true because the page claimed the
        // back key.
        assertTrue(host.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        page.finishPage()
        assertTrue(host.isFinishing)
    }

    @Test
    fun tabHostSwitchesTabsAndReportsTheSelectedOne() {
        val activity = Robolectric.buildActivity(Tabs::class.java).setup().get()
        activity.selectTab(0)
        val first = activity.supportFragmentManager.findFragmentByTag("tab0") as TestPage
        activity.selectTab(2)
        val third = activity.supportFragmentManager.findFragmentByTag("tab2") as TestPage

        assertEquals(2, activity.currentTab)
        assertEquals(2, ParamStore.version)
        assertTrue(first.isHidden)
        assertFalse(third.isHidden)
        assertEquals(1, first.hidden)
        assertEquals(1, third.shown)

        // An out-of-range index is expected to leave the current tab and its visibility unchanged.
        activity.selectTab(-1)
        assertEquals(2, activity.currentTab)
        assertFalse(third.isHidden)
    }

    @Test
    fun recreatedTabHostReusesItsRestoredTabs() {
        val controller = Robolectric.buildActivity(Tabs::class.java).setup()
        controller.get().selectTab(0)
        controller.get().selectTab(1)
        // recreate destroys and rebuilds the activity, so the tab fragments come back from the
        // fragment manager's saved state.
        val activity = controller.recreate().get() // e.g. a rotation
        activity.selectTab(0)

        val pages = activity.supportFragmentManager.fragments
        // Only tab0 and tab1 exist, so selecting tab 0 again reused the restored fragment instead
        // of adding a duplicate.
        assertEquals(listOf("tab0", "tab1"), pages.mapNotNull { it.tag }.sorted())
        assertEquals(listOf("tab0"), pages.filter { !it.isHidden }.map { it.tag })
    }
}
