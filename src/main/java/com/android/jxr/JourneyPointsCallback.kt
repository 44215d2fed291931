/*
 * Network callback that passes a received journey point list to the shared JourneyCache singleton.
 */
package com.android.jxr

import com.bean.JourneyPointsBean
import com.network.callback.BaseCallBack
import journey.JourneyCache
import app.date.Logger

class JourneyPointsCallback : BaseCallBack<List<JourneyPointsBean>> {
    override fun success(t: List<JourneyPointsBean>) {
        JourneyCache.getInstance().setPoints(t)
    }

    override fun failed(p0: String) {
        // Only logs the message; this callback leaves cached points untouched.
        Logger.log(p0)
    }
}
