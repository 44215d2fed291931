/*
 * Sends real requests through ApiClient to the shared in-process backend and checks how
 * authentication rides on them. A valid token is sent as the "authorization" header together with
 * "req_type" "dt_app". An expired token for a logged-in user fails the request with the
 * login-expired message and posts one MainAppEvent of type 4. setUp resets the server and clears
 * the stored user, so each test sets up its own token.
 */
package com.network.api

import android.os.Looper
import app.account.AccountManager
import app.event.EventBus
import backend.BackendServer
import com.bean.DoctorUserBean
import com.event.MainAppEvent
import com.google.gson.JsonObject
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import common.BaseResponse
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.SchedulerTransformer

@RunWith(RobolectricTestRunner::class)
class AuthenticatedClientTest {
    private val server = BackendServer.shared

    @Before
    fun setUp() {
        server.reset()
        AccountManager.instance.clearUser()
    }

    /** Sends the request the way the view models do and runs the main looper until it answers. */
    private fun <T> request(observable: Observable<BaseResponse<T>>): String? {
        var failure: String? = null
        var done = false
        observable.compose(SchedulerTransformer().applySchedulers()).subscribe(Destiny(object : BaseCallBack<T> {
            override fun success(data: T) { done = true }
            override fun failed(msg: String) { failure = msg; done = true }
        }))
        idleUntil { done }
        return failure
    }

    /**
     * Idles the main looper for up to 10 seconds of wall time, sleeping 5 ms between rounds so
     * background threads can deliver. A last idle runs anything posted just as the condition
     * turned true.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun requestCarriesTokenAndAppKind() {
        val token = server.issueToken(server.addAccount("d1", JsonObject().apply { addProperty("nickName", "张医生") }))
        AccountManager.instance.setToken(token)

        // A null result means the request succeeded.
        assertEquals(null, request(ApiClient.instance.commService.getCurrentUser()))

        // The backend records each request. The last one carries the issued token itself as
        // "authorization", with no prefix.
        val sent = server.requests.last()
        assertEquals(token, sent.headers["authorization"])
        assertEquals("dt_app", sent.headers["req_type"])
    }

    @Test
    fun expiredTokenWhileLoggedInPostsTokenExpired() {
        val account = server.addAccount("d2")
        // Setting user info makes the app count as logged in. expireTokens then invalidates the
        // token issued just before.
        AccountManager.instance.setUserInfo(DoctorUserBean().apply { id = "d2"; userImSig = "sig-d2" })
        AccountManager.instance.setToken(server.issueToken(account))
        server.expireTokens(account)
        val types = ArrayList<Int>()
        val subscription = EventBus.instance.observe(MainAppEvent::class.java).subscribe { types.add(it.type) }
        // The subscription can become active later. Waiting for observers keeps the event from
        // being posted before anyone listens.
        idleUntil { EventBus.instance.hasObservers() }

        assertEquals("登录已过期，请重新登录", request(ApiClient.instance.commService.getCurrentUser()))

        idleUntil { types.isNotEmpty() }
        // Exactly one MainAppEvent arrived, with type 4.
        assertEquals(listOf(4), types)
        subscription.dispose()
    }
}
