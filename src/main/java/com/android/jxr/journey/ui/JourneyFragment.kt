package com.android.jxr.journey.ui

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.event.EventBus
import app.journey.JourneyLauncher
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.common.base.BaseCommonFragment
import com.android.jxr.journey.event.OnJoyFinishEvent
import com.android.jxr.journey.vm.JourneyVM
import com.bean.CoordinateBean
import com.utils.ViewUtil
import io.reactivex.disposables.Disposable
import journey.JourneyCache

/**
 * 旅程节点页面（各模板共用）：显示节点的标题与内容，“下一步”打开下一节点；别的节点页面打开后本页关闭
 */
abstract class JourneyFragment(private val layoutId: Int) : BaseCommonFragment<ViewDataBinding, JourneyVM>() {

    private var finishDisposable: Disposable? = null

    override fun getLayoutId() = layoutId

    override fun getVariableId() = 0

    override fun createViewModel() = JourneyVM(context)

    override fun initData() {
        // A null node number is passed on as is; if the cache has no entry, the title is blank and
        // the content is null.
        val nodeNo = arguments?.getString("JourneyMainNodeNum")
        val bean = JourneyCache.getInstance().getJourneyData(nodeNo)
        setupBackButton()
        titleView.setTitleText(bean?.pageTitle ?: "")
        binding.root.findViewById<TextView>(R.id.journey_content).text = bean?.pageContent
        val next = binding.root.findViewById<TextView>(R.id.journey_next)
        // The button is hidden when there is no next node, so a click always carries a non-null
        // nextPageNum.
        ViewUtil.setVisible(next, bean?.nextPageNum != null)
        next.setThrottledClick {
            val node = JourneyCache.getInstance().getPoint(bean?.nextPageNum)
            val point = CoordinateBean()
            // A node missing from the cache falls back to (0, 0).
            point.coordinateX = node?.coordinateX ?: 0
            point.coordinateY = node?.coordinateY ?: 0
            JourneyLauncher.open(context, viewModel, bean?.nextPageNum, point)
        }
        // An OnJoyFinishEvent for any other node closes this page; one with its own number keeps
        // it open. A null nodeNo matches a null event nodeNum.
        finishDisposable = EventBus.instance.observe(OnJoyFinishEvent::class.java)
            .subscribe { if (it.nodeNum != nodeNo) finishPage() }
    }

    override fun onDestroy() {
        // Disposed before super so a destroyed page no longer reacts to later events.
        EventBus.instance.dispose(finishDisposable)
        super.onDestroy()
    }
}

/**
 * The subclasses differ only in layout. Each layout must contain journey_content and journey_next
 * TextViews, because initData writes to both unchecked.
 */
class JourneyFragmentA : JourneyFragment(R.layout.fragment_journey_a)
class JourneyFragmentB : JourneyFragment(R.layout.fragment_journey_b)
class JourneyFragmentC1 : JourneyFragment(R.layout.fragment_journey_c1)
class JourneyFragmentC2 : JourneyFragment(R.layout.fragment_journey_c2)
class JourneyFragmentD : JourneyFragment(R.layout.fragment_journey_d)
class JourneyFragmentE : JourneyFragment(R.layout.fragment_journey_e)
class JourneyFragmentF : JourneyFragment(R.layout.fragment_journey_f)
class JourneyFragmentG : JourneyFragment(R.layout.fragment_journey_g)
class JourneyFragmentI : JourneyFragment(R.layout.fragment_journey_i)
class JourneyFragmentJ : JourneyFragment(R.layout.fragment_journey_j)
class JourneyFragmentK : JourneyFragment(R.layout.fragment_journey_k)
