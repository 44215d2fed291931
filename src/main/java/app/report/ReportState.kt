/*
 * A process-wide singleton that holds the fields of a report being composed, created lazily under
 * synchronization and reached through instance or getInstanceLazy. reset clears the ids, content
 * and items but leaves note and files alone. Files are cleared only through clearFiles.
 */
package app.report

import app.video.VideoPlayReq

class ReportState private constructor() {
    var accusedId: String? = null
    var reasonsId: String? = null
    var contentReport: String? = null
    var items: ArrayList<Any>? = null
    var note: String? = null
    val files = ArrayList<VideoPlayReq>(1)
    fun addFile(url: String?) {
        val file = VideoPlayReq(url)
        files.add(file)
    }

    fun clearFiles() {
        files.clear()
    }

    fun reset() {
        accusedId = null
        reasonsId = null
        contentReport = null
        items?.let {
            it.clear()
        }
        items = null

    }

    companion object {
        val instance: ReportState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ReportState()
        }

        fun getInstanceLazy() = instance
    }
}
