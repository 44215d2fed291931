/*
 * Robolectric tests that drive the kit screens end to end against the backend objects that
 * AppTestSupport and KitData seed. Each test starts in setUp by resetting the server, seeding a
 * doctor and a user, and giving the user's profile a sex of 0. It then plans examinations or
 * prescriptions, logs one account in, and follows the chain of pages with next(). Before reading a
 * page's texts it waits with settle() or await(). One test changes the shared examination type
 * data and puts it back in a finally block, so later tests see the guides as seeded.
 */
package com.android.jxr.kit.ui

import android.view.View
import android.widget.TextView
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.seedUser
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.row
import com.android.jxr.kit.viewWithText
import com.android.jxr.kit.widgets.TabView
import com.google.gson.JsonObject
import com.navigation.PageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class GuideAndInspectTest {
    /**
     * Set again for each test by setUp, so no account carries over between tests.
     */
    private lateinit var doctor: backend.BackendServer.Account
    private lateinit var user: backend.BackendServer.Account

    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    @Before
    fun setUp() {
        reset()
        doctor = seedDoctor()
        // The sex property goes onto the seeded profile before any page reads it, and every test
        // in this class works with that profile.
        user = seedUser().apply { profile.addProperty("sex", 0) }
    }

    @Test
    fun aTripsGuideOpensEachTimeItsLinkIsTapped() {
        // Plans type t1 with its item t1-p0 for today, which gives the detail page its "01 项目"
        // entry to wait for.
        KitData.plan(doctor, user, LocalDate.now(), "t1" to listOf("t1-p0"))
        login(doctor)
        // The date string passed here must match the date given to plan above, or the page shows
        // none of the planned items.
        MedicalDetailsFragment.start(RuntimeEnvironment.getApplication(), 1, "小李", user.id, LocalDate.now().toString())
        val a = (next() as PageActivity).also { it.await("01 项目") }
        // The loop taps the link twice, so the test fails unless every tap opens a new guide page,
        // not just the first.
        repeat(2) {
            click(a.viewWithText("指导说明"))
            // next() returns the activity started by the tap, and settle() lets its guide content
            // arrive before the texts are read.
            val guide = (next() as PageActivity).also { settle() }
            assertTrue(guide.page is IndicatorFragment)
            assertTrue(texts(guide).containsAll(listOf("血常规须知", "血常规：空腹抽血")))
        }
    }

    @Test
    fun aGuideWithoutContentShowsNoneOfTheOtherGuidesRows() {
        // the type's guide list also carries a guide that has no content yet
        val guides = backend.examinationTypes.first { it.get("id").asString == "t1" }.getAsJsonArray("guides")
        // The added guide has a name and nothing else; the cleanup below relies on it being the
        // last element of the array.
        guides.add(JsonObject().apply { addProperty("guideName", "抽血后须知") })
        try {
            KitData.plan(doctor, user, LocalDate.now(), "t1" to listOf("t1-p0"))
            login(doctor)
            MedicalDetailsFragment.start(RuntimeEnvironment.getApplication(), 1, "小李", user.id, LocalDate.now().toString())
            val a = (next() as PageActivity).also { it.await("01 项目") }
            click(a.viewWithText("指导说明"))
            val guide = (next() as PageActivity).also { it.await("血常规：空腹抽血") }
            // Walks up the parents of the tab's label until it reaches the TabView, so the click
            // lands on the tab itself; first() throws if no ancestor is a TabView.
            click(generateSequence(guide.viewWithText("抽血后须知")) { it.parent as? View }.first { it is TabView })
            // The old guide's text leaves only once the page has reacted to the tab, so the check
            // waits for that before asserting.
            idleUntil { "血常规：空腹抽血" !in texts(guide) }
            assertFalse(texts(guide).contains("血常规：空腹抽血"))
        } finally {
            // Removes the guide appended above from the shared type data; it runs even when an
            // assertion fails, so the next tests see the seeded list.
            guides.remove(guides.size() - 1)
        }
    }

    @Test
    fun userSeesADrugsCourseAndTheirInspectionsAndMedicationsByPhase() {
        // Two types are planned so the inspection page has items in more than one phase: t1 under
        // the first tab and B超监测 under the second.
        KitData.plan(doctor, user, LocalDate.now(), "t1" to listOf("t1-p0"), "t3" to listOf("t3-p0"))
        // The wd3 prescription with two phases gives the course and medication pages the 黄体酮
        // entries checked at the end.
        KitData.prescribe(doctor, user, "wd3", phases = 2)
        KitData.hospitalised(user)
        login(user)
        val kit = open(KitUserFragment::class.java).also { it.await("01 项目") }

        click(kit.findViewById(R.id.tab3))
        val inspect = (next() as PageActivity).also { settle() }
        assertTrue(texts(inspect).contains("我的体检"))
        // The three tab labels must appear in this order; the tab2 and tab3 taps below depend on
        // that position.
        assertEquals(listOf("取卵前", "取卵后", "移植后"), listOf(R.id.tab1, R.id.tab2, R.id.tab3).map { inspect.findViewById<TextView>(it).text.toString() })
        assertTrue(texts(inspect).any { it.contains("血常规") })
        assertFalse(texts(inspect).any { it.contains("B超监测") })
        // Tab2 switches the phase in place on the same inspection page, and only then does B超监测
        // appear.
        click(inspect.findViewById(R.id.tab2)); settle()
        assertTrue(texts(inspect).any { it.contains("B超监测") })

        click(kit.findViewById(R.id.tab2)); settle()
        // The click goes to the parent of the 用药课程 label, because that is where the test expects
        // the tap to open the course page.
        click(kit.viewWithText("用药课程").parent as android.view.View)
        val course = (next() as PageActivity).also { settle() }
        assertTrue(texts(course).containsAll(listOf("黄体酮用药指导", "黄体酮胶囊：移植后每日服用")))

        // With the kit's second tab chosen, the same tab3 id now leads to the medication page
        // instead of the inspection page.
        click(kit.findViewById(R.id.tab3))
        val medication = (next() as PageActivity).also { settle() }
        assertFalse(texts(medication).contains("黄体酮胶囊"))
        // The drug is absent under the first phase and appears only after this page's own tab3 is
        // chosen.
        click(medication.findViewById(R.id.tab3)); settle()
        assertTrue(texts(medication).contains("黄体酮胶囊"))
    }
}
