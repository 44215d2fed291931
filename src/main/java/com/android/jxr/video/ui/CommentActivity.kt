/*
 * Shows the comments of one video and lets the user write and like comments. initGlobalParams
 * reads the video id, wires the list and loads it; every server call goes through request, and
 * each successful post or like reloads the whole list through loadComments. The input window
 * reports back through onCommentSubmit and onShadowChanged, since this activity is its
 * CommentListener. finish posts OnCommentFinishEvent before closing.
 */
package com.android.jxr.video.ui

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.MultiTypeAdapter
import app.event.EventBus
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonActivity
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.databinding.ActCommentBinding
import com.android.jxr.video.binder.CommentBinder
import com.android.jxr.video.event.OnCommentFinishEvent
import com.bean.CommentBean
import com.bean.Entity
import com.bean.body.BaseCommentReq
import com.bean.body.VideoCommentReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import comment.CommentListener
import io.reactivex.Observable
import navigation.Navigator
import popup.CommentInputWindow
import rx.SchedulerTransformer
import common.BaseResponse
import app.ui.AppToast

/**
 * 视频评论：评论列表、写评论（CommentInputWindow）、给评论点赞；关闭时发出 OnCommentFinishEvent。
 */
class CommentActivity : BaseCommonActivity<ActCommentBinding, BaseViewModel>(), CommentListener {

    /**
     * Read from the extra set by open; a missing extra leaves it null and it is passed on as is.
     */
    private var videoId: String? = null
    private val comments = ArrayList<CommentBean>()
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId() = R.layout.act_comment

    override fun getVariableId() = 0

    override fun createViewModel(): BaseViewModel? = null

    override fun initGlobalParams() {
        videoId = intent.getStringExtra(EXTRA_VIDEO_ID)
        adapter.register(CommentBean::class.java, CommentBinder(this))
        // The adapter holds this same list, so loadComments refills it in place rather than
        // replacing it.
        adapter.setItems(comments)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.backIcon.setThrottledClick({ finish() })
        binding.inputView.setThrottledClick({ CommentInputWindow.show(this, false, VideoCommentReq(videoId), this) })
        loadComments()
    }

    /**
     * Applies the shared schedulers, ties the subscription to this activity's lifecycle through
     * AutoDispose and shows failures as a toast; success forwards the data to the given lambda.
     */
    private fun <T> request(call: Observable<BaseResponse<T>>, success: (T) -> Unit) {
        call.compose(SchedulerTransformer().applySchedulers<BaseResponse<T>>())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe(Destiny(object : BaseCallBack<T> {
                override fun success(data: T) = success(data)

                override fun failed(msg: String) = AppToast.showTextToast(this@CommentActivity, msg)
            }))
    }

    private fun loadComments() {
        request(ApiClient.instance.videoService.requestCommentList(videoId)) {
            comments.clear()
            comments.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCommentSubmit(comment: String, isReply: Boolean, data: BaseCommentReq) {
        // The cast holds for the input window opened in initGlobalParams, which is given a
        // VideoCommentReq.
        request<Entity>(ApiClient.instance.videoService.requestComment(data as VideoCommentReq)) { loadComments() }
    }

    override fun onLoveChanged(whetherLoving: Boolean, isReply: Boolean, commentId: String?) {
        val service = ApiClient.instance.videoService
        // true likes and false cancels; either way the list is then reloaded so rows show the
        // server's state.
        request<Entity>(if (whetherLoving) service.requestCommentLoving(commentId) else service.requestCommentLovingCancel(commentId)) { loadComments() }
    }

    override fun onReplyClicked(id: String?, isReply: Boolean, position: Int) {}

    override fun onAttentionChanged(hasAttention: Boolean, adapterPosition: Int, commentatorId: String?) {}

    override fun onShadowChanged(isShadow: Boolean) {
        // Half opacity while the input window reports a shadow, full opacity otherwise.
        binding.recyclerView.alpha = if (isShadow) 0.5f else 1f
    }

    override fun finish() {
        // Posted before closing on every path through finish, the back icon included.
        EventBus.instance.post(OnCommentFinishEvent())
        super.finish()
    }

    companion object {
        private const val EXTRA_VIDEO_ID = "videoId"

        @JvmStatic
        fun open(context: Context?, videoId: String?) {
            // The id travels as the videoId extra that initGlobalParams reads back.
            Navigator.open(context, Intent(context, CommentActivity::class.java).putExtra(EXTRA_VIDEO_ID, videoId))
        }
    }
}
