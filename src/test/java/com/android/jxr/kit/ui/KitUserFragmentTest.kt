/*
 * Tests the user's kit tab: hospital welcome and splash, the day's plan and medication, and the
 * journey pages reached from the splash. userWith seeds a user with sex 0 and any extra profile
 * fields. openKit logs that user in and opens KitUserFragment on its own. splash returns the
 * UserSplashView among the root layout's children, or null once it is gone. The @After drain
 * settles pending answers so they do not spill into the next test.
 */
package com.android.jxr.kit.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import calendar.CalendarDay
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idle
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.seedUser
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.MainActivity
import com.android.jxr.R
import com.android.jxr.journey.ui.JourneyFragmentA
import com.android.jxr.journey.ui.JourneyFragmentB
import com.android.jxr.journey.ui.JourneyFragmentJ
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.widgets.UserSplashView
import com.navigation.PageActivity
import com.widgets.calendar.CalendarView
import journey.JourneyCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class KitUserFragmentTest {
    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    @Before
    fun setUp() = reset()

    private fun userWith(vararg fields: Pair<String, Any>) = seedUser().also { u ->
        u.profile.addProperty("sex", 0)
        // addProperty has separate Number and Boolean overloads, so the runtime type picks one;
        // any other value is stored as its string.
        fields.forEach { (k, v) -> if (v is Number) u.profile.addProperty(k, v) else if (v is Boolean) u.profile.addProperty(k, v) else u.profile.addProperty(k, v.toString()) }
    }

    private fun openKit(user: backend.BackendServer.Account): android.app.Activity {
        login(user)
        return open(KitUserFragment::class.java).also { settle() }
    }

    private fun splash(a: android.app.Activity) = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
        .first { it is KitUserFragment }.requireView().findViewById<ViewGroup>(R.id.root_layout).let { root ->
        (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { it is UserSplashView }
    }

    @Test
    fun hospitalisedUserIsWelcomedOnceThenSeesTheDaysPlan() {
        val a = openKit(userWith("medicalStatus" to 1, "hospitalId" to "h1", "hospitalName" to "第一医院"))
        // The welcome comes in a PopupWindow, so the test waits until the application records one.
        com.android.jxr.AppTestSupport.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("欢迎来到第一医院", popup.contentView.findViewById<TextView>(R.id.welcome_text).text.toString())
        // Showing the welcome marks the visit on the backend exactly once.
        assertEquals(1, server.requests.count { it.path.endsWith("upWhetherVisit") })
        click(popup.contentView.findViewById<ImageView>(R.id.close_icon))
        // Closing the popup leaves the splash, which names the hospital.
        assertNotNull(splash(a))
        assertTrue(texts(a).contains("第一医院"))
        // After the 3 s splash and a settle, the splash is gone and the status reads 住院中.
        idle(3000); settle()
        assertNull(splash(a))
        assertTrue(texts(a).contains("住院中"))
        // Still one request: neither the splash nor the reload marks the visit again.
        assertEquals(1, server.requests.count { it.path.endsWith("upWhetherVisit") })
    }

    @Test
    fun todaysPlanAndMedicationAreShownAndADoseIsMarkedTaken() {
        val doctor = seedDoctor()
        val user = userWith()
        // Two projects of type t1 are what the plan card below shows as "2项".
        KitData.plan(doctor, user, LocalDate.now(), "t1" to listOf("t1-p0", "t1-p1"))
        KitData.prescribe(doctor, user, "wd1")
        // Marks today's welcome as done, so no welcome popup covers the plan in this test.
        KitData.hospitalised(user)
        val a = openKit(user)
        // Waits for the plan's first item to appear, since the first request of a run can be slow.
        a.await("01 项目")
        assertTrue(texts(a).any { it.contains("血常规") && it.contains("2项") })
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(R.id.view1, R.id.view2).map { a.findViewById<View>(it).visibility })
        // The calendar keeps its marks in the private schemes field, read here by reflection.
        val marks = CalendarView::class.java.getDeclaredField("schemes").apply { isAccessible = true }
            .get(a.findViewById(R.id.calendar_view)) as Map<String, CalendarDay>
        com.android.jxr.AppTestSupport.idleUntil { marks.isNotEmpty() }
        // The prescription starts today, so today's mark must carry the medicine icon.
        assertEquals(R.mipmap.medicine_heal_icon, marks.values.single { it.day == LocalDate.now().dayOfMonth && it.month == LocalDate.now().monthValue }.icon)

        click(a.findViewById(R.id.tab2)); settle()
        assertTrue(texts(a).contains("阿司匹林肠溶片"))
        // Tapping the status icon marks the dose as taken: its updateWhetherUsed body carries
        // whetherUsed 1.
        click(a.findViewById<View>(R.id.iv_icon_status)); settle()
        val taken = server.requests.last { it.path.endsWith("updateWhetherUsed") }.body
        assertTrue(taken, taken.contains("\"whetherUsed\":1"))
        val reload = server.requests.last { it.path.endsWith("findUserUseDrugRemindPageList") }
        // The remind list must be reloaded after the update, so the last list request comes after
        // the first updateWhetherUsed.
        assertTrue(server.requests.indexOf(reload) > server.requests.indexOfFirst { it.path.endsWith("updateWhetherUsed") })
    }

    @Test
    fun journeyOpensTheUsersNodeAndGoesOnToTheNext() {
        // an id no other test's splash shows, so its QR picture is in no image cache yet
        val user = seedUser("u9", "13900000009").also { it.profile.addProperty("sex", 0) }
        login(user)
        // the main tabs load the journey's pages and points, the kit tab shows the journey splash with the user's QR picture
        val a = open(MainActivity::class.java)
        // The 工具 tab shows the journey splash for this user.
        click(a, "工具")
        com.android.jxr.AppTestSupport.idleUntil { splash(a) != null }
        assertNotNull(splash(a))
        // True once a /qrcode request has carried this user's id as a JSON field in its data
        // parameter.
        val qr = { server.requests.any { it.path == "/qrcode" && it.query.getValue("data").contains("\"id\":\"${user.id}\"") } }
        com.android.jxr.AppTestSupport.idleUntil(condition = qr)
        assertTrue(qr())

        // Tapping the splash opens the journey page for the user's node, here JourneyFragmentA.
        click(a.findViewById(R.id.anim_parent)); settle()
        val first = next() as PageActivity
        assertTrue(first.page is JourneyFragmentA)
        assertTrue(texts(first).containsAll(listOf("进周准备", "准备好身份证、结婚证，按约定日期到医院建档。")))

        click(first.findViewById(R.id.journey_next)); settle()
        val second = next() as PageActivity
        assertTrue(second.page is JourneyFragmentB)
        // Going on from A to B leaves A running.
        assertFalse(first.isFinishing)
        // the J node closes the journey pages before it
        click(second.findViewById(R.id.journey_next)); settle()
        assertTrue((next() as PageActivity).page is JourneyFragmentJ)
        assertTrue(first.isFinishing && second.isFinishing)
    }

    @Test
    fun aJourneyNodeWithoutPageDataIsNotOpened() {
        // With the journey cache empty, the node has no page data.
        JourneyCache.getInstance().clear()
        val a = openKit(userWith())
        click(a.findViewById(R.id.anim_parent)); settle()
        // No page is started; a toast reports the parse failure instead.
        assertNull(next())
        assertEquals("数据解析异常，请稍后再试~", ShadowToast.getTextOfLatestToast())
    }
}
