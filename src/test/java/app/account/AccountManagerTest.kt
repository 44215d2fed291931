/*
 * Checks that the user, token and IM user id written through the shared AccountManager are read
 * back by a second AccountManager, built through its non-public no-argument constructor by
 * reflection.
 */
package app.account

import com.bean.DoctorUserBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    @Test
    fun signedInUserSurvivesReloadFromStorage() {
        val manager = AccountManager.instance
        // Clearing first means the reloaded values can only come from this test's three setters.
        manager.clearUser()
        manager.setUserInfo(DoctorUserBean().apply { id = "d3"; nickName = "李医生"; authorization = "token-d3" })
        manager.setToken("token-d3")
        manager.setImUserId("im-d3")

        // A new process starts with an empty AccountManager that reads what the last one stored.
        val reloaded = AccountManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

        assertEquals("李医生", reloaded.getDoctorUser()?.nickName)
        assertEquals("token-d3", reloaded.getAuthorization())
        assertEquals("im-d3", reloaded.getImUserId())
    }
}
