/*
 * Exercises the video page started through `TxVideoFragment.start`, hosted by `PageActivity`, in
 * its collection, doctor and hospital modes. `setUp` seeds a doctor, a viewer whose first-watch
 * flag is 0, one album and two videos in it. `open` builds the host activity from the started
 * intent and keeps its controller so a test can end the lifecycle later. The tests check episode
 * switching and favouring through the album popup, likes, comments and reports, play records sent
 * through `ReportState` when the page closes, paging, error states and the emoji panel. `textView`
 * and `popup` locate views in the page and the latest popup window.
 */
package com.android.jxr.video.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.event.EventBus
import app.report.ReportState
import backend.BackendServer
import backend.UserData
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.AppTestSupport.texts
import com.android.jxr.R
import com.bean.WebNativeBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest {
    /**
     * Logged in in every `setUp`. Its profile and `store` receive the first-watch flag, favourites
     * and play records.
     */
    private lateinit var viewer: BackendServer.Account
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.reset()
        AppTestSupport.seedDoctor("doc1")
        // The first-watch flag starts at 0 so the album test can see the page set it to 1.
        viewer = AppTestSupport.seedUser("u1").also { it.profile.add("guidanceSetting", JsonObject().apply { addProperty("fistWatchVideo", 0) }) }
        AppTestSupport.login(viewer)
        // docStatus 0 lets the album be viewed; the unavailable-album test sets it to 1.
        UserData.albums.add(Gson().toJsonTree(mapOf("id" to "a1", "name" to "孕期课堂", "docStatus" to 0)).asJsonObject)
        // Two videos in album "a1" by "doc1", so the album bar reads "第1集 / 共2集".
        for (i in 1..2) UserData.videos.add(Gson().toJsonTree(mapOf("id" to "v$i", "title" to "第${i}课", "doctorId" to "doc1",
            "doctorNickname" to "张医生", "collectionId" to "a1", "hospitalId" to "h1", "fileId" to "f$i", "createTime" to 1700000000L)).asJsonObject)
    }

    /**
     * Kept from the latest `open` so a test can pause, stop and destroy the page itself.
     */
    private var controller: org.robolectric.android.controller.ActivityController<Activity>? = null

    private fun open(type: String, pageSize: Int = 10): Activity {
        // The first page and later pages use the same size. A size of 1 forces a second page to
        // load.
        val bean = Gson().fromJson("""{"videoType":"$type","collectionId":"a1","hospitalId":"h1","doctorId":"doc1","firstPageSize":$pageSize,"pageSize":$pageSize}""", WebNativeBean::class.java)
        TxVideoFragment.start(app, bean)
        @Suppress("UNCHECKED_CAST")
        controller = org.robolectric.Robolectric.buildActivity(com.navigation.PageActivity::class.java as Class<Activity>, shadowOf(app).nextStartedActivity).setup()
        val page = controller!!.get()
        // Collection pages are ready when the episode bar shows. The other modes are ready once
        // the list has a row.
        idleUntil { texts(page).contains("第1集 / 共2集") || type != "collection" && page.findViewById<RecyclerView>(R.id.recycler_view).childCount > 0 }
        return page
    }

    /**
     * Throws when no popup window has been shown yet, which callers wrap in `runCatching` while
     * waiting.
     */
    private fun popup() = shadowOf(app).latestPopupWindow.contentView

    private fun textView(root: View, text: String): View {
        if (root is TextView && root.text.toString() == text) return root
        // Depth-first. A child's `NoSuchElementException` is swallowed by `runCatching`, while a
        // successful `return` leaves the whole function with the first match.
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) runCatching { return textView(root.getChildAt(i), text) }
        throw NoSuchElementException(text)
    }

    @Test
    fun albumListsItsVideosAndRecordsTheFirstWatch() {
        val page = open("collection")
        assertTrue(texts(page).containsAll(listOf("孕期课堂", "第1集 / 共2集")))
        // Watching the first video records the first watch on the server by flipping the flag to
        // 1.
        idleUntil { viewer.profile.getAsJsonObject("guidanceSetting")["fistWatchVideo"].asInt == 1 }
        assertEquals(1, viewer.profile.getAsJsonObject("guidanceSetting")["fistWatchVideo"].asInt)
        // the album bar opens the album popup: favourite it, then pick the second episode
        click(textView(page.window.decorView, "第1集 / 共2集").parent as View)
        // Waits until the album popup is shown with its favourite button.
        idleUntil { runCatching { popup().findViewById<View>(R.id.album_collect_view) }.getOrNull() != null }
        click(popup().findViewById(R.id.album_collect_view))
        // Favourites are kept as a set in the viewer's store; the cast falls back to empty until
        // it exists.
        idleUntil { "a1" in (viewer.store["favoriteAlbums"] as? Set<*> ?: emptySet<Any>()) }
        assertTrue("a1" in viewer.store["favoriteAlbums"] as Set<*>)
        val episodes = popup().findViewById<View>(R.id.album_recycler).findViewById<RecyclerView>(R.id.recycler)
        // The popup's episode list is laid out by hand so its rows exist to click.
        episodes.measure(0, 0); episodes.layout(0, 0, 1080, 1000)
        click(textView(episodes, "第2课").parent as View)
        assertTrue(texts(page).contains("第2集 / 共2集"))
    }

    @Test
    fun likeCommentAndReportAVideo() {
        val page = open("doctor")
        val vod = page.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        click(vod.findViewById(R.id.praise_view))
        // The like count is read back from the button's label and the server's video record.
        idleUntil { vod.findViewById<TextView>(R.id.praise_view).text == "赞 1" }
        assertEquals(1, UserData.videos[0]["lovingCount"].asInt)

        click(vod.findViewById(R.id.comment_view))
        // The comment button opens the comment page as the next activity. Its input opens a popup
        // to type and send from.
        val comments = AppTestSupport.next()!!
        click(comments.findViewById(R.id.input_view))
        popup().findViewById<EditText>(R.id.comment_input).setText("讲得很清楚，谢谢")
        click(popup().findViewById(R.id.replay_view))
        idleUntil { texts(comments).contains("讲得很清楚，谢谢") }
        assertEquals("讲得很清楚，谢谢", UserData.comments.single()["content"].asString)
        var finished = false
        // Subscribed before `finish`, so the event posted when the comment page closes is caught.
        val d = EventBus.instance.observe(com.android.jxr.video.event.OnCommentFinishEvent::class.java).subscribe { finished = true }
        comments.finish()
        idleUntil { finished }
        d.dispose()

        click(vod.findViewById(R.id.share_view))
        // Share opens a popup with a report entry. The report popup then offers reasons, a text
        // box and a submit button.
        idleUntil { runCatching { popup().findViewById<View>(R.id.inform_view) }.getOrNull() != null }
        click(popup().findViewById(R.id.inform_view))
        idleUntil { runCatching { textView(popup(), "虚假信息") }.isSuccess }
        click(textView(popup(), "虚假信息").parent as View)
        popup().findViewById<EditText>(R.id.content_input).setText("视频内容与事实不符")
        click(popup().findViewById(R.id.refuse_btn))
        idleUntil { UserData.reports.isNotEmpty() }
        val report = UserData.reports.single()
        // The report names the video, the reason id the test backend gives "虚假信息", and the typed
        // text.
        assertEquals(listOf("v1", "r1", "视频内容与事实不符"), listOf(report["accusedId"].asString, report["reasonsId"].asString, report["contentReport"].asString))
        AppTestSupport.idle(500) // the closed report window's delayed focus ended with it
    }

    @Test
    fun playedVideosAreReportedWhenThePageCloses() {
        // `ReportState` is a singleton, so play files left by earlier tests are cleared first.
        ReportState.instance.clearFiles()
        // The main activity is started before the video page, which is then closed on top of it.
        AppTestSupport.start<Activity>(android.content.Intent(app, com.android.jxr.MainActivity::class.java))
        open("hospital")
        // Playing the first hospital video adds its file to `ReportState`.
        idleUntil { ReportState.instance.files.isNotEmpty() }
        assertEquals(listOf("f1"), ReportState.instance.files.map { it.fileId })
        controller!!.pause().stop().destroy()
        // Destroying the page sends the play records to the server and empties the pending files.
        idleUntil { viewer.store["playRecords"] != null && ReportState.instance.files.isEmpty() }
        assertEquals("f1", (viewer.store["playRecords"] as List<*>).map { (it as JsonObject)["fileId"].asString }.single())
        assertTrue(ReportState.instance.files.isEmpty())
    }

    @Test
    fun loadingTheNextPageKeepsThePlayingVideoGoing() {
        ReportState.instance.clearFiles()
        // one video a page: playing the first loads the second page, which rebinds the playing one
        val list = open("hospital", pageSize = 1).findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the second page and for the adapter to settle, so any rebind of the playing
        // row has happened.
        idleUntil { list.adapter!!.itemCount == 2 && !list.hasPendingAdapterUpdates() }
        assertEquals(2, list.adapter!!.itemCount)
        // Only "f1" is pending: the rebind on the second page did not start a second play.
        assertEquals(listOf("f1"), ReportState.instance.files.map { it.fileId })
    }

    @Test
    fun unavailableAlbumGivesAHintAndAnUnknownOneTheErrorView() {
        // An album with docStatus 1 cannot be viewed.
        UserData.albums[0].addProperty("docStatus", 1)
        val page = open("collection")
        val popup = shadowOf(app).latestPopupWindow
        click(textView(page.window.decorView, "第1集 / 共2集").parent as View)
        AppTestSupport.settle()
        assertEquals("该合集暂不可查看", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Tapping its bar shows a hint toast, and the latest popup window is still the same one,
        // so no album popup opened.
        assertTrue(popup === shadowOf(app).latestPopupWindow)

        UserData.albums.clear()
        // With the album list cleared, an album page opened with only a collectionId finds nothing
        // and shows its error view.
        TxVideoFragment.start(app, Gson().fromJson("""{"videoType":"collection","collectionId":"a1"}""", WebNativeBean::class.java))
        val missing = AppTestSupport.next()!!
        idleUntil { missing.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, missing.findViewById<View>(R.id.error_view).visibility)
    }

    @Test
    fun commentWrittenWithTheEmojiPanelIsSentFromIt() {
        CommentActivity.open(app, "v1")
        val comments = AppTestSupport.next()!!
        click(comments.findViewById(R.id.input_view))
        popup().findViewById<EditText>(R.id.comment_input).apply { setText("这节课很实用"); setSelection(6) } // typed: the caret at the end
        click(popup().findViewById(R.id.emoji))
        val emojis = popup().findViewById<RecyclerView>(R.id.recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 600) }
        // Emoji cells are matched by their content description. The code is inserted at the caret,
        // after the six typed characters.
        click((0 until emojis.childCount).map { emojis.getChildAt(it) }.first { it.contentDescription == "[点赞]" })
        click(popup().findViewById(R.id.replay_view))
        idleUntil { UserData.comments.isNotEmpty() }
        assertEquals("这节课很实用[点赞]", UserData.comments.single()["content"].asString)
    }
}
