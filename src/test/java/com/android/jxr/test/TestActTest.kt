/*
 * Opens TestAct once and checks its list, its title text and what two of its buttons do.
 * ANDROID_ID is written into secure settings before the page opens.
 */
package com.android.jxr.test

import android.provider.Settings
import android.widget.TextView
import com.android.jxr.AppTestSupport
import com.android.jxr.R
import com.common.RefreshRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestActTest {
    @Test
    fun testPageListsItsRowsAndAnswersItsButtons() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val page = AppTestSupport.open(TestAct::class.java)

        val rows = page.findViewById<RefreshRecyclerView>(R.id.rv).rv
        // A RecyclerView creates no child views until it is measured and laid out. The 1000×5000
        // bounds give room for the first row, so getChildAt(0) exists.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
        // The adapter holds 12 rows. The first row's text and the page title are checked as exact
        // strings.
        assertEquals(12, rows.adapter!!.itemCount)
        assertEquals("1111111111111111111111111111111111111111", (rows.getChildAt(0).findViewById<TextView>(R.id.text_view)).text)
        assertEquals("1.4.2", page.findViewById<TextView>(R.id.title_text_view).text)

        AppTestSupport.click(page.findViewById<TextView>(R.id.piker2))
        // Tapping piker2 shows a toast, and only its ending "没电" is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("没电"))
        AppTestSupport.click(page.findViewById<TextView>(R.id.funView))
        // funView starts an activity for a result with request code 3. The shadow records it
        // instead of launching it.
        assertEquals(3, shadowOf(page).nextStartedActivityForResult.requestCode)
    }
}
