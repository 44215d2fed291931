/*
 * Drives three tag flows through the UI against the backend account seeded in setUp: giving a user
 * a dictionary tag and removing it, creating, renaming and deleting custom tags, and picking tags
 * as the receivers of a mass message. Each test opens a fragment page and clicks views found by
 * their visible text through AppTestSupport and MsgTest. Each test then checks both the rows on
 * screen and what the doctor's account holds. setUp must run first, because it seeds and befriends
 * the doctor and user and logs the doctor in before any page opens.
 */
package com.android.jxr.message.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import backend.befriend
import backend.sentMassMessages
import backend.tagsOf
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.server
import com.android.jxr.R
import com.android.jxr.message.MsgTest
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TagTest {
    /**
     * Set in setUp. The tests read its tag lists and its store to confirm what the pages saved,
     * not just what they show.
     */
    private lateinit var doctor: backend.BackendServer.Account

    @Before
    fun setUp() {
        // Reset comes before seeding, so the accounts created below start from a fresh backend.
        AppTestSupport.reset()
        doctor = AppTestSupport.seedDoctor()
        server.befriend(doctor, AppTestSupport.seedUser())
        AppTestSupport.login(doctor)
    }

    /**
     * Maps each tag object the doctor holds for this user to its "code" string, keeping stored
     * order. For example, the result is ["d3"] after one dictionary tag is picked.
     */
    private fun codes(user: String) = doctor.tagsOf(user).map { it.get("code").asString }

    /** Types a tag name in the open tag dialog and confirms it. */
    private fun typeTag(name: String) {
        // The same popup holds both the text field and its "完成" button. Settling afterwards lets
        // the page show its toast or new row before the caller asserts.
        MsgTest.popup().findViewById<EditText>(R.id.edit_text).setText(name)
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "完成"))
        AppTestSupport.settle()
    }

    /** Job 25: a user's tags: add one from the dictionary window, then remove it in edit mode. */
    @Test
    fun manageAUsersTags() {
        // The "userId" argument must match the id that codes() reads, or the page and the check
        // would look at different users.
        val page = AppTestSupport.open(TagManageFragment::class.java, Bundle().apply { putString("userId", "u1"); putString("name", "小李") })
        AppTestSupport.settle()
        // A user with no tags shows the "暂无标签" placeholder instead of rows.
        assertTrue(AppTestSupport.texts(page).contains("暂无标签"))
        AppTestSupport.click(AppTestSupport.view(page, "添加"))
        AppTestSupport.settle()
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "病种"))
        AppTestSupport.settle()
        AppTestSupport.click(MsgTest.row(MsgTest.popup(), "多囊卵巢"))
        AppTestSupport.settle()
        // Picking the "多囊卵巢" entry under the "病种" category stores exactly one tag, and its code is
        // "d3".
        assertEquals(listOf("d3"), codes("u1"))
        // rowTexts gives one list of texts per row. The single row holding only the tag name shows
        // the tag was added once.
        assertEquals(listOf(listOf("多囊卵巢")), MsgTest.rowTexts(page.window.decorView))

        // The dictionary popup is closed with "×" first, so that the page's "编辑" button can take
        // the click.
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "×"))
        MsgTest.click(page, "编辑")
        // In edit mode each row carries a delete_view. Clicking it inside the tag's row removes
        // that tag from the account.
        AppTestSupport.click(MsgTest.row(page.window.decorView, "多囊卵巢").findViewById<View>(R.id.delete_view))
        AppTestSupport.settle()
        assertEquals(emptyList<String>(), codes("u1"))
    }

    /** Job 26: custom tags are created, renamed and deleted; names that are not 2-10 Chinese characters are refused. */
    @Test
    fun createRenameAndDeleteCustomTags() {
        val page = AppTestSupport.open(CustomTagFragment::class.java).also { AppTestSupport.settle() }
        MsgTest.click(page, "添加")
        // "A" is one Latin letter, so the page refuses it and shows the custom_tag_min toast
        // instead of adding a row.
        typeTag("A")
        assertEquals(page.getString(R.string.custom_tag_min), ShadowToast.getTextOfLatestToast())
        // Two Chinese characters pass the check. The first text of each row is the tag's name.
        typeTag("高龄")
        assertEquals(listOf("高龄"), MsgTest.rowTexts(page.window.decorView).map { it[0] })

        AppTestSupport.click(MsgTest.row(page.window.decorView, "高龄"))
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "编辑标签"))
        // Renaming replaces the row rather than adding one, so the list still has a single name.
        typeTag("高龄产妇")
        assertEquals(listOf("高龄产妇"), MsgTest.rowTexts(page.window.decorView).map { it[0] })
        // The first object in the account's "customTags" list now carries the new name, so the
        // rename reached the store and not only the screen.
        assertEquals("高龄产妇", (doctor.store["customTags"] as List<JsonObject>)[0].get("name").asString)

        AppTestSupport.click(MsgTest.row(page.window.decorView, "高龄产妇"))
        AppTestSupport.click(MsgTest.text(MsgTest.popup(), "删除标签"))
        AppTestSupport.settle()
        // Deleting through the row's popup empties the stored list.
        assertTrue((doctor.store["customTags"] as List<*>).isEmpty())
    }

    /** Jobs 27 and 29: tags picked on their tabs and through the tag search are the mass message's receivers. */
    @Test
    fun selectTagsForAMassMessage() {
        // The tag d3 is written straight into u1's stored tags before the page opens, so it exists
        // on an account when the page loads.
        doctor.tagsOf("u1").add(JsonObject().apply { addProperty("code", "d3"); addProperty("name", "多囊卵巢") })
        val page = AppTestSupport.open(TagSelectFragment::class.java).also { AppTestSupport.settle() }
        // The second tab lists dictionary tags; its first row is "不孕".
        AppTestSupport.click(page.findViewById(R.id.tab2))
        AppTestSupport.settle()
        assertEquals(listOf("不孕"), MsgTest.rowTexts(page.window.decorView)[0])
        AppTestSupport.click(MsgTest.row(page.window.decorView, "多囊卵巢"))

        MsgTest.click(page, "搜索标签")
        // "搜索标签" opens a separate search activity. next() returns it, and settle lets it load.
        val search = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        val edit = search.findViewById<EditText>(R.id.search_edit)
        edit.setText("移植")
        // Typing alone does not search; the search runs only when the IME search action is fired
        // on the field.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        AppTestSupport.settle()
        AppTestSupport.click(MsgTest.row(search.window.decorView, "移植期"))
        // Finishing the search page returns to the tag page. The tag picked there must now be
        // counted alongside the one picked on the tab.
        search.finish()
        AppTestSupport.settle()

        MsgTest.click(page, page.getString(R.string.ok))
        val send = AppTestSupport.next()!!.also { AppTestSupport.settle() }
        // The send page joins the picked tag names with "、" in the order they were picked.
        assertTrue(AppTestSupport.texts(send).contains("发送给：多囊卵巢、移植期"))
        // the tag page closes behind it (and forgets its selection); the message still goes to those tags
        AppTestSupport.destroy(page)
        send.findViewById<EditText>(R.id.content_edit).setText("周六随访")
        MsgTest.click(send, "发送")
        AppTestSupport.settle()
        // Exactly one mass message was sent, and its receivers string is the same joined names the
        // send page showed before the tag page was destroyed.
        assertEquals("多囊卵巢、移植期", doctor.sentMassMessages().single().get("receivers").asString)
    }
}
