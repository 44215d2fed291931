/*
 * Robolectric tests for the doctor's drug reminder editor, PharmacyFragment, and the list, history
 * and share pages around it. setUp resets the server, seeds a doctor and a patient, and logs the
 * doctor in. The page(type) helper opens the editor for that patient, and save() taps the title's
 * right-hand text. Saved results are checked on the server through patient.reminders() and
 * doctor.operateHistory(). What the user sees is checked through Robolectric's shadows: dialogs,
 * popup windows and toasts.
 */
package com.android.jxr.kit.ui

import android.app.AlertDialog
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import backend.operateHistory
import backend.reminders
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
import com.android.jxr.common.widgets.CommonTitleView
import com.android.jxr.kit.KitData
import com.android.jxr.kit.await
import com.android.jxr.kit.row
import com.android.jxr.kit.viewWithText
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class PharmacyFragmentTest {
    private lateinit var doctor: backend.BackendServer.Account
    private lateinit var patient: backend.BackendServer.Account

    /** Answers still on their way are taken in before the next test starts. */
    @After
    fun drain() = settle()

    @Before
    fun setUp() {
        reset()
        doctor = seedDoctor()
        patient = seedUser()
        login(doctor)
    }

    /**
     * The tests pass 0 when planning from scratch and 1 when the patient already has a
     * prescription; the value goes straight to PharmacyFragment.start.
     */
    private fun page(type: Int): PageActivity {
        PharmacyFragment.start(RuntimeEnvironment.getApplication(), type, "小李", patient.id)
        return (next() as PageActivity).also { settle() }
    }

    /**
     * Tapping the title's right-hand text saves the editor, and settle() lets the request reach
     * the server before the tests read it.
     */
    private fun save(a: PageActivity) {
        click(a.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView); settle()
    }

    /** Job 33: a twice-daily drug (06:00, 22:00) starts at the next of its remind times from now. */
    @Test
    fun doctorPlansADrugFromItsNextRemindTimeAndSavesIt() {
        val a = page(0)
        // The view with id b opens the drug picker, a DialogFragment that the editor's child
        // fragment manager holds under the tag "CityPicker".
        click(a.findViewById(R.id.b)); settle()
        val picker = (a.page as PharmacyFragment).childFragmentManager.findFragmentByTag("CityPicker") as DialogFragment
        // KitData.find searches the picker dialog's view tree for the drug name; the !! fails the
        // test at once if the drug is not listed.
        click(picker.dialog!!.window!!.decorView.let { d -> KitData.find(d, "布洛芬缓释胶囊")!! }); settle()
        assertTrue(texts(a).contains("布洛芬缓释胶囊"))

        save(a)
        // single() also fails the test if the save stored more than one reminder.
        val row = patient.reminders().single()
        assertEquals("wd2", row.get("drugId").asString)
        val hour = java.time.LocalTime.now().hour
        // The expected start depends on the hour now. At 14:00, hour 14 is below 22, so today and
        // "7" are expected. At 23:00 both checks fail, giving tomorrow and "5". At 03:00 the first
        // case gives today and "5".
        val (day, point) = when { hour < 6 -> LocalDate.now() to 5; hour < 22 -> LocalDate.now() to 7; else -> LocalDate.now().plusDays(1) to 5 }
        assertEquals(listOf(day.toString(), "$point"), listOf("startUseDrugDateTime", "nextRemind").map { row.get(it).asString })
        assertEquals("新增用药提醒", doctor.operateHistory().single().get("title").asString)
        // A successful save closes the editor.
        assertTrue(a.isFinishing)
    }

    @Test
    fun doctorRemovesADrugAndTheEditHistoryShowsIt() {
        // Two prescriptions are made so that removing one leaves exactly one, which the assertion
        // after the save compares against.
        KitData.prescribe(doctor, patient, "wd1")
        KitData.prescribe(doctor, patient, "wd3")
        // the patient's list, as the chat card opens it, leads to the editor
        PharmacyDetailsFragment.startWithParams(RuntimeEnvironment.getApplication(), patient.id, doctor.id, 1, "小李", false, false)
        val list = (next() as PageActivity).also { it.await("黄体酮胶囊") }
        assertTrue(texts(list).containsAll(listOf("阿司匹林肠溶片", "黄体酮胶囊")))
        // On the list page, the title's right-hand text opens the editor as a new activity.
        click(list.findViewById<CommonTitleView>(R.id.commonTitleView).rightTextView); settle()
        val a = next() as PageActivity
        settle()
        assertTrue(a.page is PharmacyFragment)

        // row() climbs from the drug's text to its row, and the row's remove_view opens a
        // confirmation dialog that the next line accepts.
        click(a.viewWithText("黄体酮胶囊").row().findViewById(R.id.remove_view))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); settle()
        save(a)
        assertEquals(listOf("阿司匹林肠溶片"), patient.reminders().map { it.get("drugName").asString })
        // Saving closes both the editor and the list it was opened from.
        assertTrue(a.isFinishing && list.isFinishing)

        // The history page must show the removed drug together with the 删除 label.
        PharmacyHistoryFragment.start(RuntimeEnvironment.getApplication(), patient.id, doctor.id, "小李")
        val history = (next() as PageActivity).also { it.await("黄体酮胶囊") }
        assertTrue(texts(history).containsAll(listOf("黄体酮胶囊", "删除")))
    }

    @Test
    fun sharingAListThatNeverLoadedShowsTheNoRemindersHint() {
        // a patient no longer on the server: the list does not load
        PharmacyDetailsFragment.startWithParams(RuntimeEnvironment.getApplication(), "u9", doctor.id, 1, "小王", true, false)
        val list = next() as PageActivity
        // Waits for the page to report the missing user before trying to share.
        idleUntil { ShadowToast.getTextOfLatestToast() == "用户不存在" }
        // The title's right icon asks to share the list, and the dialog that follows is confirmed.
        click(list.findViewById(R.id.title_right_icon))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // the page's other failed loads may toast again after it
        idleUntil { ShadowToast.showedToast("暂无用药提醒") }
        // showedToast checks every toast shown so far, not only the latest, so a later failure
        // toast cannot hide the hint.
        assertTrue(ShadowToast.showedToast("暂无用药提醒"))
    }

    @Test
    fun aRemarkIsWrittenInThePopupAndAnEmptyOneIsRefused() {
        KitData.prescribe(doctor, patient, "wd1")
        // page(1) opens the editor with the existing prescription and waits until its drug name
        // shows.
        val a = page(1).also { it.await("阿司匹林肠溶片") }
        // With one drug loaded, the empty-list hint must not show.
        assertFalse(texts(a).contains("暂无药品，请添加"))
        click(a.viewWithText("阿司匹林肠溶片").row().findViewById(R.id.remark_parent))
        // The remark editor opens as a popup window, which Robolectric's application shadow
        // reports as the latest one.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val edit = popup.findViewById<EditText>(R.id.remark_edit)
        // An empty remark is refused with a toast, and the same popup is reused for the valid
        // remark that follows.
        edit.setText("")
        click(popup.findViewById(R.id.complete))
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast())
        edit.setText("饭后半小时服用")
        click(popup.findViewById(R.id.complete)); settle()
        assertTrue(texts(a).any { it.contains("饭后半小时服用") })
    }
}
