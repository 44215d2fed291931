/*
 * Wraps a multi-type recycler list inside a SmartRefreshLayout pull-to-refresh container with an
 * empty-state text view, and turns the layout's refresh and load-more gestures into page-numbered
 * calls on a PageListener. initView wires the gesture listener and then builds the adapter over
 * the shared list, so the list and adapter exist only after it runs. Paging state lives in
 * mCurPage, pages and isLoading. A load-more request moves to the next page and sets isLoading,
 * and the caller must call finishLoading or finishLoadingDelayed when its data arrives so that a
 * later request can go through.
 */
package com.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ItemAnimator
import androidx.recyclerview.widget.ItemViewBinder
import androidx.recyclerview.widget.LayoutAnimationHelper
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.MultiTypeAdapter
import androidx.recyclerview.widget.MultiTypeRecyclerView
import androidx.recyclerview.widget.RecyclerView
import app.date.CacheManager
import app.date.LoadingHelper
import com.common.base.BaseFrameLayout2
import com.orange.base_library.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.utils.ViewUtil
import com.widgets.CompatTextView

class RefreshRecyclerView : BaseFrameLayout2 {
    lateinit var refreshLayout: SmartRefreshLayout
        private set
    private lateinit var recycler: MultiTypeRecyclerView
    private lateinit var emptyView: CompatTextView
    var adapter: MultiTypeAdapter? = null
        private set
    /**
     * Set when a load-more callback is issued and cleared only by finishLoading or
     * finishLoadingDelayed; while true, further load-more gestures are ended at once instead of
     * asking for another page.
     */
    private var isLoading = false
    private var onRecyclerLoadListener: PageListener? = null
    private var isPullRefreshEnabled = false
    private var isLoadingMoreEnabled = false
    lateinit var list: ArrayList<Any?>
    var mManager: RecyclerView.LayoutManager? = null
    /**
     * One-based page counter; refresh resets it to 1 and each accepted load-more adds one, never
     * going past pages.
     */
    var mCurPage: Int = 1
    var mSize: Int = 20
    /**
     * Upper bound for paging: with pages 5, load more asks for pages 2 to 5 and then stops.
     */
    var pages: Int = 5

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun addOnScrollListener(listener: PageListener) {
        onRecyclerLoadListener = listener
    }

    /**
     * Installs the animation controller and then forces a full rebind so the animation plays over
     * the items already shown.
     */
    fun playLayoutAnimation() {
        val controller = LayoutAnimationHelper.makeLayoutAnimationController(1f)
        recycler.layoutAnimation = controller
        adapter?.notifyDataSetChanged()
    }



    /**
     * Every method that touches these lateinit views needs this to have run first.
     */
    override fun findViewById(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        recycler = view.findViewById(R.id.recycler)
        emptyView = view.findViewById(R.id.empty_view)

    }
    fun hideSkeleton(){
        rv.hideSkeleton()
    }

    override fun getLayoutResId(): Int {
        return R.layout.recycler_common
    }

    val rv: MultiTypeRecyclerView
        get() = recycler

    override fun initView() {
        mCurPage = 1
        val loading = LoadingHelper.LoadingOptions(
            context, 1775818730, 64542698,
            8, 3, false
        )
        // Shows the loading state inside emptyView until the caller replaces it through
        // showEmptyView.
        LoadingHelper.show(loading, emptyView)
        // Both gestures start off; setPullRefreshEnabled and setLoadingMoreEnabled turn them on
        // and also set the flags the listener below checks.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh( false)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setEnableOverScrollBounce(true)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // load more
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 5 and mCurPage 5 the gesture just ends; with mCurPage 2 it
                // becomes 3 and onLoadMore(3) is called.
                if (isLoading || !this@RefreshRecyclerView.isLoadingMoreEnabled || mCurPage >= pages) {
                    finishLoading()
                } else {
                    mCurPage++
                    isLoading = true
                    onRecyclerLoadListener?.onLoadMore(mCurPage)
                }
            }

