/*
 * Backs a video playback screen: it sends praise, follow, favorite, report and status requests for
 * the one VideoBean held in mVideo, and passes results back through VodNavigator callbacks and
 * toasts. The share flow fetches the author's follow state, builds a ShareBean that carries the
 * action listener and this object as host, then shows ShareWindow. Actions taken in that window
 * come back through the listener, and onActionDone starts the report flow, which loads reasons,
 * shows InformWindow and waits for one ReasonsState event before submitting. Flags are set before
 * refreshView so the view reads current values, and each event-bus subscription is removed after
 * its first event or on release.
 */
package com.android.jxr.video.vm

import android.annotation.SuppressLint
import android.content.Context
import app.date.DateUtils
import app.date.Logger
import app.event.EventBus
import app.popup2.ShareWindow
import app.reasons.ReasonsState
import app.report.ReportState
import app.video2.VideoActionListener
import share.VideoShareHost
import status.VideoStatus
import rx.SchedulerTransformer
import io.reactivex.disposables.Disposable
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.android.jxr.video.event.OnCommentFinishEvent
import com.android.jxr.video.ui.CommentActivity
import com.android.jxr.video.window.InformWindow
import com.bean.Entity
import com.bean.ReportReasonBean
import com.bean.ShareBean
import com.bean.UserInfoBean
import com.bean.VideoBean
import com.bean.body.ReasonsReq
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny

/**
 * The context goes to BaseViewModel and is later used to show windows and open CommentActivity;
 * the navigator is the only path back to the view.
 */
class VodVM(context: Context?, mNavigator: VodNavigator) : BaseViewModel(context), VideoShareHost {

    /**
     * Every request method reads this, so it must be assigned before any of them runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mVideo: VideoBean

    /**
     * True from openComment until an OnCommentFinishEvent arrives; the view reads it during
     * refreshView.
     */
    var isCommenting = false
    /**
     * True while the share window is shown; loadShareInfo sets it and onShareDismissed clears it.
     */
    var isShareReady = false
    var isPending = false

    /**
     * Holds the subscription created by whichever subscribe method ran last; each handler sets it
     * back to null after its first event.
     */
    private var subscription: Disposable? = null

    private val navigator: VodNavigator = mNavigator
    /**
     * Passed into every ShareBean so that follow, favorite and report actions in the share window
     * run the matching methods here.
     */
    private val listener: VideoActionListener = object : VideoActionListener {

        override fun onAttentionChanged(isAttention: Boolean, userId: String?) {
            updateAttention(isAttention, userId)
        }

        override fun onCollectChanged(isCollect: Boolean, videoId: String?) {
            updateFavorite(isCollect, videoId)
        }

        override fun onActionDone() {
            loadReportReasons()
        }
    }

