/*
 * The writes to the JourneyCache singleton happen in a fixed order: coordinates and day are
 * written first, then branches, then showCurrentNode reads nowPoint, and finally currentNode is
 * checked. So showCurrentNode always receives the coordinates from this response.
 */
package com.android.jxr.kit.vm

import com.bean.UserNodeDateBean
import com.network.callback.BaseCallBack
import journey.JourneyCache
import app.date.Logger

/**
 * Copies the node response into the shared JourneyCache, then tells the navigator whether the
 * current node is the first one.
 */
class UserNodeDateCallback(
    private val isIntent: Boolean,
    private val vm: KitVM
) : BaseCallBack<UserNodeDateBean> {

    override fun success(d: UserNodeDateBean) {
        JourneyCache.getInstance().initPoint.coordinateX = d.initCoordinateX
        JourneyCache.getInstance().initPoint.coordinateY = d.initCoordinateY
        JourneyCache.getInstance().nowPoint.coordinateX = d.nowCoordinateX
        JourneyCache.getInstance().nowPoint.coordinateY = d.nowCoordinateY
        JourneyCache.getInstance().day = d.day
        // Branches are replaced only when the response has a list. A null list leaves the cached
        // branches as they were, while an empty list clears them.
        d.branchs?.let { branches ->
            Logger.log("JourneyFragmentJ", "getUserNodeDate add all node")
            JourneyCache.getInstance().branches.clear()
            JourneyCache.getInstance().branches.addAll(branches)
        }

        if (isIntent) {
            JourneyCache.getInstance().showCurrentNode(
                vm.context,
                JourneyCache.getInstance().nowPoint.coordinateX,
                JourneyCache.getInstance().nowPoint.coordinateY
            )
        }
        // The node counts as first only when currentNode is non-null and its nodeNo equals "1.1".
        // A null currentNode gives false.
        vm.mNavigator.showFirstNode(
            JourneyCache.getInstance().currentNode?.nodeNo == "1.1"
        )
    }

    /**
     * On failure JourneyCache is left untouched and showFirstNode is not called.
     */
    override fun failed(e: String) {
        vm.showToastText(e)
    }

}
