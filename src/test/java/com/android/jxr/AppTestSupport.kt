package com.android.jxr

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account.AccountManager
import app.config.ApiEndpoints
import camera.FaceCamera
import app.social.ChatManager
import backend.BackendServer
import backend.addUser
import callback.ImLoginCallback
import com.bean.DoctorUserBean
import com.google.gson.JsonObject
import com.navigation.PageActivity
import com.network.NetworkMonitor
import com.tencent.imsdk.v2.V2TIMManager
import navigation.Navigator
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Shared test support: the backend stand-in (reset per test), seeded accounts, a user logged in the
 * way the app logs in, the launcher and pages opened as the app opens them, and the main looper run
 * until the app's requests have answered.
 */
object AppTestSupport {
    /**
     * A getter, so every access sees the shared server that reset() emptied.
     */
    val server: BackendServer get() = BackendServer.shared
    private val controllers = ArrayList<ActivityController<*>>()

    /** Call in @Before: empty backend and IM service, no signed-in user or IM login, activities of the last test destroyed. */
    fun reset(privacyRead: Boolean = true) {
        server.reset()
        // Activities are taken down in the order the system uses: pause, stop, destroy.
        controllers.forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } } // a window of an earlier test's environment may be gone already
        controllers.clear()
        // The IM logout passes no callback, and forgetAll also clears what the IM service
        // remembers.
        V2TIMManager.getInstance().logout(null)
        V2TIMManager.getInstance().forgetAll()
        ChatManager.instance.clearSession()
        AccountManager.instance.clearUser()
        AccountManager.instance.setUserType(0)
        // Every test runs against the same endpoint environment.
        ApiEndpoints.setEnvironment(2)
        FaceCamera.picture = null
        AccountManager.instance.isForcedOffline = false
        // one monitor per process: a test's new application registers it again
        NetworkMonitor::class.java.getDeclaredField("started").apply { isAccessible = true }.setBoolean(NetworkMonitor.getInstance(), false)
        // Pass false to start as if the privacy notice had never been read.
        if (privacyRead) AccountManager.instance.markReadPrivacy()
        // Runs anything the resets above posted before the test begins.
        idle()
    }

    /** A doctor (the doctor app's account kind, userType 0) who logs in with [phone]. */
    fun seedDoctor(id: String = "d1", phone: String = "13800000001", nickName: String = "张医生"): BackendServer.Account =
        server.addUser(id, phone, JsonObject().apply {
            addProperty("nickName", nickName); addProperty("whetherDoctor", 1); addProperty("positionName", "主治医师")
            addProperty("hospitalName", "第一医院"); addProperty("completeQuestionnaire", 1)
        })

    /** A user of the user app (userType 1). */
    fun seedUser(id: String = "u1", phone: String = "13900000001", nickName: String = "小李"): BackendServer.Account =
        server.addUser(id, phone, JsonObject().apply {
            addProperty("nickName", nickName); addProperty("userType", 1); addProperty("completeQuestionnaire", 1)
        })

    /** Signs [account] in as a finished login leaves it: a server token, the app's stored user and token, the IM login. */
    fun login(account: BackendServer.Account): DoctorUserBean {
        val token = server.issueToken(account)
        // Both signature fields get the same value, and the IM user id is the account id.
        account.profile.addProperty("userImSig", "sig-" + account.id)
        account.profile.addProperty("imUserSig", "sig-" + account.id)
        account.profile.addProperty("imUserId", account.id)
        // The server token goes onto the user as its authorization, as well as into the stored
        // token.
        val user = BackendServer.GSON.fromJson(account.profile, DoctorUserBean::class.java).apply { authorization = token }
        AccountManager.instance.setUserInfo(user)
        AccountManager.instance.setToken(token)
        var done = false
        // An IM login error fails the test at once, and the wait below ends as soon as login
        // succeeds.
        ChatManager.instance.login(user.id, user.userImSig, object : ImLoginCallback {
            override fun onSuccess(data: Any?) { done = true }
            override fun onError(module: String?, errCode: Int, errMsg: String?) = error("IM login: $errMsg")
        })
        idleUntil { done }
        // Auto-login is switched on only after the IM login has finished.
        AccountManager.instance.setAutoLogin(true)
        return user
    }

    /** Starts the app from its launcher (the page host with no page named). */
    fun launch(): Activity = start(Intent(RuntimeEnvironment.getApplication(), PageActivity::class.java).setAction(Intent.ACTION_MAIN))

    /** Opens a page the way the app's navigator does. */
    fun open(page: Class<*>, args: Bundle? = null): Activity {
        Navigator.open(RuntimeEnvironment.getApplication(), page, args)
        // Fails if the navigator started no activity.
        return next()!!
    }

    fun <T : Activity> start(intent: Intent): T {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // reset() can tear it down.
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** Takes a finished [activity] through to onDestroy, as the system does. */
    fun destroy(activity: Activity) {
        // Throws if the activity was not started through this object.
        controllers.first { it.get() === activity }.pause().stop().destroy()
    }

    /** The activity the app started last since the previous call, now created and shown; null if none. */
    fun next(): Activity? {
        // nextStartedActivity removes the intent, so each started activity is shown once.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        return start(intent)
    }

    /** Runs the looper until the app starts an activity, and shows that activity. */
    fun awaitNext(): Activity {
        // peek leaves the intent in place so next() below can take it.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return next() ?: error("no activity started")
    }

    /**
     * Runs the main looper (first [ms] of its clock) until [condition] holds. Requests answer on other
     * threads, so each round waits a little real time and moves the looper's clock 50 ms on.
     */
    fun idleUntil(ms: Long = 0, condition: () -> Boolean = { true }) {
        // idleUntil(200) first moves the looper's clock 200 ms, then loops.
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(ms))
        // Real-time limit of 10 s, about 2000 rounds of 5 ms sleep. On timeout it returns without
        // failing, so callers assert afterwards.
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition() && System.nanoTime() < end) {
            Thread.sleep(5)
            looper.idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * With an always-true condition this only moves the clock [ms] and runs what is due.
     */
    fun idle(ms: Long = 0) = idleUntil(ms) { true }

    /** Runs the looper for a moment of real time, so requests the app has sent can answer. */
    fun settle() = repeat(20) { idle(); Thread.sleep(25) }

    /** The texts the activity's screen shows, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * A hidden view hides its whole subtree, and empty texts are left out.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown TextView (or button) of [root] whose text is [text]. */
    fun view(root: View, text: String): TextView = find(root, text) ?: error("no view shows \"$text\" in ${texts(root)}")

    fun view(activity: Activity, text: String): TextView = view(activity.window.decorView, text)

    /**
     * Depth-first, so the first match in layout order wins.
     */
    private fun find(view: View, text: String): TextView? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    fun click(activity: Activity, text: String) = click(view(activity, text))

    /**
     * Weak keys, so views of destroyed activities do not pile up.
     */
    private val clicked = java.util.WeakHashMap<View, Long>()

    /**
     * A view last tapped at time t is tapped again no sooner than t+1010 ms, 10 ms past the app's
     * one second.
     */
    fun click(view: View) {
        // the app drops a second tap on the same view within a second
        clicked[view]?.let { Thread.sleep(maxOf(0, it + 1010 - System.currentTimeMillis())) }
        clicked[view] = System.currentTimeMillis()
        view.performClick()
        idle(50) // a frame, so lists lay out their new rows
    }
}
