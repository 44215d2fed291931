/*
 * Drives MainActivity under Robolectric with the shared AppTestSupport helpers. Each test resets,
 * seeds a doctor or user account on the test backend, logs it in and opens the activity. It then
 * feeds the activity one kind of input: tab clicks, IM messages, back keys, connectivity
 * broadcasts, a forced offline, expired tokens, bus events or a call intent. Assertions read the
 * bar's texts, view visibility, toasts, dialogs, the next started page and the backend's recorded
 * requests. The post and confirmHint helpers impose an order: wait for a bus observer before
 * posting, and wait for the dialog to show before reading and confirming it.
 */
package com.android.jxr

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.KeyEvent
import android.view.View
import app.account.AccountManager
import app.event.EventBus
import app.fragment.ParamStore
import com.BaseApplication
import com.android.jxr.AppTestSupport.awaitNext
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.login
import com.android.jxr.AppTestSupport.open
import com.android.jxr.AppTestSupport.reset
import com.android.jxr.AppTestSupport.seedDoctor
import com.android.jxr.AppTestSupport.seedUser
import com.android.jxr.AppTestSupport.server
import com.android.jxr.AppTestSupport.settle
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.AppTestSupport.view
import com.android.jxr.login.ui.LoginFragment
import com.android.jxr.login.ui.UnsubscribeFragment
import com.event.MainAppEvent
import com.event.OnWebEvent
import com.navigation.PageActivity
import com.network.api.ApiClient
import com.tencent.imsdk.v2.V2TIMManager
import liteav.CallInfo
import liteav.TRTCAVCallImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Every test begins from reset() before it seeds or logs in anything.
     */
    @Before
    fun setUp() = reset()

    /**
     * The cast gives callers MainActivity's own members such as onKeyDown; it throws if open
     * started another activity.
     */
    private fun main(): MainActivity = open(MainActivity::class.java) as MainActivity

    private fun post(event: MainAppEvent) {
        // Waits until the bus has an observer, so the event is posted only once the activity is
        // listening.
        idleUntil { EventBus.instance.hasObservers() }
        EventBus.instance.post(event)
        // Gives the activity 100 ms of looper time to act on the event before the caller asserts.
        idleUntil(100)
    }

    /** Confirms the hint dialog showing [text] and returns the page the app opens after it. */
    private fun confirmHint(text: String): PageActivity {
        // The dialog is shown through the looper, so this polls until the latest dialog is
        // showing; reading it earlier could give null or an older dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val hint = ShadowDialog.getLatestDialog().window!!.decorView
        // Only checks that some text contains [text], so the rest of the message wording may
        // change.
        assertTrue(texts(hint).any { it.contains(text) })
        click(view(hint, "确定"))
        // awaitNext yields the activity started after the confirm; the cast fails if that is not a
        // PageActivity.
        return awaitNext() as PageActivity
    }

    @Test
    fun doctorTabsSwitchAndShowTheUnreadBadge() {
        // A doctor gets these five tabs; a plain user gets a different set (see the next test).
        login(seedDoctor())
        val main = main()
        assertEquals(listOf("消息", "通讯录", "工具", "圈子", "我的"), texts(main.findViewById(R.id.home_bar_view)))
        click(main, "通讯录")
        // Switching to the second tab is expected to set ParamStore.version to 1.
        assertEquals(1, ParamStore.version)
        assertTrue(main.findViewById<View>(R.id.home_tab_two).isSelected)

        // An incoming text from p1 should raise the first tab's unread badge, whose "1" then
        // appears in the bar's texts right after "消息".
        V2TIMManager.getInstance().receiveMessage("p1", "王女士", V2TIMManager.getMessageManager().createTextMessage("医生您好"))
        idleUntil { main.findViewById<View>(R.id.unread_tab_one).visibility == View.VISIBLE }
        assertEquals(listOf("消息", "1", "通讯录", "工具", "圈子", "我的"), texts(main.findViewById(R.id.home_bar_view)))
    }

    @Test
    fun backOnAWebTabGoesBackInThePage() {
        login(seedUser())
        val main = main()
        assertEquals(listOf("首页", "发现", "工具", "消息", "我的"), texts(main.findViewById(R.id.home_bar_view)))
        val events = ArrayList<OnWebEvent>()
        // Collects every OnWebEvent so the test can see what each back press posts.
        val subscription = EventBus.instance.observe(OnWebEvent::class.java).subscribe { events.add(it) }
        // Re-posts the probe type 9 until this subscriber receives one, which proves the
        // subscription is live; probes are filtered out of the assertion below.
        idleUntil { EventBus.instance.post(OnWebEvent(9)); events.isNotEmpty() } // subscribed (9: a probe)
        // On the first tab the back key is still consumed (returns true) rather than finishing the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        click(main, "工具")
        // On the 工具 web tab, back is expected to post OnWebEvent(0) so the page goes back.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idleUntil(100)
        // Exactly one non-probe event of type 0: the first back press posted no web event, and the
        // second posted one.
        assertEquals(listOf(0), events.map { it.type }.filter { it != 9 })
        assertFalse(main.isFinishing)
        // Disposes the subscription so it does not outlive the test.
        subscription.dispose()
    }

    @Test
    fun networkChangesAreToasted() {
        (RuntimeEnvironment.getApplication() as BaseApplication).initApp()
        // initApp is called before logging in, in this test only, and before the broadcasts below
        // are sent.
        login(seedDoctor())
        main()
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // A null active network is the disconnected case and should toast "网络已断开，请检查网络".
        connectivity.setActiveNetworkInfo(null)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { ShadowToast.getTextOfLatestToast() == "网络已断开，请检查网络" }
        // A connected mobile network should toast "正在使用移动数据".
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleUntil { ShadowToast.getTextOfLatestToast() == "正在使用移动数据" }
    }

    @Test
    fun forcedOfflineTellsOfTheOtherLoginAndReturnsToLogin() {
        val doctor = seedDoctor()
        login(doctor)
        // lastLogin holds a device name, a NUL separator and a millisecond timestamp; the hint
        // below must show the device-name part.
        doctor.store["lastLogin"] = "HUAWEI P40\u0000" + System.currentTimeMillis()
        val main = main()
        // Forces this IM login offline, which should bring up the hint about the other login.
        V2TIMManager.getInstance().kickOffline()

        val login = confirmHint("HUAWEI P40")
        assertTrue(login.page is LoginFragment)
        assertTrue(main.isFinishing)
        // Returning to login must clear both the app's doctor user and the IM login.
        assertNull(AccountManager.instance.getDoctorUser())
        assertNull(V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun expiredTokenHintsOnceAndReturnsToLogin() {
        val doctor = seedDoctor()
        login(doctor)
        val main = main()
        // From here on the backend rejects the doctor's tokens.
        server.expireTokens(doctor)
        // Two failing requests are fired; the empty handlers swallow their errors, so only the
        // app's own expiry handling reacts.
        repeat(2) { ApiClient.instance.commService.getCurrentUser().subscribe({}, {}) }
        settle()
        // Two expiries produce one dialog, so the hint is shown once.
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        assertTrue(confirmHint("登录已过期").page is LoginFragment)
        assertTrue(main.isFinishing)
    }

    @Test
    fun mainEventsHideTheBarAndOpenTheUnsubscribePage() {
        login(seedDoctor())
        val main = main()
        // Type 3 with status false should hide the bottom bar.
        post(MainAppEvent().apply { type = 3; status = false })
        assertEquals(View.GONE, main.findViewById<View>(R.id.home_bar_view).visibility)
        // Type 5 should open the unsubscribe page and finish the main activity.
        post(MainAppEvent().apply { type = 5 })
        assertTrue((awaitNext() as PageActivity).page is UnsubscribeFragment)
        assertTrue(main.isFinishing)
    }

    @Test
    fun incomingCallInviteRingsAndTeardownStopsListening() {
        login(seedDoctor())
        // Built through a controller instead of open() so the test can drive the lifecycle steps
        // itself.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pause, newIntent, resume is how a running activity receives an intent; the chatInfo
        // extra carries invite inv-1, which should become the ringing call.
        controller.pause().newIntent(Intent().putExtra("chatInfo", CallInfo("inv-1", "p1", "g1", listOf("d1"), "{}"))).resume()
        idleUntil(100)
        assertEquals("inv-1", TRTCAVCallImpl.getInstance(controller.get()).ringingCall.inviteId)

        // Once the activity is destroyed, a forced offline must not lead to any get-Login-info
        // request, showing that its listener is gone.
        controller.pause().stop().destroy()
        V2TIMManager.getInstance().kickOffline()
        settle()
        assertTrue(server.requests.none { it.path.endsWith("get-Login-info") })
    }
}
