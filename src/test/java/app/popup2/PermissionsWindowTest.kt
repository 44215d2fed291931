/*
 * Shows PermissionsWindow over a Robolectric FragmentActivity. It checks that the content view
 * carries the prompt that was passed in, and that tapping accredit calls onAccredit exactly once
 * and closes the popup.
 */
package app.popup2

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.jxr.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsWindowTest {
    @Test
    fun consentIsReportedAndThePromptCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A counter rather than a flag, so a second callback would show up as 2.
        var accredited = 0
        PermissionsWindow.show(activity, "扫码需要使用相机", object : PermissionsWindow.OnPermissionsListener {
            override fun onAccredit() { accredited++ }
        })
        // The popup is read back as the application shadow's latest popup window; if show created
        // none, the following lookup fails.
        val window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("扫码需要使用相机", window.contentView.findViewById<TextView>(R.id.content).text)
        window.contentView.findViewById<TextView>(R.id.accredit).performClick()
        assertEquals(1, accredited)
        assertFalse(window.isShowing)
    }
}
