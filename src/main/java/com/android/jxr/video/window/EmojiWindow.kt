/*
 * Shows a full-screen emoji picker, anchored at the bottom, for a comment draft. It restores the
 * passed text and cursor into an input that does not raise the soft keyboard, and a six-column
 * grid inserts the tapped emoji code at the cursor. Sending stores the text in commentData and
 * hands it to commentListener. Every other close reports to resultListener. The closeAll field
 * links the click handlers to dismiss: true on a backdrop tap, false on an input tap, and null
 * after sending, in which case no result is reported.
 */
package com.android.jxr.video.window

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowCommentInputEmojiBinding
import com.android.jxr.im.uikit.component.face.FaceManager
import com.bean.body.BaseCommentReq
import com.myivf.myyx.R
import comment.CommentListener
import comment.EmojiResultListener

/**
 * 评论的表情输入层：点表情插入到光标处；发送交给 CommentListener；点输入框回到键盘输入，点空白处关闭评论输入。
 */
class EmojiWindow(
    context: Context?,
    private val isReply: Boolean,
    text: String?,
    selection: Int,
    private val commentData: BaseCommentReq,
    private val commentListener: CommentListener,
    private val resultListener: EmojiResultListener
) : BasePopupWindow<WindowCommentInputEmojiBinding, Nothing>(context) {

    companion object {
        fun show(context: Context?, isReply: Boolean, text: String?, selection: Int, data: BaseCommentReq, l: CommentListener, r: EmojiResultListener) {
            EmojiWindow(context, isReply, text, selection, data, l, r).showAtCenter()
        }
    }

    /** 关闭时交回的结果：null 为已发送，不再回调 */
    private var closeAll: Boolean? = true

    init {
        val input = mBinding.commentInput
        // With showSoftInputOnFocus off, focusing or tapping the field keeps the emoji grid in
        // view instead of opening the keyboard.
        input.showSoftInputOnFocus = false
        FaceManager.handlerEmojiText(input, text, false)
        // The restored cursor is clamped to the rendered text, so setSelection cannot throw. On a
        // 9-character input, a selection of 12 becomes 9 and -1 becomes 0.
        input.setSelection(selection.coerceIn(0, input.length()))
        // The no-op handler makes the panel take its own taps, so they do nothing.
        mBinding.commentParent.setThrottledClick({})
        // A backdrop tap dismisses with closeAll still true, so resultListener receives true.
        mBinding.rootView.setThrottledClick({ dismiss() })
        input.setOnClickListener { closeAll = false; dismiss() }
        val emojis = FaceManager.getEmojiList()
        mBinding.recyclerView.layoutManager = GridLayoutManager(safeContext, 6)
        mBinding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each cell is an ImageView that fills the row width and is 120 pixels tall.
            // CENTER_INSIDE only scales down emoji larger than the cell.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 120); scaleType = ImageView.ScaleType.CENTER_INSIDE }) {}

            // The bitmap is fetched from FaceManager's drawable cache using the emoji code as the
            // key.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as ImageView).setImageBitmap(FaceManager.getDrawableCache()[emojis[position]])
                holder.itemView.contentDescription = emojis[position]
                // adapterPosition is read when the tap happens, not captured at bind time, so the
                // cell's current position is used.
                holder.itemView.setOnClickListener { insert(emojis[holder.adapterPosition]) }
            }

            override fun getItemCount() = emojis.size
        }
        mBinding.replayView.setThrottledClick({
            val comment = input.text.toString()
            // Text shorter than 6 characters shows a toast and keeps the window open. For example,
            // "abcde" (length 5) is rejected.
            if (comment.length < 6) { showToastRes(R.string.replay_limit); return@setThrottledClick }
            commentData.setContent(comment)
            // Clearing closeAll first makes dismiss skip resultListener. The submit callback then
            // runs after the window is gone.
            closeAll = null
            dismiss()
            commentListener.onCommentSubmit(comment, isReply, commentData)
        })
    }

    /**
     * Rebuilds the full text with the code spliced in at the cursor, re-renders it, and moves the
     * cursor past the code. For example, "abc" with the cursor at 2 and code "XY" gives "abXYc"
     * with the cursor at 4.
     */
    private fun insert(code: String) {
        val input = mBinding.commentInput
        // selectionEnd is -1 when there is no selection, so it is clamped to 0 and the code goes
        // at the start.
        val start = input.selectionEnd.coerceAtLeast(0)
        val text = input.text.toString().let { it.substring(0, start) + code + it.substring(start) }
        FaceManager.handlerEmojiText(input, text, false)
        input.setSelection(start + code.length)
    }

    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        // The width and height of -1 (MATCH_PARENT) make the bottom-anchored window cover the
        // whole screen.
        attributes.width = -1
        attributes.height = -1
    }

    override fun dismiss() {
        // closeAll is read once and then nulled, so a second dismiss never reports again.
        val close = closeAll
        closeAll = null
        val text = mBinding?.commentInput?.text?.toString() ?: ""
        // Text and cursor are captured before super.dismiss. If the binding is gone, this falls
        // back to "" and cursor 0. onResult then runs after the window closes.
        val selection = mBinding?.commentInput?.selectionEnd ?: text.length
        super.dismiss()
        if (close != null) resultListener.onResult(close, text, selection)
    }

    override fun isDimEnabled() = false

    override fun getLayoutId(): Int = R.layout.window_comment_input_emoji

    override fun getVariableId(): Int = 0

    override fun createViewModel(): Nothing? = null
}
