package com.android.jxr.kit.vm

import com.bean.UserNodeDateBean
import com.network.callback.BaseCallBack
import journey.JourneyStore
import app.date.Logger

/**
 * Copies the node response into the shared JourneyStore, then tells the navigator whether the
 * current node is the first one.
 */
class UserNodeDateCallback(
    private val isIntent: Boolean,
    private val vm: KitVM
) : BaseCallBack<UserNodeDateBean> {

    override fun success(d: UserNodeDateBean) {
        JourneyStore.getInstance().initPoint.coordinateX = d.initCoordinateX
        JourneyStore.getInstance().initPoint.coordinateY = d.initCoordinateY
        JourneyStore.getInstance().nowPoint.coordinateX = d.nowCoordinateX
        JourneyStore.getInstance().nowPoint.coordinateY = d.nowCoordinateY
        JourneyStore.getInstance().day = d.day
        // Branches are replaced only when the response has them; a null list keeps the stored
        // branches.
        d.branchs?.let { branches ->
            Logger.log("JourneyFragmentJ", "getUserNodeDate add all node")
            JourneyStore.getInstance().branches.clear()
            JourneyStore.getInstance().branches.addAll(branches)
        }

        // Runs after the points are stored, because it reads nowPoint back from the store.
        if (isIntent) {
            JourneyStore.getInstance().showCurrentNode(
                vm.context,
                JourneyStore.getInstance().nowPoint.coordinateX,
                JourneyStore.getInstance().nowPoint.coordinateY
            )
        }
        // True only when the current node number is exactly "1.1"; a null current node gives
        // false.
        vm.mNavigator.showFirstNode(
            JourneyStore.getInstance().currentNode?.nodeNo == "1.1"
        )
    }

    override fun failed(e: String) {
        vm.showToastText(e)
    }

}
