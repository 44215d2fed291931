/*
 * Drives the search page in each of its modes against the test backend. The modes are chosen by
 * the `searchType` bundle value: the message tab's contact search, phone lookups, record search
 * and drug search. `setUp` seeds a doctor befriended to two users, one of them with a hospital
 * name. The `search` helper types a keyword and fires the IME search action, as a user pressing
 * the search key would. Results are then read from the page's rows, the next started activity, or
 * the server's operate history.
 */
package com.android.jxr.message.ui

import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import backend.befriend
import backend.operateHistory
import com.google.gson.JsonObject
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.im.chat.ChatActivity2
import com.android.jxr.message.MsgTest
import com.common.RefreshRecyclerView
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun setUp() {
        AppTestSupport.reset()
        val doctor = AppTestSupport.seedDoctor()
        server.befriend(doctor, AppTestSupport.seedUser())
        // Only this user carries a hospitalName ("妇幼医院"). A search for "医院" therefore matches her
        // through that field alone.
        server.befriend(doctor, AppTestSupport.seedUser("u2", "13900000002", "王女士").also { it.profile.addProperty("hospitalName", "妇幼医院") })
        AppTestSupport.login(doctor)
    }

    /**
     * Setting the text alone does not search; the page acts only on the IME search action.
     * `settle` then lets the request and the list update finish.
     */
    private fun search(page: Activity, text: String) {
        val edit = page.findViewById<EditText>(R.id.search_edit)
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppTestSupport.settle()
    }

    /**
     * `searchType` picks the mode, and the settle lets the page's first load finish before it is
     * used.
     */
    private fun open(type: Int) = AppTestSupport.open(SearchFragment::class.java, Bundle().apply { putInt("searchType", type) }).also { AppTestSupport.settle() }

    /** The web page the app opened last, as its server path. */
    private fun webPath() = AppTestSupport.next()!!.intent.getBundleExtra(Navigator.EXTRA_ARGS)!!.getString("path")!!

    /** Job 18: the message tab's search finds friends by any field, grouped by the field, remembers the words, and opens the chat. */
    @Test
    fun comprehensiveSearchFromTheMessageTab() {
        val main = MsgTest.main()
        MsgTest.click(main, "搜索联系人、备注、医院")
        var page = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        search(page, "医院")
        // A grouped result is a header row, holding the matched field's name and "更多", followed by
        // the matching friends.
        assertEquals(listOf(listOf("医院", "更多"), listOf("王女士")), MsgTest.rowTexts(page.window.decorView))
        // "更多" narrows the list to that one group, so the header row goes away.
        MsgTest.click(page, "更多")
        AppTestSupport.settle()
        assertEquals(listOf(listOf("王女士")), MsgTest.rowTexts(page.window.decorView))

        // Reopening from the message tab shows the page's remembered keywords, so "医院" must be
        // listed as history.
        page.finish()
        MsgTest.click(main, "搜索联系人、备注、医院")
        page = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        assertTrue(AppTestSupport.texts(page).contains("医院"))
        // Tapping a remembered word runs the search again. Row 0 is the group header, so the
        // friend is on row 1.
        MsgTest.click(page, "医院")
        AppTestSupport.settle()
        assertEquals(listOf("王女士"), MsgTest.rowTexts(page.window.decorView)[1])
        AppTestSupport.click(MsgTest.row(page.window.decorView, "王女士"))
        assertEquals(ChatActivity2::class.java, AppTestSupport.next()!!.javaClass)
    }

    /** Job 19: phone searches open the found user's or doctor's page; records and drugs list what the server finds. */
    @Test
    fun phoneRecordAndDrugSearches() {
        // Mode 4 looks up a user by phone and opens that user's web page, whose path carries the
        // user's id.
        search(open(4), "13900000002")
        assertTrue(webPath().contains("id=u2"))
        // The second doctor is seeded only now, before the doctor-phone search (mode 8), so the
        // server can find it.
        AppTestSupport.seedDoctor("d2", "13800000002", "李医生")
        search(open(8), "13800000002")
        assertTrue(webPath().let { it.contains("id=d2") && it.contains("type=search") })
        // A number no account has leaves the page showing its empty-result text instead of opening
        // anything.
        val missing = open(8)
        search(missing, "13800000099")
        assertTrue(AppTestSupport.texts(missing).contains("暂无搜索结果"))

        // Puts one record into the doctor's server-side operate history, titled with the patient's
        // name, so a record search for "小李" has a hit.
        server.accounts["d1"]!!.operateHistory().add(JsonObject().apply {
            addProperty("id", "op1"); addProperty("actionType", 1); addProperty("createTime", System.currentTimeMillis() / 1000)
            addProperty("refId", "m1"); addProperty("title", "小李的体检行程"); addProperty("userId", "u1"); addProperty("userName", "小李")
        })
        val records = open(6)
        search(records, "小李")
        assertTrue(AppTestSupport.texts(records).any { it.contains("小李的体检行程") })
        // A fresh record page lists "小李" because the page remembered the word just searched.
        assertTrue(AppTestSupport.texts(open(6)).contains("小李"))

        val drugs = open(7)
        search(drugs, "叶酸")
        val found = MsgTest.rowTexts(drugs.window.decorView)
        // Every drug row must mention the keyword, and at least one row must exist.
        assertTrue(found.isNotEmpty() && found.all { row -> row.any { it.contains("叶酸") } })
        assertTrue(AppTestSupport.texts(open(7)).contains("叶酸"))
    }

    /** A new keyword after paging through a record search starts again from page 1 and lists only its own results. */
    @Test
    fun newKeywordAfterPagingListsOnlyItsOwnRecords() {
        // 51 records for "小李" need a load-more beyond the first page. The single record for "王女士"
        // is the only one the second keyword may list.
        val history = server.accounts["d1"]!!.operateHistory()
        fun record(i: Int, user: String, name: String) = JsonObject().apply {
            addProperty("id", "op$i"); addProperty("actionType", 1); addProperty("createTime", System.currentTimeMillis() / 1000)
            addProperty("refId", "m$i"); addProperty("title", "${name}的体检行程$i"); addProperty("userId", user); addProperty("userName", name)
        }
        history.add(record(0, "u2", "王女士"))
        repeat(51) { history.add(record(it + 1, "u1", "小李")) }
        val records = open(6)
        search(records, "小李")
        val list = records.findViewById<RefreshRecyclerView>(R.id.recycler_view)
        list.refreshLayout.autoLoadMore()
        // `list.list` is the loaded data. Reaching 51 proves the second page arrived before the
        // keyword changes.
        AppTestSupport.idleUntil { list.list.size == 51 }
        search(records, "王女士")
        // Titles are kept only up to the first line break, since a row's text can hold more below
        // the title.
        val titles = { MsgTest.rowTexts(records.window.decorView).flatten().filter { "体检行程" in it }.map { it.substringBefore('\n') } }
        AppTestSupport.idleUntil { "王女士的体检行程0" in titles() }
        // After the new keyword nothing from the earlier paged search remains; the list holds only
        // the single "王女士" record.
        assertEquals(listOf("王女士的体检行程0"), titles())
    }
}
