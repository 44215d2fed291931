/*
 * Checks the clinic map page that an H5 page's address picker opens. clinics seeds three clinics
 * into hospitalDirectory: two in city 510100 and one in 110000. openFromH5 sends bridge type 35
 * through WebViewInterface and keeps the started page. rows lets the list settle and lays it out
 * so its rows can be read as text. The tests cover listing by city, filtering, opening a clinic's
 * homepage and the case of a city without clinics.
 */
package com.android.jxr.map.view

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.ApiEndpoints
import backend.hospitalDirectory
import com.android.jxr.AppTestSupport
import com.android.jxr.R
import com.google.gson.JsonObject
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.WebViewInterface

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openFromH5; the tests read it only after that call.
     */
    private lateinit var page: Activity

    @Before
    fun clinics() {
        AppTestSupport.reset()
        AppTestSupport.login(AppTestSupport.seedDoctor())
        // The directory is cleared before the three clinics are added, so the list shows only
        // them. A followCount of 12345 is shown as "1.2w人关注" and 80 as "80人关注".
        hospitalDirectory.clear()
        fun clinic(id: String, name: String, city: String, at: String, nature: String, tech: String, follows: Long) =
            hospitalDirectory.add(JsonObject().apply {
                addProperty("id", id); addProperty("hospitalName", name); addProperty("cityCode", city)
                addProperty("hospitalLocation", at); addProperty("nature", nature); addProperty("hospitalLevel", "三甲")
                addProperty("technologicalLevel", tech); addProperty("followCount", follows)
            })
        clinic("h1", "省妇幼生殖中心", "510100", "104.05,30.66", "0", "三代", 12345)
        clinic("h2", "锦江生殖医院", "510100", "104.08,30.65", "1", "二代", 80)
        clinic("h3", "北医三院生殖中心", "110000", "116.36,39.98", "0", "三代", 300)
    }

    /** The H5 page's address picker (bridge type 35) opens the map. */
    private fun openFromH5(cityCode: String, manual: Boolean) {
        // The city code and the manual flag are put into the bridge JSON; the position and the
        // other params stay fixed.
        WebViewInterface(app, null).method4Type("""{"type":35,"params":{"longitude":104.06,"latitude":30.67,"cityCode":"$cityCode","cityName":"城市","id":"9","manual":$manual}}""")
        page = AppTestSupport.next()!!
    }

    /** The listed rows once the clinic list has come back. */
    private fun rows(): List<String> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        AppTestSupport.settle()
        // The RecyclerView makes no child rows until it is measured and laid out, so it is given a
        // 1000×2000 area first.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun cityCentresAreListedFilteredAndOpenTheirHomepage() {
        openFromH5("510100", false)
        assertEquals(listOf("省妇幼生殖中心 三甲\n1.2w人关注", "锦江生殖医院 三甲\n80人关注"), rows())

        AppTestSupport.click(page, "公立")
        // After tapping 公立, only h1 is left; it is the clinic seeded with nature "0".
        assertEquals(listOf("省妇幼生殖中心 三甲\n1.2w人关注"), rows())

        AppTestSupport.click(page.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0))
        // Tapping a row starts an activity whose EXTRA_ARGS path is HOSPITAL_PAGE_URL followed by
        // the clinic id.
        val args = shadowOf(app).nextStartedActivity.getBundleExtra(Navigator.EXTRA_ARGS)!!
        assertEquals(ApiEndpoints.HOSPITAL_PAGE_URL + "h1", args.getString("path"))
    }

    @Test
    fun cityWithoutCentresListsTheNearestUnlessChosenByHand() {
        // 510600 has no seeded clinic. Without manual all three clinics are listed, while with
        // manual set the list is empty.
        openFromH5("510600", false)
        assertEquals(3, rows().size)
        openFromH5("510600", true)
        assertEquals(emptyList<String>(), rows())
    }
}
