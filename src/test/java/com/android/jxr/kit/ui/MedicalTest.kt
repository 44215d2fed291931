/*
 * Drives the doctor's examination-trip pages end to end, against the local backend, under
 * Robolectric. Each test seeds a doctor and a patient through setUp and plants trips with
 * KitData.plan. It then taps through MedicalEditFragment or MedicalDetailsFragment and checks the
 * records the backend holds afterwards. Taps are followed by settle or idle so that the server's
 * answers reach the page before the next tap or assertion. drain runs settle after each test, so a
 * late answer cannot land in the next test.
 */
package com.android.jxr.kit.ui

import android.app.AlertDialog
import backend.friendApplies
import backend.shares
import backend.medicalRecords
import backend.operateHistory
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idle
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.next
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.seedUser
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.android.jxr.common.widgets.CommonTitleView
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.row
import com.android.jxr.kit.viewWithText
import com.navigation.PageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class MedicalTest {
    private lateinit var doctor: backend.BackendServer.Account
    private lateinit var patient: backend.BackendServer.Account

    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    /**
     * reset has to come first because it clears what was seeded before. The doctor and the patient
     * are seeded next, and only then is the doctor logged in, so every page opens as the doctor.
     */
    @Before
    fun setUp() {
        reset()
        doctor = seedDoctor()
        patient = seedUser()
        login(doctor)
    }

    /**
     * Flattens every entry of "types" into its "projects" ids, keeping their order. For example,
     * types [{projects:["t1-p1"]},{projects:["t5-p0"]}] gives ["t1-p1","t5-p0"].
     */
    private fun projects(r: com.google.gson.JsonObject) = r.getAsJsonArray("types").flatMap { t -> t.asJsonObject.getAsJsonArray("projects").map { it.asString } }

    @Test
    fun doctorPlansAnExaminationTripForADay() {
        // as the scanned patient code opens it
        MedicalEditFragment.start(RuntimeEnvironment.getApplication(), "小李", patient.id, null, null, true, 0)
        val a = (next() as PageActivity).also { it.await("血常规") }
        // A new trip opens with every group header showing zero chosen items.
        assertTrue(texts(a).containsAll(listOf("血常规（已选0项）", "激素六项（已选0项）", "移植后复查（已选0项）")))

        // Opening the date view and tapping tv_finish accepts the picker's shown date.
        click(a.findViewById(R.id.date_view))
        click(a.findViewById(R.id.tv_finish))
        click(a.viewWithText("血常规")); settle()
        // The click goes to the label's parent, which is the row that takes the tap, and not to
        // the label itself.
        click(a.viewWithText("白细胞计数").parent as android.view.View); idle(200)
        // Tapping the 移植后复查 header alone adds its single item, which is why "t5-p0" is expected
        // next to the item chosen by hand.
        click(a.viewWithText("移植后复查")); idle(200)
        click(a.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView); settle()

        // single() fails unless saving made exactly one record for the patient.
        val trip = patient.medicalRecords().single()
        assertEquals(listOf("t1-p1", "t5-p0"), projects(trip))
        assertEquals("新建体检行程", doctor.operateHistory().single().get("title").asString)
        assertTrue(a.isFinishing)
    }

    @Test
    fun doctorOpensATripFromTheKitHomeAndAsksToAddThePatient() {
        // Plans a trip for today with two 血常规 items (t1) and one 移植后复查 item (t5); the counts "2项"
        // and "1项" below follow from this.
        KitData.plan(doctor, patient, LocalDate.now(), "t1" to listOf("t1-p0", "t1-p1"), "t5" to listOf("t5-p0"))
        val kit = open(KitFragment::class.java).also { it.await("新建体检行程") }
        click(kit.viewWithText("新建体检行程").row())
        val a = (next() as PageActivity).also { settle() }
        assertTrue(a.page is MedicalDetailsFragment)
        assertTrue(texts(a).containsAll(listOf("01 项目：血常规（2项）", "02 项目：移植后复查（1项）", "加好友")))

        // The 加好友 button sends a friend application; the backend records it on the patient with
        // the doctor's id "d1".
        click(a.findViewById(R.id.im_button)); settle()
        assertEquals("d1", patient.friendApplies().single().get("id").asString)
    }

    @Test
    fun aDaysTripIsEditedAndItsPageClosesAfterSaving() {
        val day = LocalDate.now().plusDays(1)
        KitData.plan(doctor, patient, day, "t1" to listOf("t1-p0"))
        MedicalDetailsFragment.start(RuntimeEnvironment.getApplication(), 1, "小李", patient.id, day.toString())
        val details = (next() as PageActivity).also { it.await("01 项目") }
        assertTrue(texts(details).contains("01 项目：血常规（1项）"))
        // the page loads the day when it is made and again when first shown; both answers are in before the tap
        idleUntil { server.requests.count { it.path.endsWith("findUserProcedurePageList") } >= 2 }
        settle()
        // The item names such as 血红蛋白 only appear once the groups are expanded.
        click(details.findViewById(R.id.expand_all_button))
        assertTrue(texts(details).contains("血红蛋白"))

        details.await("编辑") // the edit action comes with the profile's answer
        click(details.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView)
        val edit = (next() as PageActivity).also { it.await("移植后复查") }
        // Tapping the 移植后复查 header adds t5-p0 to the t1-p0 the trip already had, so both are
        // expected in order.
        click(edit.viewWithText("移植后复查")); idle(200)
        click(edit.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView); settle()

        assertEquals(listOf("t1-p0", "t5-p0"), projects(patient.medicalRecords().single()))
        // Saving closes the edit page and also the details page it was opened from.
        assertTrue(edit.isFinishing && details.isFinishing)
    }

    @Test
    fun movingATripOntoAnotherTripsDayAsksToOverwriteIt() {
        val day = LocalDate.now().plusDays(1)
        // Two trips on different days: today holds t1, tomorrow holds t5.
        KitData.plan(doctor, patient, LocalDate.now(), "t1" to listOf("t1-p0"))
        KitData.plan(doctor, patient, day, "t5" to listOf("t5-p0"))
        // Picks tomorrow's trip by looking for "t5" in its serialized types, because the records
        // come back without a fixed order.
        val id = patient.medicalRecords().first { it.get("types").toString().contains("t5") }.get("id").asString
        MedicalEditFragment.start(RuntimeEnvironment.getApplication(), "小李", patient.id, day.toString(), id, false, 0)
        val edit = (next() as PageActivity).also { it.await("血常规") }
        click(edit.findViewById(R.id.date_view))
        // Accepting the picker's date moves the trip onto today, which already holds the t1 trip.
        click(edit.findViewById(R.id.tv_finish)); settle()
        click(edit.viewWithText("血常规")); settle()
        click(edit.viewWithText("血红蛋白").parent as android.view.View); idle(200)
        click(edit.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView)

        // Saving onto a day that already has a trip shows a dialog whose positive button reads 覆盖.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("覆盖", ask.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        // healthExaminationDate is held in epoch seconds and is turned into a local date in the
        // system zone. Only one record is left, and it is dated today.
        assertEquals(listOf(LocalDate.now().toString()), patient.medicalRecords().map { java.time.Instant.ofEpochSecond(it.get("healthExaminationDate").asLong).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString() })
        // The surviving record keeps the moved trip's id, so today's earlier trip is the one
        // overwritten.
        assertEquals(id, patient.medicalRecords().single().get("id").asString)
    }

    @Test
    fun theMonthPageMarksTripDaysAndSendsTheDaysTripToThePatient() {
        KitData.plan(doctor, patient, LocalDate.now(), "t1" to listOf("t1-p0"))
        // as the H5 consultation page opens it
        MedicalDetailsFragment.start(RuntimeEnvironment.getApplication(), 2, "小李", patient.id, LocalDate.now().toString())
        val a = (next() as PageActivity).also { it.await("01 项目") }
        // Reads CalendarView's private schemes map by reflection, because the day marks can only
        // be seen through it.
        val marks = com.widgets.calendar.CalendarView::class.java.getDeclaredField("schemes").apply { isAccessible = true }
            .get(a.findViewById(R.id.calendar_view)) as Map<*, *>
        // The marks arrive after the month's trips load, so the test waits for them before
        // counting one marked day.
        idleUntil { marks.isNotEmpty() }
        assertEquals(1, marks.size)

        click(a.findViewById(R.id.title_right_icon))
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("是否将体检行程发送给病患？", (ask.findViewById<android.widget.TextView>(android.R.id.message)).text.toString())
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        val share = doctor.shares().single()
        // The share's refId points at the patient's only trip record.
        assertEquals(patient.medicalRecords().single().get("id").asString, share.get("refId").asString)
        assertTrue(a.isFinishing)
        // the card reaches the patient's chat
        com.android.jxr.message.ui.ChatHistoryFragment.launch(RuntimeEnvironment.getApplication(), "小李", patient.id)
        val chat = (next() as PageActivity).also { it.await("小李的体检行程") }
        // The chat card writes the day in the yyyy年MM月dd日 form, so the expected text is built with
        // the same pattern.
        val day = LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日"))
        assertTrue(texts(chat).containsAll(listOf("小李的体检行程", "在$day，有1个体检大项，共1个体检小项")))
    }
}
