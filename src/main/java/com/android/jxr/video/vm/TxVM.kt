/*
 * Backs a video player screen: it loads a list of videos chosen by params.videoType, tracks which
 * one is playing, and drives an album popup. Each loader appends its results to videos and reports
 * the outcome through navigator.onLoadSuccess or onLoadError. A tap on the collect button first
 * asks the server for the album status, then creates or updates one AlbumWindow. That window
 * reports back through the AlbumListener overrides, which move currentIndex, refresh the title
 * text and toggle the favorite. release dismisses the window and drops it.
 */
package com.android.jxr.video.vm

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.date.Logger
import com.android.jxr.R
import com.android.jxr.common.base.BaseViewModel
import com.bean.Entity
import com.bean.VideoAlbumListBean
import com.bean.VideoBean
import com.bean.VideoListBean
import com.bean.WebNativeBean
import com.network.api.ApiClient
import com.network.callback.BaseCallBack
import com.network.commen.Destiny
import com.utils.ViewUtil
import rx.SchedulerTransformer
import popup.AlbumListener
import popup.AlbumWindow
import status.AlbumStatusBean

class TxVM(context: Context?, mNavigator: VideoNavigator) :
    BaseViewModel(context), AlbumListener {

    /**
     * This must be assigned before loadVideos, onCollectClick or requestPageSize is used, because
     * reading an unassigned lateinit property throws.
     */
    lateinit var params: WebNativeBean

    /** 当前播放的视频索引 */
    var currentIndex = 0

    /** 是否已收藏该合集（按 hasMyFavorite==1 初始化，收藏操作后更新） */
    var hasMyFavorite = false

    /**
     * The window is built on the first status check that passes, reused through updateData after
     * that, and set back to null in release.
     */
    private var popup: AlbumWindow? = null

    /**
     * The screen implements this interface; its methods are called from network callbacks and from
     * the popup's listener callbacks.
     */
    interface VideoNavigator {
        fun onLoadError()
        fun onLoadSuccess()
        fun onVideoSelected(videoIndex: Int)
        fun onFinish()
    }

    private val navigator: VideoNavigator = mNavigator
    /**
     * Every successful load appends here and nothing in this class clears the list. The same list
     * object is handed to AlbumWindow.
     */
    var videos = ArrayList<VideoBean>()

    /**
     * While this is false, refreshTitle returns at once and neither the title nor the count text
     * changes.
     */
    var collectVisible = ObservableBoolean(false)
    var albumTitle = ObservableField("")
    var countText = ObservableField("")

    var albumName: String? = ""


    // ─────────────────────────────────────────────────────
    // 刷新标题/选集按钮文字 + 关闭弹窗
    // ─────────────────────────────────────────────────────
    fun refreshTitle() {
        // The early return also skips dismissing the popup.
        if (!collectVisible.get()) return
        // 关闭已展开的弹窗
        if (popup?.isShowing == true) popup?.dismiss()
        albumTitle.set(albumName)
        // The arguments are the 1-based position and the total, so currentIndex 0 with 12 videos
        // passes 1 and 12 into the album_name format string.
        countText.set(String.format(getString(R.string.album_name), currentIndex + 1, videos.size))
    }

    // ─────────────────────────────────────────────────────
    // 收藏/取消收藏（callback 切换时调用）
    // ─────────────────────────────────────────────────────
    override fun onCollectChanged(isCollect: Boolean, collectionId: String?) {
        // The popup passes its new collect state here, and the matching favorite or cancel request
        // is sent.
        toggleFavorite(isCollect, collectionId)
    }

    override fun onItemSelected(position: Int) {
        // currentIndex must be set before refreshTitle runs, so the count text shows the newly
        // selected position and not the old one.
        currentIndex = position
        navigator.onVideoSelected(position)
        refreshTitle()
    }

    override fun onClose() {
        navigator.onFinish()
    }

    fun onCollectClick(v: View) {
        // Fast repeated taps are dropped, so a double tap sends only one status request.
        if (ViewUtil.isFastClick(v)) return
        checkAlbumStatus(params.collectionId)
    }

    fun loadFirstWatch() {
        // The reply does not affect this screen; FirstWatchCallback only logs a failure.
        ApiClient.instance.videoService.requestFirstWatch()
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(FirstWatchCallback()))
    }

    // ─────────────────────────────────────────────────────
    // 加载视频
    // ─────────────────────────────────────────────────────
    var pageNo: Int = 1
    /**
     * Each paged response overwrites this value. The hot list carries no page count, so it leaves
     * the value unchanged.
     */
    var totalPages: Int = 1
    /**
     * Only the first page uses firstPageSize: pageNo 1 requests firstPageSize items, and pageNo 2
     * or later requests pageSize items.
     */
    private val requestPageSize: Int
        get() = if (pageNo == 1) params.firstPageSize else params.pageSize

    fun loadVideos() {
        // A videoType that matches no branch sends no request, so the navigator receives neither
        // callback.
        when (params.videoType) {
            "collection" -> loadAlbum(params.collectionId)
            "doctor"     -> loadDoctorVideos(params.doctorId, pageNo)
            "hospital"   -> loadHospitalVideos(params.hospitalId, pageNo)
            "hot"        -> loadHotVideos(params.hospitalId)
            "favorite"   -> loadFavoriteVideos(pageNo)
        }
    }


    private fun loadAlbum(id: String) {
        // The album is fetched as page 1 with a size of 1000 in a single call, rather than page by
        // page.
        ApiClient.instance.videoService.requestAlbumList(id, 1, 1000)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<VideoAlbumListBean> {
                override fun success(d: VideoAlbumListBean) {
                    // When the nested videos object is null, totalPages and the list stay as they
                    // were, but the load is still reported as a success.
                    d.videos?.let { totalPages = it.pages }
                    d.videos?.records?.let { videos.addAll(it) }
                    // Only the value 1 counts as favorited; any other value means not favorited.
                    val hasFav = d.hasMyFavorite == 1
                    hasMyFavorite = hasFav
                    albumName = d.name
                    // albumName must be set before refreshTitle, which copies it into albumTitle.
                    refreshTitle()
                    navigator.onLoadSuccess()
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    navigator.onLoadError()
                }
            }))
    }

    private fun loadDoctorVideos(doctorId: String, pn: Int) {
        ApiClient.instance.videoService.requestVideoDoctorList(doctorId, pn, requestPageSize)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<VideoListBean> {
                override fun success(d: VideoListBean) {
                    // The doctor, favorite and hospital loaders all follow the same pattern:
                    // overwrite totalPages, append the records, then notify the navigator.
                    totalPages = d.pages
                    d.records?.let { videos.addAll(it) }
                    navigator.onLoadSuccess()
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    navigator.onLoadError()
                }
            }))
    }

    private fun loadFavoriteVideos(pn: Int) {
        ApiClient.instance.videoService.requestVideoFavoriteList(pn, requestPageSize)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<VideoListBean> {
                override fun success(d: VideoListBean) {
                    totalPages = d.pages
                    d.records?.let { videos.addAll(it) }
                    navigator.onLoadSuccess()
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    navigator.onLoadError()
                }
            }))
    }

    private fun loadHospitalVideos(hospitalId: String, pn: Int) {
        ApiClient.instance.videoService.requestVideoHospitalList(hospitalId, pn, requestPageSize)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<VideoListBean> {
                override fun success(d: VideoListBean) {
                    totalPages = d.pages
                    d.records?.let { videos.addAll(it) }
                    navigator.onLoadSuccess()
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    navigator.onLoadError()
                }
            }))
    }

    private fun loadHotVideos(hospitalId: String) {
        ApiClient.instance.videoService.requestVideoHotList(hospitalId)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<List<VideoBean>> {
                // The hot list arrives as a bare list with no page data, so only the videos list
                // changes.
                override fun success(d: List<VideoBean>) {
                    videos.addAll(d)
                    navigator.onLoadSuccess()
                }

                override fun failed(e: String) {
                    Logger.e(e)
                    navigator.onLoadError()
                }
            }))
    }

    override fun release() {
        super.release()
        // The popup is collapsed and dismissed before the reference is cleared, so a later status
        // check builds a fresh window.
        popup?.collapseAndDismiss()
        popup = null
    }

    // ─────────────────────────────────────────────────────
    // 收藏 API（工具方法）
    // ─────────────────────────────────────────────────────
    private fun toggleFavorite(collect: Boolean, collectionId: String?) {
        // A true value sends the favorite request and a false value sends the cancel request.
        // hasMyFavorite changes only when the request succeeds.
        if (collect) {
            ApiClient.instance.videoService.requestAlbumFavorite(collectionId)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(d: Entity) {
                        hasMyFavorite = true
                        showToastRes(R.string.album_favorite_success)
                    }

                    override fun failed(e: String) {
                        Logger.e(e)
                        showToastText(e)
                    }
                }))
        } else {
            ApiClient.instance.videoService.requestAlbumFavoriteCancel(collectionId)
                .compose(SchedulerTransformer().applySchedulers())
                .`as`(autoDisposeOnLifecycle())
                .subscribe(Destiny(object : BaseCallBack<Entity> {
                    override fun success(d: Entity) {
                        hasMyFavorite = false
                        showToastRes(R.string.favorite_cancel)
                    }

                    // A failed cancel is only logged, with no toast, unlike a failed favorite,
                    // which shows the error message.
                    override fun failed(e: String) {
                        Logger.e(e)
                    }
                }))
        }
    }

    private fun checkAlbumStatus(id: String) {
        ApiClient.instance.videoService.requestAlbumStatus(id)
            .compose(SchedulerTransformer().applySchedulers())
            .`as`(autoDisposeOnLifecycle())
            .subscribe(Destiny(object : BaseCallBack<AlbumStatusBean> {
                override fun success(d: AlbumStatusBean) {
                    // A docStatus of 1 shows the error toast and opens no popup; any other value
                    // goes on to the popup.
                    if (d.docStatus == 1) {
                        showToastRes(R.string.album_status_error)
                    } else {
                        // The first successful check builds the window from the current title,
                        // count, favorite flag and index, and shows it centered. Later checks push
                        // fresh values into the same window through updateData.
                        if (popup == null) {
                            // The window receives this view model as its AlbumListener, so
                            // selections, collect changes and close actions come back to the
                            // overrides above.
                            popup = AlbumWindow(
                                context, albumTitle.get(), countText.get(),
                                params.collectionId, hasMyFavorite,
                                videos, currentIndex,
                                this@TxVM   // 实现 AlbumListener
                            )
                            popup?.showAtCenter()
                        } else {
                            popup?.updateData(
                                currentIndex,
                                albumTitle.get(),
                                countText.get(),
                                hasMyFavorite
                            )
                        }
                    }
                }

                override fun failed(e: String) {
                    // The server's failure message is logged and also shown to the user as a
                    // toast.
                    Logger.e(e)
                    showToastText(e)
                }
            }))
    }
}
