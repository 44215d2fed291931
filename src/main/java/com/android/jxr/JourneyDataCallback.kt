/*
 * Network callback that stores a successful journey page-info map in the shared JourneyCache
 * singleton.
 */
package com.android.jxr

import com.bean.JourneyDataBean
import com.network.callback.BaseCallBack
import journey.JourneyCache
import java.util.HashMap

class JourneyDataCallback : BaseCallBack<HashMap<String, JourneyDataBean>> {
    override fun success(t: HashMap<String, JourneyDataBean>) {
        JourneyCache.getInstance().setPageInfo(t)
    }

    /**
     * Failure leaves the cached page info as it was.
     */
    override fun failed(p0: String) {
    }
}
