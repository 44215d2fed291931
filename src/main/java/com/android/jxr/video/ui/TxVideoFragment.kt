/*
 * Vertical video feed that shows one item per screen, each page holding its own VideoView and
 * VodVM for praise, comment and share. TxVM owns the video list, the current index and paging.
 * play pauses every other page and starts the chosen one. It runs when a scroll settles on a new
 * fully visible item, when onVideoSelected is called, or when the current page is bound. pages
 * reaches every holder for pause and release. playing marks which index already has its path
 * loaded.
 */
package com.android.jxr.video.ui

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.event.EventBus
import app.report.ReportState
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.databinding.FragmentTxVodBinding
import com.android.jxr.databinding.FragmentVideoTxBinding
import com.android.jxr.video.vm.TxVM
import com.android.jxr.video.vm.VodVM
import com.bean.WebNativeBean
import com.event.MainAppEvent
import navigation.Navigator

/**
 * 竖向翻页的视频列表（合集、医生、医院、热门、我的收藏）：每页播放一个视频并带点赞、评论、分享；
 * 合集显示选集栏。看过的视频记入 ReportState，离开页面时通知上报播放记录。
 */
class TxVideoFragment : BaseCommonFragment<FragmentVideoTxBinding, TxVM>(), TxVM.VideoNavigator {

    private val layoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Holds every holder the adapter creates. Nothing is ever removed, so onHide and onDestroy
     * reach recycled holders too.
     */
    private val pages = HashSet<PageHolder>()
    /**
     * The index whose path is loaded into a VideoView, or -1. It lets play resume without
     * reloading.
     */
    private var playing = -1

    override fun getLayoutId() = R.layout.fragment_video_tx

    /**
     * 29 is the txVm variable id that the binding accepts in setVariable.
     */
    override fun getVariableId() = 29

    override fun createViewModel() = TxVM(context, this)

    override fun isTitleBarEnabled() = false

