/*
 * Network callback that clears ReportState's files once the video-records request succeeds.
 */
package com.android.jxr

import com.bean.Entity
import com.network.callback.BaseCallBack
import app.report.ReportState

class VideoRecordsCallback : BaseCallBack<Entity> {
    /**
     * The returned Entity goes unread here.
     */
    override fun success(results: Entity) {
        ReportState.instance.clearFiles()
    }

    override fun failed(p0: String) {
    }
}
