/*
 * Tests the cover page that finishes a new diary book, with the arguments the new-book form
 * passes. With the hospital cover, confirming stores the book on the account, posts an
 * AddDiaryEvent and finishes the page. With a picture picked through the image selector, the
 * picked file is uploaded and becomes the book's cover URL. setUp grants storage permissions,
 * which the picker path uses.
 */
package com.android.jxr.user.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.event.EventBus
import backend.BackendServer
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.R
import com.android.jxr.user.event.AddDiaryEvent
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.ImageSelector
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiaryCoverTest {
    private lateinit var user: BackendServer.Account

    @Before
    fun setUp() {
        AppTestSupport.reset()
        user = AppTestSupport.seedUser("u1")
        AppTestSupport.login(user)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Opens the cover page with what the new-book form hands over. */
    private fun open(): Activity = AppTestSupport.open(DiaryCoverActivity::class.java, Bundle().apply {
        putString("diaryName", "我的孕期"); putString("data", java.time.LocalDate.now().minusDays(2).toString())
        putString("hospitalUrl", "http://images.example/h1.jpg"); putString("hospitalId", "h1")
    })

    /**
     * Reads the account's "diaryBooks" list, or an empty list when the account has none yet.
     */
    @Suppress("UNCHECKED_CAST")
    private fun books() = (user.store["diaryBooks"] as List<JsonObject>?).orEmpty()

    @Test
    fun hospitalCoverCreatesTheBook() {
        var created = false
        // The subscription is made before the page opens, so the event cannot be missed. It is
        // disposed once the event has arrived.
        val d = EventBus.instance.observe(AddDiaryEvent::class.java).subscribe { created = true }
        val page = open()
        click(page.findViewById(R.id.title_right_text))
        idleUntil { created }
        d.dispose()
        val book = books().single()
        // The hospital name is resolved from the id "h1". hospitalizeDays is "3" because a start
        // two days back counts as day 1, so today is day 3. A new book has "0" diaries.
        assertEquals(listOf("我的孕期", "北京协和医院", "http://images.example/h1.jpg", "3", "0"),
            listOf("diaryName", "hospitalName", "diaryCoverUrl", "hospitalizeDays", "diaryNumber").map { book[it].asString })
        assertTrue(page.isFinishing)
    }

    @Test
    fun ownPictureIsUploadedAsTheCover() {
        // The file the selector will hand back is queued in ImageSelector.picks, holding the three
        // bytes 7, 8 and 9.
        ImageSelector.picks.add(File.createTempFile("cover", ".jpg").apply { writeBytes(byteArrayOf(7, 8, 9)) }.path)
        val page = open()
        click(page.findViewById(R.id.tv_status_user))
        // The album request is captured from the shadow and run as a real selector activity. Its
        // result code and intent are then given back to the cover page with receiveResult.
        val album = shadowOf(page).nextStartedActivityForResult
        val selector = Robolectric.buildActivity(picker.ImageSelectorActivity::class.java, album.intent).setup().get()
        shadowOf(page).receiveResult(album.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        click(page.findViewById(R.id.title_right_text))
        idleUntil { books().isNotEmpty() }
        // Downloading the stored cover URL returns the same three bytes, so the book points to the
        // uploaded file.
        assertArrayEquals(byteArrayOf(7, 8, 9), java.net.URL(books().single()["diaryCoverUrl"].asString).readBytes())
    }
}