    override fun initViews() {
        // start always stores a WebNativeBean under this key. A missing or different value throws
        // here.
        val params = requireArguments().getSerializable(EXTRA_PARAMS) as WebNativeBean
        viewModel.params = params
        // Only the "collection" video type shows the album bar.
        viewModel.collectVisible.set(params.videoType == "collection")
        binding.backIcon.setThrottledClick({ finishPage() })
        binding.recyclerView.layoutManager = layoutManager
        // Snapping makes each item settle as a full page.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.adapter = PageAdapter()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Only a fully visible item counts. A result of -1 leaves the state unchanged.
                val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                // If the snap lands back on the current page, nothing is replayed.
                if (index < 0 || index == viewModel.currentIndex) return
                viewModel.currentIndex = index
                viewModel.refreshTitle()
                play(index)
            }
        })
    }

    override fun initData() {
        viewModel.loadVideos()
        // First-watch content loads once, and the guidance is then marked done so later opens skip
        // it.
        if (AccountManager.instance.isFirstWatchVideo()) {
            viewModel.loadFirstWatch()
            AccountManager.instance.markGuidanceDone()
        }
    }

    override fun onLoadSuccess() {
        showError(false)
        binding.recyclerView.adapter?.notifyDataSetChanged()
        viewModel.refreshTitle()
    }

    override fun onLoadError() {
        // Videos that already loaded stay visible after an error. The error view shows only when
        // nothing has loaded.
        if (viewModel.videos.isEmpty()) showError(true)
    }

    override fun onVideoSelected(videoIndex: Int) {
        layoutManager.scrollToPositionWithOffset(videoIndex, 0)
        // play waits until after the scroll has laid out, because it needs a holder already bound
        // to that index.
        binding.recyclerView.post { play(videoIndex) }
    }

    override fun onFinish() {
        finishPage()
    }

    /** 播放第 index 个视频，其余暂停；翻到最后一个时加载下一页 */
    private fun play(index: Int) {
        val videos = viewModel.videos
        // An index out of range, such as one before any videos load, does nothing.
        if (index !in videos.indices) return
        pages.forEach { if (it.index != index) it.video.pause() }
        // If no holder is bound to this index yet, play stops here. bind calls play again once the
        // page binds as the current index.
        val page = pages.firstOrNull { it.index == index } ?: return
        if (playing != index) {
            playing = index
            val video = videos[index]
            // Each switch to a new video records it for the watch report, using fileId or id when
            // fileId is null.
            ReportState.instance.addFile(video.fileId ?: video.id)
            // A null URL becomes an empty path.
            page.video.setVideoPath(video.videoUrl ?: "")
        }
        page.video.start()
        // Reaching the last loaded video asks for the next page while more pages remain. For
        // example, at page 2 of 3 the last item loads page 3.
        if (index == videos.size - 1 && viewModel.pageNo < viewModel.totalPages) {
            viewModel.pageNo++
            viewModel.loadVideos()
        }
    }

    override fun onHide() {
        pages.forEach { it.video.pause() }
    }

    override fun onDestroy() {
        // Each page's VodVM is released, including those of recycled holders.
        pages.forEach { it.vm.release() }
        super.onDestroy()
        // 上报看过的视频
        EventBus.instance.post(MainAppEvent().apply { type = 6 })
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val b = DataBindingUtil.inflate<FragmentTxVodBinding>(LayoutInflater.from(parent.context), R.layout.fragment_tx_vod, parent, false)
            // The holder is registered at creation so that pause and release reach it.
            return PageHolder(b).also { pages.add(it) }
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.bind(position)

        /**
         * With no view model the list has zero items.
         */
        override fun getItemCount() = viewModel?.videos?.size ?: 0
    }

    /** 一页：视频与它的操作（VodVM） */
    private inner class PageHolder(val b: FragmentTxVodBinding) : RecyclerView.ViewHolder(b.root), VodVM.VodNavigator {
        val vm = VodVM(context, this).apply { setLifecycle(this@TxVideoFragment.lifecycle) }
        val video = VideoView(b.root.context)
        /**
         * Text color -1 is 0xFFFFFFFF, opaque white. The text stays hidden until setDocStatus(1).
         */
        private val status = TextView(b.root.context).apply { setTextColor(-1); setText(R.string.video_status_error) }
        var index = -1

        init {
            b.videoContainer.addView(video, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
            b.videoContainer.addView(status, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            b.praiseView.setThrottledClick({ vm.togglePraise() })
            b.commentView.setThrottledClick({ vm.openComment() })
            b.shareView.setThrottledClick({ vm.share() })
        }

        fun bind(index: Int) {
            // When this holder takes over the index marked as playing, its VideoView lacks that
            // path. Resetting playing makes play load the path again.
            if (playing == index && this.index != index) playing = -1
            this.index = index
            vm.mVideo = viewModel.videos[index]
            updatePraiseState(vm.mVideo.hasMyLoving == 1, vm.mVideo.lovingCount)
            // The status text is hidden until loadVideoStatus reports 1.
            setDocStatus(0)
            vm.loadVideoStatus()
            // Binding the current page starts it, which covers the first page after a load when no
            // scroll happens.
            if (index == viewModel.currentIndex) play(index)
        }

        override fun refreshView() {
            // Only the page that holds the playing index reacts.
            if (index != playing) return
            // Video pauses while commenting or sharing is active and resumes otherwise.
            if (vm.isCommenting || vm.isShareReady) video.pause() else video.start()
        }

        override fun setDocStatus(docStatus: Int) {
            status.visibility = if (docStatus == 1) FrameLayout.VISIBLE else FrameLayout.GONE
        }

        override fun updatePraiseState(success: Boolean, praise: Int) {
            b.praiseView.isSelected = success
            b.praiseView.text = getString(R.string.video_praise, praise)
        }
    }

    companion object {
        private const val EXTRA_PARAMS = "params"

        fun start(context: Context?, bean: WebNativeBean) {
            Navigator.open(context, TxVideoFragment::class.java, Bundle().apply { putSerializable(EXTRA_PARAMS, bean) })
        }
    }
}
