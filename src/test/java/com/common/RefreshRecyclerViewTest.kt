/*
 * Pages a RefreshRecyclerView through its PageListener over 15 strings, served 10 per page. A
 * refresh loads page 1, a load-more appends page 2, and a third load-more asks for nothing because
 * pages is 2. The listener fills view.list and calls notifyListChanged and finishLoading itself,
 * so the view's paging depends on the listener doing both.
 */
package com.common

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemViewBinder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RefreshRecyclerViewTest {

    /**
     * Makes bare TextView holders and sets the item string as their text. That is enough to read
     * rows back in the assertions.
     */
    class TextBinder : ItemViewBinder<String, RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: String) {
            (holder.itemView as TextView).text = item
        }
    }

    @Test
    fun refreshThenLoadMorePagesThroughTheList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RefreshRecyclerView(activity)
        activity.setContentView(view)
        val all = (1..15).map { "病人 $it" }
        val requested = mutableListOf<Int>()
        view.setLayoutManager(LinearLayoutManager(activity))
        view.registerItemBinder(String::class.java, TextBinder())
        view.setPullRefreshEnabled(true)
        view.setLoadingMoreEnabled(true)
        view.pages = 2
        view.addOnScrollListener(object : RefreshRecyclerView.PageListener {
            override fun onRefresh(curPage: Int) = load(curPage)
            override fun onLoadMore(curPage: Int) = load(curPage)

            // Page 1 clears the list first, so a refresh replaces the rows instead of appending.
            // drop((page - 1) * 10).take(10) gives items 1–10 for page 1 and items 11–15 for page
            // 2.
            fun load(page: Int) {
                requested.add(page)
                if (page == 1) view.list.clear()
                view.list.addAll(all.drop((page - 1) * 10).take(10))
                view.notifyListChanged()
                view.finishLoading()
            }
        })

        view.refreshLayout.autoRefresh()
        idle()
        // After the refresh, 10 rows are bound, and the first child shows "病人 1".
        assertEquals(10, view.adapter!!.itemCount)
        assertEquals("病人 1", (view.rv.getChildAt(0) as TextView).text)

        view.refreshLayout.autoLoadMore()
        idle()
        assertEquals(all, view.list)
        // Load-more appended the 5 remaining items, so the list equals all 15, and the current
        // page is 2.
        assertEquals(2, view.mCurPage)

        // pages = 2: a further load-more asks for nothing
        view.refreshLayout.autoLoadMore()
        idle()
        // Only pages 1 and 2 were ever requested; the third load-more made no call.
        assertEquals(listOf(1, 2), requested)
    }

    /**
     * Runs the main looper across 3 seconds of looper time, so that delayed work of the refresh
     * layout falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
}
