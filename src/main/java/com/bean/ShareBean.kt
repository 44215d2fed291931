/*
 * Every constructor argument is a read-only private value with a default, so callers pass only
 * what applies; each getter returns its value unchanged.
 */
package com.bean

import app.video2.StateListener
import app.video2.VideoActionListener
import com.tencent.tauth.IUiListener
import share.VideoShareHost

/**
 * 分享弹窗参数；shareType 0 为视频，1 为网页
 */
class ShareBean(
    private val shareType: Int = 0,
    private val videoId: String? = null,
    private val doctorId: String? = null,
    private val isFocused: Boolean = false,
    private val isFavorite: Boolean = false,
    private val date: String? = null,
    private val webListener: StateListener? = null,
    private val actionListener: VideoActionListener? = null,
    private val host: VideoShareHost? = null,
    private val iUiListener: IUiListener? = null
) {
    fun getShareType() = shareType

    fun getVideoId() = videoId

    fun getDoctorId() = doctorId

    /**
     * Returns isFocused under a different name; isCollect likewise returns isFavorite.
     */
    fun isAttention() = isFocused

    fun isCollect() = isFavorite

    /**
     * Returns the date argument, not a separately stored title.
     */
    fun getTitle() = date

    fun getOnShareWebListener() = webListener

    fun getOnShareVideoListener() = actionListener

    fun getOnShareVisibleListener() = host

    fun getIUiListener() = iUiListener
}
