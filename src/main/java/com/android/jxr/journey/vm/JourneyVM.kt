package com.android.jxr.journey.vm

import android.content.Context
import com.android.jxr.common.base.BaseViewModel
import com.bean.CoordinateBean

/**
 * ViewModel shared by all journey pages. It holds only the point of the node opened last.
 */
class JourneyVM(context: Context?) : BaseViewModel(context) {

    /** 最近一次点开的节点坐标 */
    private var clickPoint: CoordinateBean? = null

    fun setClickPoint(point: CoordinateBean) {
        clickPoint = point
    }
}
