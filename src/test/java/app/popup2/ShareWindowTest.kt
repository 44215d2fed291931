/*
 * Drives ShareWindow through show and its view binding. The first test checks that each share
 * target either hands a share to the Tencent or Weibo SDK or shows an install hint. The second
 * checks that the video sheet's attention and collect buttons report the toggled state to
 * VideoActionListener and then notify VideoShareHost. The assertions read the static share lists
 * on Tencent and WBAPIFactory, and a tap closes the window, so every tap uses a freshly shown one.
 */
package app.popup2

import android.app.Activity
import android.content.pm.PackageInfo
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.social.ShareManager
import app.video2.VideoActionListener
import com.bean.ShareBean
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import share.VideoShareHost

@RunWith(RobolectricTestRunner::class)
class ShareWindowTest {
    private val activity: Activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun shown(bean: ShareBean): ShareWindow {
        ShareWindow.show(activity, bean)
        // Idles the main looper before reading the popup, so any work show queued on it has
        // already run.
        ShadowLooper.idleMainLooper()
        // The latest popup is expected to be the ShareWindow itself, giving access to its binding.
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as ShareWindow
    }

    @Test
    fun eachTargetGetsItsShareOrAnInstallHint() {
        // Only these two packages are installed on the shadow package manager, so the weChat
        // target takes the install-hint path.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = Tencent.QQ_PACKAGE })
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = WBAPIFactory.WEIBO_PACKAGE })
        ShareManager.instance.init(activity)
        // Empties the static share lists, so the single() checks below see only this test's
        // shares.
        Tencent.shares.clear()
        WBAPIFactory.shares.clear()
        val bean = ShareBean(1, null, null, false, false, null, null, null, null, null)

        val window = shown(bean)
        assertEquals(View.GONE, window.binding.videoLayout.visibility)
        window.binding.qZone.performClick()
        assertFalse(window.isShowing)
        assertEquals(1, Tencent.shares.single().getInt("cflag"))
        // The qZone tap closed the first window, so each later target gets a new one.
        shown(bean).binding.weibo.performClick()
        assertEquals("http://www.baidu.com", WBAPIFactory.shares.single().mediaObject!!.actionUrl)
        shown(bean).binding.weChat.performClick()
        // Idles again so the toast posted by the weChat tap is recorded before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun videoSheetTogglesAttentionAndTellsTheHostItClosed() {
        val calls = ArrayList<String>()
        // The 4th argument (true) starts attention selected and the 5th (false) leaves collect
        // off. Tapping attention therefore reports false with user "d1", and tapping collect
        // reports true with video "v1"; each tap then closes the window, adding "closed".
        val bean = ShareBean(0, "v1", "d1", true, false, "第3集", null, object : VideoActionListener {
            override fun onAttentionChanged(isAttention: Boolean, userId: String?) { calls.add("attention $isAttention $userId") }
            override fun onCollectChanged(isCollect: Boolean, videoId: String?) { calls.add("collect $isCollect $videoId") }
            override fun onActionDone() { calls.add("inform") }
        }, object : VideoShareHost {
            override fun onShareDismissed() { calls.add("closed") }
        })
        val window = shown(bean)
        assertTrue(window.binding.attentionView.isSelected)
        assertEquals("第3集", window.binding.titleView.text.toString())
        window.binding.attentionView.performClick()
        shown(bean).binding.collectView.performClick()
        // onActionDone is never expected here, so "inform" must not appear.
        assertEquals(listOf("attention false d1", "closed", "collect true v1", "closed"), calls)
    }
}