    /**
     * Flattens the grouped reasons into one mixed list for the report window: each group adds its
     * reportType, if non-null, followed by its reasons. For example, groups (A: a1, a2) and (B:
     * none) give [A, a1, a2, B].
     */
    private fun loadReportReasons() {
        ApiClient.instance.videoService.getReportReasonsList()
                .compose(SchedulerTransformer().create())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<MutableList<ReportReasonBean>> {
                    override fun success(list: MutableList<ReportReasonBean>) {
                        val items: MutableList<Any> = mutableListOf()
                        for (bean: ReportReasonBean in list) {
                            bean.reportType?.let { items.add(it) }
                            if (!bean.reportReasonsVos.isNullOrEmpty()) items.addAll(bean.reportReasonsVos!!)
                        }

                        // The report targets this video's id; both values are set before the
                        // window opens so it reads them on display.
                        ReportState.instance.items = ArrayList(items)
                        ReportState.instance.accusedId = mVideo.id
                        // The subscription is made before the window is shown, so a ReasonsState
                        // posted from the window is not missed.
                        subscribeReportEvent()
                        navigator.refreshView()
                        InformWindow.show(context)
                    }

                    // On failure no window opens and no report subscription is made.
                    override fun failed(s: String) {
                        Logger.e(s)
                        showToastText(s)
                    }
                }))
    }

    /**
     * Both branches show the window; they differ only in where the follow flag comes from: the
     * server's isAttention on success, the cached mVideo.hasAttention on failure.
     */
    private fun loadShareInfo() {
        ApiClient.instance.videoService.getUserState(mVideo.doctorId)
                .compose(SchedulerTransformer().create())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<UserInfoBean> {
                    override fun success(bean: UserInfoBean) {
                        // createTime is multiplied by 1000 before formatting, so 1,700,000,000 is
                        // passed as 1,700,000,000,000.
                        val date: String = java.lang.String.format(getString(R.string.video_date),
                                mVideo.doctorNickname, DateUtils.formatDateYmd(mVideo.createTime * 1000))
                        val shareBean = ShareBean(
                                videoId = mVideo.id,
                                doctorId = mVideo.doctorId,
                                isFocused = bean.isAttention == 1,
                                isFavorite = mVideo.hasMyFavorite == 1,
                                date = date,
                                actionListener = listener,
                                host = this@VodVM
                        )

                        isShareReady = true
                        navigator.refreshView()
                        ShareWindow.show(context, shareBean)
                    }

                    // Falls back to the cached follow flag on mVideo. As in the success branch,
                    // this view model is given as the host.
                    override fun failed(s: String) {
                        val date: String = String.format(getString(R.string.video_date),
                                mVideo.doctorNickname, DateUtils.formatDateYmd(mVideo.createTime * 1000))
                        val shareInfo = ShareBean(
                                videoId = mVideo.id,
                                doctorId = mVideo.doctorId,
                                isFocused = mVideo.hasAttention == 1,
                                isFavorite = mVideo.hasMyFavorite == 1,
                                date = date,
                                actionListener = listener,
                                host = this@VodVM
                        )

                        isShareReady = true
                        navigator.refreshView()
                        ShareWindow.show(context, shareInfo)
                    }
                }))
    }

    /**
     * One-shot listener: after the first finish event it clears the commenting flag and
     * unregisters itself. Disposal is handled by hand here rather than tied to the lifecycle.
     */
    @SuppressLint("AutoDispose")
    private fun subscribeCommentFinish() {
        subscription = EventBus.instance.observe(OnCommentFinishEvent::class.java).subscribe({
            isCommenting = false
            navigator.refreshView()
            EventBus.instance.unregister(subscription)
            subscription = null
        })
    }

    @SuppressLint("AutoDispose")
    private fun subscribeReportEvent() {
        // The view refreshes for every ReasonsState, but a report is sent only when requested is
        // true and reasons is non-null.
        subscription = EventBus.instance.observe(ReasonsState::class.java).subscribe({
            navigator.refreshView()
            if (it.requested) it.reasons?.let { r -> submitReport(r) }
            EventBus.instance.unregister(subscription)
            subscription = null
        })
    }

    /**
     * True follows the user and false unfollows. hasAttention changes only on success, so the
     * cached flag stays in step with the server; loadShareInfo falls back to that flag when its
     * own request fails.
     */
    private fun updateAttention(isAttention: Boolean, focusUserId: String?) {
        if (isAttention) {
            ApiClient.instance.videoService.attentionUser(focusUserId)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.hasAttention = 1
                            showToastRes(R.string.attention_success)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.attention_error)
                        }
                    }))
        } else {
            ApiClient.instance.videoService.attentionUserCancel(focusUserId)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.hasAttention = 0
                            showToastRes(R.string.attention_success_cancel)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.attention_success_cancel_error)
                        }
                    }))
        }
    }

    /**
     * Mirrors updateAttention for favorites. hasMyFavorite changes only on success and feeds
     * isFavorite in the next ShareBean.
     */
    private fun updateFavorite(isCollect: Boolean, videoId: String?) {
        if (isCollect) {
            ApiClient.instance.videoService.requestFavorite(videoId)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.hasMyFavorite = 1
                            showToastRes(R.string.favorite_success)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.favorite_error)
                        }
                    }))
        } else {
            ApiClient.instance.videoService.requestFavoriteCancel(videoId)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.hasMyFavorite = 0
                            showToastRes(R.string.favorite_success_cancel)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.favorite_success_cancel_error)
                        }
                    }))
        }
    }

    /**
     * Only a toast reports the result; no state in this class changes.
     */
    private fun submitReport(req: ReasonsReq) {
        ApiClient.instance.videoService.requestReportInsert(req)
                .compose(SchedulerTransformer().create())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(entity: Entity) {
                        showToastText("举报信息保存成功")
                    }

                    override fun failed(s: String) {
                        Logger.e(s)
                        showToastText(s)
                    }
                }))
    }

    /**
     * Nothing is shown right away; the window opens only when the share-info request completes, in
     * either branch.
     */
    fun share() {
        loadShareInfo()
    }

    /**
     * Called by the share window through VideoShareHost when it closes; it clears the flag set in
     * loadShareInfo.
     */
    override fun onShareDismissed() {
        isShareReady = false
        navigator.refreshView()
    }

    /**
     * Besides the base cleanup, drops any comment or report subscription still waiting for its
     * event.
     */
    override fun release() {
        super.release()
        EventBus.instance.unregister(subscription)
    }

    /**
     * hasMyLoving decides the direction: 1 cancels and any other value praises. The count changes
     * only after the server succeeds. For example, with count 10 and hasMyLoving 1, success gives
     * 9 and updatePraiseState(false, 9).
     */
    fun togglePraise() {
        if (mVideo.hasMyLoving == 1) {
            ApiClient.instance.videoService.requestPraiseCancel(mVideo.id)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.lovingCount--
                            mVideo.hasMyLoving = 0
                            navigator.updatePraiseState(false, mVideo.lovingCount)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.praise_cancel_error)
                        }
                    }))
        } else {
            ApiClient.instance.videoService.requestPraise(mVideo.id)
                    .compose(SchedulerTransformer().create())
                    .`as`(autoDisposeOnLifecycle())
                    .subscribe(Destiny(object : BaseCallBack<Entity> {
                        override fun success(entity: Entity) {
                            mVideo.lovingCount++
                            mVideo.hasMyLoving = 1
                            navigator.updatePraiseState(true, mVideo.lovingCount)
                        }

                        override fun failed(s: String) {
                            Logger.e(s)
                            showToastRes(R.string.praise_error)
                        }
                    }))
        }
    }

    /**
     * On failure the navigator still gets a status, 0, so the view always leaves its loading state
     * with some value.
     */
    fun loadVideoStatus() {
        ApiClient.instance.videoService.requestVideoStatus(mVideo.id)
                .compose(SchedulerTransformer().create())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<VideoStatus> {
                    override fun success(videoStatus: VideoStatus) {
                        navigator.setDocStatus(videoStatus.docStatus)
                    }

                    override fun failed(s: String) {
                        Logger.e(s)
                        navigator.setDocStatus(0)
                        showToastText(s)
                    }
                }))
    }

    /**
     * The flag and refresh come first so the view shows the commenting state, and the finish
     * listener is registered before the activity opens so its event cannot arrive unobserved.
     */
    fun openComment() {
        isCommenting = true
        navigator.refreshView()
        subscribeCommentFinish()
        CommentActivity.open(context, mVideo.id)
    }

    /**
     * Implemented by the view; every UI update from this class goes through these three calls.
     */
    interface VodNavigator {
        fun refreshView()
        fun setDocStatus(docStatus: Int)
        fun updatePraiseState(success: Boolean, praise: Int)
    }

}
