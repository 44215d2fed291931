/*
 * Presents a full-screen comment input anchored at the bottom, opens the keyboard after 400 ms,
 * and sends a submitted comment to a CommentListener. The window is also a CommentListener itself,
 * so the emoji popup it opens can submit through it; it forwards the comment to the outer listener
 * and then dismisses. Text and caret position move between the two windows. The current text and
 * the last selection end, tracked in onSelectionChanged, go to the emoji popup, and its result
 * puts them back. onShadowChanged(true) is sent while the views are built and
 * onShadowChanged(false) on dismiss.
 */
package popup

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.popup5.BasePopupWindow
import app.ui.setThrottledClick
import com.android.jxr.databinding.WindowCommentInputBinding
import com.android.jxr.video.window.EmojiWindow
import com.bean.body.BaseCommentReq
import com.myivf.myyx.R
import com.utils.ViewUtil
import com.widgets.CompatEditText
import comment.CommentListener
import comment.EmojiResultListener

/**
 * 输入评论弹出层
 */
class CommentInputWindow(
    context: Context?,
    private val isReply: Boolean, //是否回复别人
    private var commentData:BaseCommentReq,
    private var listener: CommentListener
) : BasePopupWindow<WindowCommentInputBinding, Nothing>(context),
    CompatEditText.SelectionChangedListener,
    CommentListener {

    companion object {
        fun show(context: Context?,isReply:Boolean=true,data:BaseCommentReq,lis:CommentListener) {
            CommentInputWindow(context,isReply,data,lis).showAtCenter()
        }
    }

    /**
     * Last caret end reported by the input, passed to the emoji window so it can insert at that
     * point; it stays 0 until a selection change arrives.
     */
    private var selectionEnd:Int=0

    init {
        initViews()
    }

    private fun initViews() {
        listener.onShadowChanged(true)
        postDelayedTask ({ focusInput() },400)
        // Gives the content area its own no-op click, so tapping it is not taken as a tap on
        // rootView, which dismisses.
        mBinding.commentParent.setThrottledClick({})
        mBinding.rootView.setThrottledClick({dismiss()})
        mBinding.emoji.setThrottledClick({
            ViewUtil.hideKeyboard(mBinding.commentInput)
           EmojiWindow.show(safeContext,isReply,mBinding.commentInput.text?.toString(),selectionEnd,commentData,
               this,object : EmojiResultListener {
                   override fun onResult(
                       isCloseWindow: Boolean,
                       text: String,
                       selection: Int
                   ) {
                       // isCloseWindow means the emoji side finished the flow, so this window
                       // closes too; otherwise the returned text and caret are restored and the
                       // keyboard is reopened after 100 ms.
                       if (isCloseWindow) {dismiss()} else {
                           mBinding.commentInput.requestFocus()
                           mBinding.commentInput.setText(text)
                           mBinding.commentInput.setSelection(selection)
                           postDelayedTask ({ ViewUtil.showKeyboard(mBinding.commentInput) },100)
                       }
                   }
               }
           )
        })
        mBinding.replayView.setThrottledClick({
            mBinding.commentInput.text?.toString()?.apply {
                 // A text shorter than 6 characters shows a toast and returns from the click
                 // lambda, leaving the window open; e.g. 5 characters are blocked and 6 pass.
                 if (this.length < 6) {showToastRes(R.string.replay_limit);return@setThrottledClick }
                commentData.setContent(this)
                listener.onCommentSubmit(this,isReply,commentData)
            }
            // Reached when the text was long enough or the input text was null, since a too-short
            // text returns before this point.
            dismiss()
        })
        mBinding.commentInput.setOnSelectionChangedListener(this)
        commentData.hint?.let {
            // The hint names the comment being replied to by formatting commentData.hint into the
            // replay_other string.
            mBinding.commentInput.hint = getStringRes(R.string.replay_other).format(it)
        }
    }

    private fun focusInput()=ViewUtil.showKeyboard(mBinding.commentInput)



    override fun showAtCenter() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
    }

    override fun updateWindowAttributes(attributes: WindowManager.LayoutParams) {
        super.updateWindowAttributes(attributes)
        attributes.width = -1
        // Both are -1 (MATCH_PARENT), so rootView covers the screen and catches taps outside the
        // content area.
        attributes.height = -1
    }

    override fun dismiss() {
        listener.onShadowChanged(false)
        ViewUtil.hideKeyboard(mBinding.commentInput)
        super.dismiss()
    }

    override fun isDimEnabled()=false

    override fun getLayoutId(): Int =R.layout.window_comment_input

    override fun getVariableId(): Int =0

    override fun createViewModel(): Nothing?=null

    /**
     * Called by the emoji window; the comment is forwarded unchanged and this window closes as
     * well.
     */
    override fun onCommentSubmit(comment:String,isReply:Boolean,data: BaseCommentReq) {
        listener.onCommentSubmit(comment,isReply,data)
        dismiss()
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        selectionEnd=selEnd
    }

    /**
     * The remaining CommentListener callbacks play no part in this window and are left empty.
     */
    override fun onLoveChanged(whetherLoving:Boolean,isReply:Boolean,commentId:String?) {}

    override fun onReplyClicked(id:String?,isReply:Boolean,position:Int) {}

    override fun onAttentionChanged(hasAttention:Boolean,adapterPosition:Int,commentatorId:String?) {}

    override fun onShadowChanged(isShadow:Boolean) {}
}
