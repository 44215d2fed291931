// Stand-in for Huawei scan kit's camera view (com.huawei.hms.hmsscankit): the camera is a device, so the run hands it the codes it sees.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import com.huawei.hms.ml.scan.HmsScan

fun interface OnResultCallback {
    fun onResult(result: Array<HmsScan>?)
}

/**
 * The scanning view. Between onResume and onPause it is scanning: [see] hands every scanning view
 * the codes in front of the camera, and they reach its callback.
 */
class RemoteView private constructor(activity: Activity, val boundingBox: Rect?, val format: Int) : FrameLayout(activity) {
    private var callback: OnResultCallback? = null

    init { setBackgroundColor(Color.BLACK) }

    fun setOnResultCallback(callback: OnResultCallback?) { this.callback = callback }

    fun onCreate(savedInstanceState: Bundle?) {}
    fun onStart() {}
    fun onResume() { scanning.add(this) }
    fun onPause() { scanning.remove(this) }
    fun onStop() { scanning.remove(this) }
    fun onDestroy() { scanning.remove(this); callback = null }

    class Builder {
        private var activity: Activity? = null
        private var box: Rect? = null
        private var format = 0

        fun setContext(activity: Activity) = apply { this.activity = activity }
        fun setBoundingBox(box: Rect) = apply { this.box = box }
        fun setFormat(format: Int) = apply { this.format = format }
        fun build() = RemoteView(activity!!, box, format)
    }

    companion object {
        private val scanning = LinkedHashSet<RemoteView>()

        /** The camera sees codes holding [values]: each scanning view decodes them in its format. */
        @JvmStatic fun see(vararg values: String) {
            for (view in scanning.toList()) view.callback?.onResult(Array(values.size) { HmsScan(values[it], view.format) })
        }
    }
}
