/*
 * Shows a bottom popup with every emoji from FaceManager in a six-column grid of 44dp cells, above
 * a right-aligned row holding a '#' button and a delete button. Each tap is forwarded to the
 * Listener, and any dismissal reaches onDismiss. show() walks the context's wrapper chain to an
 * Activity, anchors the panel at the bottom of that Activity's decor view, then calls onOpen.
 */
package app.popup2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.android.jxr.im.uikit.component.face.FaceManager

/**
 * 写作页底部的表情面板：表情、插入话题（#）与删除。
 */
class EmojiPanel private constructor(context: Context, private val listener: Listener) :
    PopupWindow(context) {

    interface Listener {
        fun onDeleteClick()
        fun onTalkClick()
        fun onEmojiClick(emoji: String)
        fun onDismiss()
        fun onOpen()
        fun onGroupEmojiClick(groupIndex: Int, emoji: String)
    }

    init {
        // Converts 44dp to pixels; at density 3.0 each cell is 132px square.
        val size = (context.resources.displayMetrics.density * 44).toInt()
        val grid = GridLayout(context).apply { columnCount = 6 }
        FaceManager.getEmojiList().forEach { emoji ->
            grid.addView(ImageView(context).apply {
                // The bitmap comes from FaceManager's drawable cache, keyed by the emoji string
                // itself.
                setImageBitmap(FaceManager.getDrawableCache()[emoji])
                contentDescription = emoji
                setOnClickListener { listener.onEmojiClick(emoji) }
            }, ViewGroup.LayoutParams(size, size))
        }
        val tools = LinearLayout(context).apply {
            gravity = Gravity.END
            addView(button(context, "#") { listener.onTalkClick() })
            addView(button(context, "删除") { listener.onDeleteClick() })
        }
        contentView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(grid)
            addView(tools)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setOnDismissListener { listener.onDismiss() }
    }

    private fun button(context: Context, text: String, click: () -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 16f
        setPadding(32, 24, 32, 24)
        setOnClickListener { click() }
    }

    companion object {
        @JvmStatic
        fun show(context: Context?, listener: Listener) {
            var c = context
            // Unwraps ContextWrapper layers until an Activity is reached. If the base context is
            // not an Activity, show returns without displaying anything or calling onOpen.
            while (c is ContextWrapper && c !is Activity) c = c.baseContext
            val activity = c as? Activity ?: return
            EmojiPanel(activity, listener).showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
            // onOpen fires right after showAtLocation, so listeners see the panel already
            // attached.
            listener.onOpen()
        }
    }
}
