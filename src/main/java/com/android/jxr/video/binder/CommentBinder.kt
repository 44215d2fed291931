/*
 * Fills one comment row from a CommentBean and sends like taps to the CommentListener, which in
 * CommentActivity reloads the whole list afterwards.
 */
package com.android.jxr.video.binder

import app.date.DateUtils
import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderCommentBinding
import com.bean.CommentBean
import com.common.base.BaseItemViewBinder
import comment.CommentListener

/**
 * 视频评论的一行：头像、昵称、内容、时间与点赞数；点赞交给 CommentListener。
 */
class CommentBinder(private val listener: CommentListener) : BaseItemViewBinder<CommentBean, BinderCommentBinding>() {

    override fun getLayoutResId() = R.layout.binder_comment

    override fun getVariableId() = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: CommentBean, mBind: BinderCommentBinding) {
        mBind.nameText.text = d.nickname
        mBind.contentText.text = d.content
        // createTime is multiplied by 1000 before DateUtils.formatDateYmd receives it.
        mBind.timeText.text = DateUtils.formatDateYmd(d.createTime * 1000)
        // The comment_love string serves as a format pattern filled with lovingCount.
        mBind.loveView.text = getString(R.string.comment_love).format(d.lovingCount)
        mBind.loveView.isSelected = d.hasMyLoving == 1
        ImageLoader.load(mBind.avatarView, d.avatarUrl)
        // Sends the opposite of the current state: hasMyLoving 1 sends false, any other value
        // sends true; the row itself changes only when the list is reloaded.
        mBind.loveView.setThrottledClick({ listener.onLoveChanged(d.hasMyLoving != 1, false, d.id) })
    }
}