            // refresh
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The page resets even when refresh is disabled, so later load-more counting
                // restarts from 1.
                mCurPage = 1
                if (isPullRefreshEnabled) {
                    onRecyclerLoadListener?.onRefresh(mCurPage)
                } else {
                    finishLoading()
                }
            }
        })
        setupRecycler()
    }

    private fun setupRecycler() {
        adapter = MultiTypeAdapter()
        list = ArrayList()
        recycler.setHasFixedSize(true)
        // The adapter is given the same list that the public list field refers to; callers add
        // items there and then call a notify method.
        adapter?.setItems(list)
        recycler.adapter = adapter
        val itemAnimator = ItemAnimator()
        itemAnimator.addDuration = 300
        // Removed items vanish at once, while adds, changes and moves animate over 300 ms.
        itemAnimator.removeDuration = 0
        itemAnimator.changeDuration = 300
        itemAnimator.moveDuration = 300
        recycler.itemAnimator = itemAnimator
    }

    fun scrollToPosition(position: Int) {
        val firstPosition = recycler.getChildLayoutPosition(
            recycler.getChildAt(
                0
            )
        )
        val lastPosition = recycler.getChildLayoutPosition(
            recycler.getChildAt(
                recycler.childCount - 1
            )
        )
        // Example: with rows 10 to 15 on screen and position 12, child index 2 is used and the
        // list scrolls by that child's top so it lands at the top; any off-screen position falls
        // back to smoothScrollToPosition.
        if (position >= firstPosition && position <= lastPosition) {
            val movePosition = position - firstPosition
            val top = recycler.getChildAt(movePosition).top
            recycler.smoothScrollBy(0, top)
        } else {
            recycler.smoothScrollToPosition(position)
        }
    }

    /**
     * Uses a snap-to-start scroller so the target row ends aligned with the top edge; nothing
     * happens when no layout manager is set.
     */
    fun scrollToPositionTop(senID: Int) {
        val mScroller: RecyclerView.SmoothScroller = LinearTopSmoothScroller(context)
        mScroller.targetPosition = senID
        val manager = recycler.layoutManager
        manager?.startSmoothScroll(mScroller)
    }

    class LinearTopSmoothScroller(context: Context?) : LinearSmoothScroller(
        context
    ) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    fun notifyListChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun finishLoading() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        isLoading = false
    }

    /**
     * The indicators close after the delay, but isLoading clears right away.
     */
    fun finishLoadingDelayed(delay: Int) {
        refreshLayout.finishRefresh(delay)
        refreshLayout.finishLoadMore(delay)
        isLoading = false
    }

    /**
     * Clears the shared cache and the list, then redraws, so the list is empty after the view is
     * detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CacheManager.getInstance().clear()
        list.clear()
        adapter?.notifyDataSetChanged()
    }

    fun <T> registerItemBinder(clazz: Class<out T>, binder: ItemViewBinder<T, *>) {
        adapter?.register(clazz, binder)
    }

    fun showSkeleton(
          @LayoutRes skeletonLayoutId: Int,  @IntRange(from = 0, to = 30) angle: Int= 0, shimmerDuration: Int= 1200, showShimmer: Boolean=false, itemCount: Int=5, shimmerColor: Int=R.color.shimmer_color) {
        rv.showSkeleton(skeletonLayoutId,angle,shimmerDuration,showShimmer,itemCount,shimmerColor)


    }


    fun showEmptyView(empty: String, show: Boolean) {
        emptyView.text = empty
        ViewUtil.setVisible(emptyView, show)
    }

    fun setListBackgroundColor(color: Int) {
        refreshLayout.setBackgroundColor(color)
    }

    fun setRefreshLayoutBg(bg: Int) {
        refreshLayout.setBackgroundResource(bg)
        refreshLayout.setPrimaryColors(bg)
    }

    /**
     * The setter goes through setLayoutManager so mManager stays in step; null is rejected by the
     * !! operator, and JvmName keeps its JVM name apart from setLayoutManager.
     */
    var layoutManager: RecyclerView.LayoutManager?
        get() = recycler.layoutManager
        @JvmName("assignLayoutManager")
        set(value) = setLayoutManager(value!!)

    fun setLayoutManager(linearLayoutManager: RecyclerView.LayoutManager) {
        mManager = linearLayoutManager
        recycler.layoutManager = linearLayoutManager
    }

    /**
     * Keeps the flag read in onLoadMore in step with the layout's own load-more switch.
     */
    fun setLoadingMoreEnabled(enabled: Boolean) {
        isLoadingMoreEnabled = enabled
        refreshLayout.setEnableLoadMore(enabled)
    }

    fun setPullRefreshEnabled(enabled: Boolean) {
        isPullRefreshEnabled = enabled
        refreshLayout.setEnableRefresh( enabled)
        // Over-scroll drag follows the refresh switch, so it is turned off together with
        // pull-to-refresh.
        refreshLayout.setEnableOverScrollDrag(isPullRefreshEnabled)
    }

    /**
     * curPage is the page to fetch: 1 for refresh and 2 or more for load more.
     */
    interface PageListener {
        fun onLoadMore(curPage: Int)
        fun onRefresh(curPage: Int)
    }
}
