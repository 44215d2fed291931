package com.android.jxr.im.uikit.component.face

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import backend.BackendServer
import com.android.jxr.R
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWordsTest {
    private val server = BackendServer.shared
    private lateinit var account: BackendServer.Account

    @Before
    fun setUp() {
        server.reset()
        account = server.addAccount("d1")
        AccountManager.instance.setToken(server.issueToken(account))
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun words() = (account.store["usefulWords"] as? List<*> ?: emptyList<Any>()).map { (it as JsonObject)["generalWords"].asString }

    private fun rows(manage: ComWordManageActivity): List<String> {
        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
    }

    /** Adds a word through the editor the manage screen opens. */
    private fun add(manage: ComWordManageActivity, text: String) {
        manage.findViewById<TextView>(R.id.btn_add).performClick()
        val editor = Robolectric.buildActivity(CommonWordsActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        editor.findViewById<EditText>(R.id.et_content).setText(text)
        editor.findViewById<TextView>(R.id.tv_finish).performClick()
        idleUntil { editor.isFinishing }
    }

    @Test
    fun addEditSortAndDeleteCommonWords() {
        val controller = Robolectric.buildActivity(ComWordManageActivity::class.java).setup()
        val manage = controller.get()
        add(manage, "您好，请稍等")
        add(manage, "请按时服药")
        controller.pause().resume()
        idleUntil { rows(manage).size == 2 }
        assertEquals(listOf("您好，请稍等", "请按时服药"), rows(manage))
        assertEquals("2", manage.findViewById<TextView>(R.id.tv_count).text.toString())

        // edit the second row through its swipe menu
        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        list.getChildAt(1).findViewById<TextView>(R.id.edit_view).performClick()
        val editor = Robolectric.buildActivity(CommonWordsActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        assertEquals("请按时服药", editor.findViewById<EditText>(R.id.et_content).text.toString())
        editor.findViewById<EditText>(R.id.et_content).setText("请按时服药，多喝水")
        editor.findViewById<TextView>(R.id.tv_finish).performClick()
        idleUntil { editor.isFinishing }
        assertEquals(listOf("您好，请稍等", "请按时服药，多喝水"), words())

        // delete the first row
        controller.pause().resume()
        idleUntil { rows(manage).size == 2 && rows(manage)[1] == "请按时服药，多喝水" }
        list.getChildAt(0).findViewById<TextView>(R.id.remove_view).performClick()
        idleUntil { rows(manage).size == 1 }
        assertEquals(listOf("请按时服药，多喝水"), words())
    }

    @Test
    fun editorNeedsTwoCharactersAndSortKeepsTheDraggedOrder() {
        val editor = Robolectric.buildActivity(CommonWordsActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.et_content).setText("好")
        assertFalse(editor.findViewById<TextView>(R.id.tv_finish).isEnabled)

        val controller = Robolectric.buildActivity(ComWordManageActivity::class.java).setup()
        val manage = controller.get()
        add(manage, "第一句话")
        add(manage, "第二句话")
        controller.pause().resume()
        idleUntil { rows(manage).size == 2 }
        // a drag of the second row above the first, then its release
        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        val holders = (0..1).map { list.findViewHolderForAdapterPosition(it)!! }
        val callback = manage.itemTouchHelper.let { h -> h.javaClass.getDeclaredField("mCallback").apply { isAccessible = true }.get(h) as androidx.recyclerview.widget.ItemTouchHelper.Callback }
        callback.onMove(list, holders[1], holders[0])
        callback.clearView(list, holders[1])
        idleUntil { words() == listOf("第二句话", "第一句话") }
        assertEquals(listOf("第二句话", "第一句话"), words())
    }
}
