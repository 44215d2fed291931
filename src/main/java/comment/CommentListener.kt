/*
 * Declares five callbacks for comment actions: submitting text with its request body, toggling a
 * like, tapping reply, changing attention on a commentator at an adapter row, and a shadow state
 * change.
 */
package comment

import com.bean.body.BaseCommentReq

/**
 * 评论列表与评论输入框的操作回调。
 */
interface CommentListener {
    fun onCommentSubmit(comment: String, isReply: Boolean, data: BaseCommentReq)
    fun onLoveChanged(whetherLoving: Boolean, isReply: Boolean, commentId: String?)
    fun onReplyClicked(id: String?, isReply: Boolean, position: Int)
    fun onAttentionChanged(hasAttention: Boolean, adapterPosition: Int, commentatorId: String?)
    fun onShadowChanged(isShadow: Boolean)
}
