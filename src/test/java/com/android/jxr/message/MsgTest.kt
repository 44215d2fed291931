package com.android.jxr.message

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.jxr.AppTestSupport
import com.android.jxr.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Finding things on screen for the message area's tests. */
object MsgTest {
    /** The app's main tabs, as the launcher leaves them for a signed-in user. */
    fun main(): MainActivity = AppTestSupport.start<MainActivity>(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        .also { AppTestSupport.settle() }

    /**
     * The match at position skip, in depth-first order, or null if there are fewer matches.
     */
    fun <T : View> find(v: View, cls: Class<T>, skip: Int = 0): T? = all(v, cls).getOrNull(skip)

    /**
     * Pre-order walk. A matching ViewGroup is returned itself and its children are not searched.
     */
    fun <T : View> all(v: View, cls: Class<T>): List<T> = when {
        cls.isInstance(v) -> listOf(cls.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it), cls) }
        else -> emptyList()
    }

    /** The rows a list shows, laid out on a tall screen, each as its texts. */
    fun rows(v: View, skip: Int = 0): List<View> {
        val rv = find(v, RecyclerView::class.java, skip)!!
        // An exact 1080 by 4000 size, so every row of a short list is laid out as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    fun rowTexts(v: View, skip: Int = 0) = rows(v, skip).map { AppTestSupport.texts(it) }

    fun row(v: View, text: String, skip: Int = 0) = rows(v, skip).first { text in AppTestSupport.texts(it) }

    /** The visible view showing exactly [text]. */
    fun text(v: View, text: String): TextView = all(v, TextView::class.java).first { it.isShown && it.text.toString() == text }

    fun click(a: Activity, text: String) = AppTestSupport.click(text(a.window.decorView, text))

    /**
     * The newest dialog; fails if it has no window.
     */
    fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    fun popup(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
}
