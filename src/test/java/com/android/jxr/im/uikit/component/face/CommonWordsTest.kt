/*
 * Tests the common-words screens for a logged-in doctor. ComWordManageActivity lists the words and
 * starts CommonWordsActivity to add or edit one. words() reads the list stored on the backend
 * account and rows() reads the list on screen, so each step can be checked on both sides.
 * Robolectric does not launch started activities by itself, so open and submit build each next
 * activity from the intent its starter recorded.
 */
package com.android.jxr.im.uikit.component.face

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.android.jxr.AppTestSupport
import com.android.jxr.AppTestSupport.click
import com.android.jxr.AppTestSupport.idleUntil
import com.android.jxr.R
import com.google.gson.JsonObject
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonWordsTest {
    private lateinit var account: BackendServer.Account
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.reset()
        account = AppTestSupport.seedDoctor()
        AppTestSupport.login(account)
    }

    /**
     * An account with no usefulWords entry gives an empty list; otherwise each element's
     * generalWords text is taken.
     */
    private fun words() = (account.store["usefulWords"] as? List<*> ?: emptyList<Any>()).map { (it as JsonObject)["generalWords"].asString }

    private fun rows(manage: ComWordManageActivity): List<String> {
        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        // A fixed measure and layout make the RecyclerView create its child rows; without a layout
        // childCount stays 0.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
    }

    /** Writes [text] in the editor the manage screen opened, and submits it. */
    private fun submit(manage: ComWordManageActivity, text: String) {
        // Takes the manage screen's next started intent, so this must follow the click that opened
        // the editor.
        val editor = Robolectric.buildActivity(CommonWordsActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        editor.findViewById<EditText>(R.id.et_content).setText(text)
        click(editor.findViewById(R.id.tv_finish))
        // The editor finishes once it has saved, so the wait ends only after the submit has been
        // handled.
        idleUntil { editor.isFinishing }
    }

    /** Opens the manage screen the way the H5 bridge does (method4Type 10). */
    private fun open(vararg texts: String): ComWordManageActivity {
        // Navigator.open starts the screen from the application context, so the intent is taken
        // from the application's shadow.
        Navigator.open(app, Intent(app, ComWordManageActivity::class.java))
        val controller = Robolectric.buildActivity(ComWordManageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        texts.forEach { click(controller.get().findViewById(R.id.btn_add)); submit(controller.get(), it) }
        // Pause and resume let the manage screen reload its list after the editors have closed.
        controller.pause().resume()
        // For example, open("a", "b") waits until two rows are on screen.
        idleUntil { rows(controller.get()).size == texts.size }
        return controller.get()
    }

    @Test
    fun addEditAndDeleteCommonWords() {
        val manage = open("您好，请稍等", "请按时服药")
        assertEquals(listOf("您好，请稍等", "请按时服药"), rows(manage))
        // The count label matches the number of rows.
        assertEquals("2", manage.findViewById<TextView>(R.id.tv_count).text.toString())

        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        // The second row's edit button opens the editor that submit then fills with the new text.
        click(list.getChildAt(1).findViewById(R.id.edit_view))
        submit(manage, "请按时服药，多喝水")
        assertEquals(listOf("您好，请稍等", "请按时服药，多喝水"), words())

        // Removing the first row leaves only the edited second word on the backend.
        click(list.getChildAt(0).findViewById(R.id.remove_view))
        idleUntil { rows(manage).size == 1 }
        assertEquals(listOf("请按时服药，多喝水"), words())
    }

    @Test
    fun editorNeedsTwoCharactersAndSortKeepsTheDraggedOrder() {
        val editor = Robolectric.buildActivity(CommonWordsActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.et_content).setText("好")
        // One character keeps the finish button disabled; the test name says two are needed.
        assertFalse(editor.findViewById<TextView>(R.id.tv_finish).isEnabled)

        val manage = open("第一句话", "第二句话")
        // the second row dragged above the first, then released
        val list = manage.findViewById<RecyclerView>(R.id.rv_words)
        val holders = (0..1).map { list.findViewHolderForAdapterPosition(it)!! }
        // ItemTouchHelper keeps its callback in the private mCallback field, so reflection reads
        // it to simulate a drag: onMove moves row 1 above row 0 and clearView releases it.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(manage.itemTouchHelper) as ItemTouchHelper.Callback
        callback.onMove(list, holders[1], holders[0])
        callback.clearView(list, holders[1])
        // The new order reaches the backend after the release, so this polls for it.
        idleUntil { words() == listOf("第二句话", "第一句话") }
        assertEquals(listOf("第二句话", "第一句话"), words())
    }
}
