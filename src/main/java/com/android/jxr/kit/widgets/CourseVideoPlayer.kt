/*
 * Thin VideoView wrapper whose started flag links startPlayLogic, onVideoResume and release, so a
 * page resume restarts playback only after an explicit start that release has not since undone.
 */
package com.android.jxr.kit.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.MediaController
import android.widget.VideoView

/**
 * 课程视频播放器（系统 VideoView，带播放控制条）：setUp 设地址，startPlayLogic 开始播放；
 * 页面暂停时暂停，恢复时接着播放已开始的视频，release 停止并释放。
 */
class CourseVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoView(context, attrs) {

    private var started = false

    init {
        setMediaController(MediaController(context))
    }

    fun setUp(url: String?) {
        // A null or empty url skips setVideoPath, so any path set earlier stays in place rather
        // than being cleared.
        if (!url.isNullOrEmpty()) setVideoPath(url)
    }

    fun startPlayLogic() {
        started = true
        start()
    }

    fun onVideoPause() = pause()

    fun onVideoResume() {
        if (started) start()
    }

    fun release() {
        started = false
        stopPlayback()
    }
}
