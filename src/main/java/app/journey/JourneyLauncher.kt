/*
 * Opens the fragment for one interactive journey node. It looks up the node's data in the
 * JourneyCache singleton by page number and picks a fragment class from the node's pageTemplate.
 * It then passes the node number and tap coordinates to that fragment through a Bundle. The
 * cache's transition flag is written before the lookup, so it changes even when the lookup fails.
 * Templates A, J, J1 and J2 also post an OnJoyFinishEvent with the page number: A posts it before
 * navigating, and the J family posts it after.
 */
package app.journey

import android.content.Context
import android.os.Bundle
import app.event.EventBus
import navigation.Navigator
import app.ui.AppToast
import com.android.jxr.journey.event.OnJoyFinishEvent
import com.android.jxr.journey.ui.JourneyFragmentA
import com.android.jxr.journey.ui.JourneyFragmentB
import com.android.jxr.journey.ui.JourneyFragmentC1
import com.android.jxr.journey.ui.JourneyFragmentC2
import com.android.jxr.journey.ui.JourneyFragmentD
import com.android.jxr.journey.ui.JourneyFragmentE
import com.android.jxr.journey.ui.JourneyFragmentF
import com.android.jxr.journey.ui.JourneyFragmentG
import com.android.jxr.journey.ui.JourneyFragmentI
import com.android.jxr.journey.ui.JourneyFragmentJ
import com.android.jxr.journey.ui.JourneyFragmentK
import com.android.jxr.journey.vm.JourneyVM
import com.bean.CoordinateBean
import journey.JourneyCache

// Kotlin：提供 JourneyLauncher.open 静态工具类，封装互动节点跳转逻辑
class JourneyLauncher {
    companion object {
        fun open(
            context: Context?,
            vm: JourneyVM?,
            clickToPageNum: String?,
            point: CoordinateBean,
            isShutTransition: Boolean = false
        ) {
            // Stored as the inverse of the argument, so isShutTransition = true leaves
            // transitionEnabled false for whatever reads the cache next.
            JourneyCache.getInstance().transitionEnabled = !isShutTransition
            val bean = JourneyCache.getInstance().getJourneyData(clickToPageNum)
            // A missing node shows a toast and returns early, so no click point is recorded on the
            // view model and no page is opened.
            if (bean == null) {
                AppToast.showAppToast("数据解析异常，请稍后再试~")
                return
            }
            vm?.setClickPoint(point)

            // This is the default. A pageTemplate that matches no branch, including null, still
            // opens JourneyFragmentA, but it does not post the finish event that an explicit "A"
            // posts.
            var clz: Class<*> = JourneyFragmentA::class.java
            val bundle = Bundle()
            var needFinish = false

            when (bean.pageTemplate) {
                "A" -> {
                    clz = JourneyFragmentA::class.java
                    // For template A the event goes out before Navigator.open runs.
                    EventBus.instance.post(OnJoyFinishEvent(clickToPageNum))
                }

                "B" -> clz = JourneyFragmentB::class.java
                "C1" -> clz = JourneyFragmentC1::class.java
                "C2" -> clz = JourneyFragmentC2::class.java
                "D" -> clz = JourneyFragmentD::class.java
                "E" -> clz = JourneyFragmentE::class.java
                "F" -> clz = JourneyFragmentF::class.java
                "G" -> clz = JourneyFragmentG::class.java
                "I" -> clz = JourneyFragmentI::class.java
                "J","J1","J2" -> {
                    // J, J1 and J2 share one fragment and set needFinish, which defers the event
                    // until after navigation has been requested.
                    clz = JourneyFragmentJ::class.java
                    needFinish = true
                }

                "K" -> clz = JourneyFragmentK::class.java
            }
            // These three entries are the only arguments the target fragment receives; the node
            // number may be null because clickToPageNum is nullable.
            bundle.putString("JourneyMainNodeNum", clickToPageNum)
            bundle.putInt("JourneyPointX", point.coordinateX)
            bundle.putInt("JourneyPointY", point.coordinateY)
            // The no-animation mode is used only when transitions are shut off, matching the flag
            // stored above.
            if (isShutTransition) {
                Navigator.open(context, clz, bundle, Navigator.MODE_NO_ANIM)
            } else {
                Navigator.open(context, clz, bundle)
            }

            if (needFinish) {
                EventBus.instance.post(OnJoyFinishEvent(clickToPageNum))
            }
        }
    }
}
