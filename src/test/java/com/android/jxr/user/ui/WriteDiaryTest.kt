/*
 * Opens the diary-writing page the way the web bridge does and walks through its features. It
 * passes a JSON config and a diary-book id, then answers the photo album the page starts with one
 * temporary picture. The tests cover topic suggestions, the mood, place and circle sheets,
 * publishing, drafts, banned content and the publish button's enabled state. Outcomes are checked
 * on the seeded user's server-side store, `UserData.topics`, the `WebViewEvent` posted on the
 * event bus, and draft storage. `sheetRows` and `pick` reach into the newest dialog's list to
 * choose a row by its text.
 */
package com.android.jxr.user.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConstants
import app.date.DraftStorage
import app.event.EventBus
import backend.BackendServer
import backend.UserData
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.android.jxr.user.event.WebViewEvent
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import picker.ImageSelector
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WriteDiaryTest {
    /**
     * Seeded in every `setUp`. Its `store` holds the diary books and articles that the `list`
     * helper exposes.
     */
    private lateinit var user: BackendServer.Account
    /**
     * The login authorization, passed inside the page's JSON config. It is an empty string when
     * none is present.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        AppTestSupport.reset()
        user = AppTestSupport.seedUser("u1")
        AppTestSupport.login(user)
        // Storage permissions are granted up front so the album can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        token = app.account.AccountManager.instance.getAuthorization() ?: ""
    }

    /** Opens the page as the H5 bridge does and answers the album it opens with one photo. */
    private fun open(extra: String = ""): Activity {
        // A tiny temporary file queued in `ImageSelector.picks`, so the album the page opens
        // returns this path.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        ImageSelector.picks.add(photo.path)
        // `extra` is spliced just before the closing brace, so any value passed must start with a
        // comma, as the draft test's `","id":…` does.
        val json = """{"token":"$token","city":{"id":"110100"},"userInfo":{"sex":"1"},"circleId":"c1","circleName":"北京圈","type":0$extra}"""
        val page = AppTestSupport.open(WriteDiaryActivity::class.java, Bundle().apply { putString("json", json); putString("diaryBookId", "b1") })
        // Only if the page started the album for a result is the selector built from that intent.
        // Its result code and intent are then delivered back to the page.
        shadowOf(page).nextStartedActivityForResult?.let { album ->
            val selector = Robolectric.buildActivity(picker.ImageSelectorActivity::class.java, album.intent).setup().get()
            shadowOf(page).receiveResult(album.intent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        }
        AppTestSupport.idle()
        return page
    }

    /**
     * The sheet's list is measured and laid out by hand so its rows exist as children to read and
     * click.
     */
    private fun sheetRows(): RecyclerView = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.sheet_list).apply { measure(0, 0); layout(0, 0, 1080, 2000) }

    private fun pick(list: RecyclerView, text: String) {
        // `first` throws when no visible row contains the text, which fails the test.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.contains(text) } }
        click(row)
    }

    @Test
    fun writeAndPublishADiaryWithANewTopicAndMood() {
        // The book's id matches the `diaryBookId` "b1" the page is opened with. Its diaryNumber of
        // 0 should become 1 after publishing.
        user.list("diaryBooks").add(JsonObject().apply { addProperty("id", "b1"); addProperty("diaryNumber", 0) })
        val page = open()
        val content = page.findViewById<EditText>(R.id.et_content)
        content.setText("今天按时吃药了 #坚持打卡")
        // With no topic named "坚持打卡" yet, the suggestion list offers to create it as its first
        // row.
        idleUntil { texts(page.findViewById<RecyclerView>(R.id.rv_talk_about)).contains("创建新话题") }
        click(page.findViewById<RecyclerView>(R.id.rv_talk_about).getChildAt(0))
        // Creating the topic completes the word in the text and adds a trailing space.
        idleUntil { content.text.toString() == "今天按时吃药了 #坚持打卡 " }
        assertEquals("坚持打卡", UserData.topics.single()["topicName"].asString)

        click(page.findViewById(R.id.rl_moon_select))
        // The mood sheet has three rows once it has loaded.
        idleUntil { sheetRows().childCount == 3 }
        pick(sheetRows(), "平静")
        assertEquals("平静", page.findViewById<TextView>(R.id.tv_moon).text.toString())

        var published: WebViewEvent? = null
        // The subscription is made before publishing so the event posted on success is caught. It
        // is disposed afterwards so it cannot outlive the test.
        val d = EventBus.instance.observe(WebViewEvent::class.java).subscribe { published = it }
        assertTrue(page.findViewById<View>(R.id.tv_issue).isEnabled)
        click(page.findViewById(R.id.tv_issue))
        idleUntil { published != null }
        d.dispose()
        val article = user.list("articles").single()
        // The stored article keeps the text with the completed topic, the picked mood and the
        // diary book id.
        assertEquals(listOf("今天按时吃药了 #坚持打卡 ", "平静", "b1"), listOf(article["content"].asString, article["moonName"].asString, article["diaryNotebookId"].asString))
        assertEquals(1, article.getAsJsonArray("imgList").size())
        assertEquals(article["id"].asString, published!!.id)
        // Publishing also bumps the book's diary count and the new topic's relevant count, and
        // then closes the page.
        assertEquals(1, user.list("diaryBooks").single()["diaryNumber"].asInt)
        assertEquals("1", UserData.topics.single()["relevantCount"].asString)
        assertTrue(page.isFinishing)
    }

    @Test
    fun placeAndCircleComeFromTheCurrentLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Granted permissions plus a last known GPS fix give the page a current location, from
        // which the place and circle sheets are filled.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { longitude = 121.48; latitude = 31.22 })
        val page = open()
        page.findViewById<EditText>(R.id.et_content).setText("今天去江边散步了")
        click(page.findViewById(R.id.rl_place_select))
        // `runCatching` covers the time before the sheet exists, when the latest dialog or its
        // list can still be missing.
        idleUntil { runCatching { sheetRows().childCount == 4 }.getOrDefault(false) }
        pick(sheetRows(), "外滩")
        assertEquals("外滩", page.findViewById<TextView>(R.id.tv_place).text.toString())

        click(page.findViewById(R.id.rl_moments_select))
        idleUntil { runCatching { sheetRows().childCount == 1 }.getOrDefault(false) }
        pick(sheetRows(), "好孕圈 · 备孕")
        // The circle sheet needs its right-hand confirm button; picking a row alone does not apply
        // it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_right))
        assertEquals("好孕圈", page.findViewById<TextView>(R.id.tv_moments).text.toString())

        click(page.findViewById(R.id.tv_issue))
        idleUntil { user.list("articles").isNotEmpty() }
        val article = user.list("articles").single()
        // Place, weather, circle and illness code are stored as the test backend serves them for
        // this location and the chosen circle.
        assertEquals(listOf("上海市·黄浦区中山东一路", "多云", "c0", "i1"),
            listOf("place", "weather", "circleId", "illnessCode").map { article[it].asString })
    }

    @Test
    fun draftIsSavedOnLeavingAndRestoredByItsId() {
        val page = open()
        page.findViewById<EditText>(R.id.et_title).setText("第一天")
        // Cancelling with unsaved input opens a sheet, and "保存到草稿" saves the page as a draft and
        // closes it.
        click(page.findViewById(R.id.tv_cancel))
        pick(sheetRows(), "保存到草稿")
        assertTrue(page.isFinishing)
        // The same key is passed as both the storage name and the entry key. The entry holds a
        // JSON array of drafts.
        val key = AppConstants.getCacheDraftKey()
        val drafts = com.google.gson.JsonParser.parseString(DraftStorage.get(page, key, key)).asJsonArray
        assertEquals("第一天", drafts[0].asJsonObject["title"].asString)
        // the page lists the drafts with the first picture of each inline
        File(drafts[0].asJsonObject["imgList"].asJsonArray[0].asJsonObject["imgUrl"].asString).outputStream().use {
            // Writes a real 4×4 PNG over the draft's picture path so the bridge has an image to
            // encode.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // At least 8 base64 characters after the PNG data-URL prefix show that the picture was
        // inlined, not left as a path.
        assertTrue(Regex("\"imgUrl\":\"data:image/png;base64,[A-Za-z0-9+/]{8,}").containsMatchIn(web.WebViewInterface(page, null).cacheWriteList))

        // Passing the draft's id in the config reopens that draft, so its title comes back.
        val again = open(""","id":"${drafts[0].asJsonObject["id"].asString}"""")
        assertEquals("第一天", again.findViewById<EditText>(R.id.et_title).text.toString())
    }

    @Test
    fun bannedContentIsRefusedAndNothingIsStored() {
        val page = open()
        // This content is refused. Nothing reaches the server's articles and the page stays open.
        page.findViewById<EditText>(R.id.et_content).setText("这是一条广告内容，欢迎联系")
        click(page.findViewById(R.id.tv_issue))
        AppTestSupport.settle()
        assertTrue(user.list("articles").isEmpty())
        assertTrue(!page.isFinishing)
    }

    @Test
    fun aTopicWordWithABracketCanBeTypedAndResized() {
        val page = open()
        val content = page.findViewById<EditText>(R.id.et_content)
        content.requestFocus()
        // The caret is put after an unclosed "(" in a topic word before the size control is
        // tapped. The text must survive unchanged and the page must not crash or close.
        content.setText("心情 #开心(")
        content.setSelection(content.length())
        click(page.findViewById(R.id.size))
        AppTestSupport.settle()
        assertEquals("心情 #开心(", content.text.toString())
        assertTrue(!page.isFinishing)
    }

    @Test
    fun clearingTheContentDisablesPublishAgain() {
        val page = open()
        val content = page.findViewById<EditText>(R.id.et_content)
        content.setText("今天按时吃药了")
        assertTrue(page.findViewById<View>(R.id.tv_issue).isEnabled)
        // Emptying the content turns publishing off again.
        content.setText("")
        assertTrue(!page.findViewById<View>(R.id.tv_issue).isEnabled)
    }

    @Test
    fun pickingASuggestedTopicReplacesOnlyTheWordBeingTyped() {
        // With an existing topic "打卡", typing "#打卡" makes it a suggestion.
        UserData.topics.add(JsonObject().apply { addProperty("id", "t1"); addProperty("topicName", "打卡"); addProperty("relevantCount", "3") })
        val page = open()
        val content = page.findViewById<EditText>(R.id.et_content)
        val suggestions = page.findViewById<RecyclerView>(R.id.rv_talk_about)
        content.setText("#打卡 每天 #打卡")
        idleUntil { texts(suggestions).contains("#打卡") }
        click(suggestions.getChildAt(0))
        // Only the last "#打卡", the word being typed, is replaced and followed by a space. The
        // first one is left as it is.
        assertEquals("#打卡 每天 #打卡 ", content.text.toString())
    }

    /**
     * Returns the account's list under `key`, creating an empty `CopyOnWriteArrayList` on first
     * use. The unchecked cast is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun BackendServer.Account.list(key: String) = store.getOrPut(key) { java.util.concurrent.CopyOnWriteArrayList<JsonObject>() } as MutableList<JsonObject>
}
