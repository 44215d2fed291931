/*
 * Runs SocketHelper for a logged-in doctor against PushSocketServer. It waits for a type-0
 * OnMsgEvent on the EventBus after connect, checks that a pushed system message reaches a
 * SocketMessageCallback as a SocketResponseBean with the text as desc, and checks that after the
 * server drops the doctor another type-0 event arrives and the doctor is online again.
 */
package app.social

import app.event.EventBus
import app.socket.SocketFactory
import backend.PushSocketServer
import backend.sendSystemMessage
import com.android.jxr.AppTestSupport
import com.bean.SocketResponseBean
import com.event.OnMsgEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import socket.SocketMessageCallback

@RunWith(RobolectricTestRunner::class)
class SocketHelperTest {

    @Before
    fun setUp() = AppTestSupport.reset()

    @After
    fun tearDown() = SocketHelper.instance.disconnect()

    /** The app's socket connects for the signed-in user, hands pushed frames on as beans, and comes back after a lost connection. */
    @Test
    fun pushedFramesReachListenersAndALostSocketReconnects() {
        val doctor = AppTestSupport.seedDoctor()
        AppTestSupport.login(doctor)
        val connected = ArrayList<OnMsgEvent>()
        // Keeps only type-0 events; the test waits on this list after connect and again after the
        // drop.
        val subscription = EventBus.instance.observe(OnMsgEvent::class.java).subscribe { if (it.type == 0) connected.add(it) }
        SocketHelper.instance.connect()
        AppTestSupport.idleUntil { connected.isNotEmpty() }
        assertTrue(PushSocketServer.shared.isOnline(doctor.id))

        val got = ArrayList<Pair<String?, Any?>>()
        // The client under this key must exist once connected, or !! fails the test.
        SocketFactory.getClient("398ru5923632069294658")!!.addListener(object : SocketMessageCallback() {
            override fun <T> onMessage(desc: String?, data: T) { got.add(desc to data) }
        })
        AppTestSupport.server.sendSystemMessage(doctor, "announcement", "周五停诊")
        AppTestSupport.idleUntil { got.isNotEmpty() }
        // The callback receives the bean as data and the message text as desc.
        val bean = got[0].second as SocketResponseBean
        assertEquals(3, bean.messageType)
        assertEquals("周五停诊", got[0].first)

        // Cleared so the wait below can only be satisfied by an event that arrives after the drop.
        connected.clear()
        PushSocketServer.shared.drop(doctor.id)
        AppTestSupport.idleUntil { connected.isNotEmpty() }
        assertTrue(PushSocketServer.shared.isOnline(doctor.id))
        // Disposes the subscription so it does not outlive the test on the shared EventBus.
        subscription.dispose()
    }
}
