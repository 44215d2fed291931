/*
 * Play record for `fileId`. `playComplete` defaults to 1 and `playTime` to the creation time in
 * milliseconds.
 */
package app.video

data class VideoPlayReq(
    var fileId: String?,
    var playComplete: Int = 1,
    var playTime: Long = System.currentTimeMillis()
)
