/*
 * Tests creating a diary book from the user side. One path runs from an empty shelf through the
 * new-book form and the cover page back to the shelf showing the new book. Another checks that
 * location puts the nearest hospital first in the picker, and that a doctor account's form needs a
 * synopsis of at least six characters. setUp resets, seeds user "u1" and logs it in before each
 * test.
 */
package com.android.jxr.user.ui

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.navigation.PageActivity
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiaryBookTest {
    private lateinit var user: BackendServer.Account
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.reset()
        user = AppTestSupport.seedUser("u1")
        AppTestSupport.login(user)
    }

    /**
     * Measures and lays out the list at 1080×4000 so its rows exist as child views, then returns
     * the same view for getChildAt lookups.
     */
    private fun list(root: RecyclerView) = root.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun emptyShelfLeadsThroughTheFormAndCoverToTheNewBook() {
        // opened as the H5 bridge's "write diary" does for a diary without a book
        Navigator.open(app, DiaryBookFragment::class.java, Bundle().apply { putString("json", "{}"); putInt("type", 0) })
        // Navigator.open only starts an activity. The started intent is taken from the shadow
        // application and built with setup, which makes it the shelf. awaitNext then returns the
        // form the shelf opens on its own.
        val shelf = Robolectric.buildActivity(PageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val form = AppTestSupport.awaitNext()
        val page = (form as PageActivity).page as AddDiaryBookActivity
        form.findViewById<EditText>(R.id.et_name).setText("我的孕期")
        // Before any pick, the hospital field shows the account's default clinic.
        assertEquals("示例诊所", form.findViewById<TextView>(R.id.tv_hospital).text.toString())

        click(form.findViewById(R.id.rl_hos_select))
        // The city picker's view appears later. Without waiting, requireView below would throw.
        idleUntil { page.viewModel.cityPicker?.view != null }
        val hospitals = list(page.viewModel.cityPicker!!.requireView().findViewById(R.id.cp_city_recyclerview))
        // The hospital row is chosen as the child whose only text is the hospital name.
        click((0 until hospitals.childCount).map { hospitals.getChildAt(it) }.first { texts(it) == listOf("上海仁济医院") })
        assertEquals("上海仁济医院", form.findViewById<TextView>(R.id.tv_hospital).text.toString())

        click(form.findViewById(R.id.rl_data_select))
        click(form.window.decorView.findViewById(R.id.tv_finish))
        // The date picker is confirmed without changing anything, so the field shows today's ISO
        // date.
        assertEquals(java.time.LocalDate.now().toString(), form.findViewById<TextView>(R.id.tv_date).text.toString())

        // The form's right title action opens the cover page. The cover's own right action creates
        // the book, and the form then finishes.
        click(form.findViewById(R.id.title_right_text))
        val cover = AppTestSupport.next()!!
        click(cover.findViewById(R.id.title_right_text))
        idleUntil { form.isFinishing }
        // Pausing and resuming the shelf is what makes it show the new book. The row then reads
        // day 1 with 0 diaries.
        shelf.pause().resume()
        idleUntil { texts(shelf.get()).contains("我的孕期") }
        assertTrue(texts(shelf.get()).containsAll(listOf("我的孕期", "上海仁济医院", "就医第1天·共0篇日记")))
    }

    @Test
    fun locatingOffersTheNearestHospitalAndPatientsWriteASynopsis() {
        // Location permission, an enabled GPS provider and a last known fix at longitude 121.48,
        // latitude 31.22 let the form locate the device.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { longitude = 121.48; latitude = 31.22 })
        val form = AppTestSupport.open(AddDiaryBookActivity::class.java)
        val page = (form as PageActivity).page as AddDiaryBookActivity
        click(form.findViewById(R.id.rl_hos_select))
        // The wait ends only when the nearest hospital is the picker's first text, not merely
        // somewhere in the list.
        idleUntil { page.viewModel.cityPicker?.view?.let { texts(it).contains("上海仁济医院") && texts(it).indexOf("上海仁济医院") == 0 } == true }
        val located = page.viewModel.cityPicker!!.requireView().findViewById<TextView>(R.id.cp_list_item_location)
        assertEquals("上海仁济医院", located.text.toString())

        AppTestSupport.login(AppTestSupport.seedDoctor()) // the account kind whose books carry a synopsis
        val patient = AppTestSupport.open(AddDiaryBookActivity::class.java)
        patient.findViewById<EditText>(R.id.et_name).setText("我的孕期")
        // The form requires a name, so the name is filled first. With a synopsis of five
        // characters the submit action stays disabled; with six it is enabled, which puts the
        // threshold at six.
        patient.findViewById<EditText>(R.id.et_synopsis).setText("五个字简介")
        assertTrue(!patient.findViewById<TextView>(R.id.title_right_text).isEnabled)
        patient.findViewById<EditText>(R.id.et_synopsis).setText("六个字的简介")
        assertTrue(patient.findViewById<TextView>(R.id.title_right_text).isEnabled)
    }
}
