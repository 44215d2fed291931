/*
 * Binds one video of a collection: its title, its cover when coverUrl is present, and a title
 * colour of c_ec2c64 when the row equals the position given at construction, white otherwise.
 */
package com.android.jxr.video.binder

import android.graphics.Color
import app.date.ImageLoader
import app.ui.setThrottledClick
import com.android.jxr.R
import com.android.jxr.databinding.BinderAlbumBinding
import com.bean.VideoBean
import com.common.base.BaseItemViewBinder
import listener.FoldItemListener

/**
 * 合集选集的一行：封面与标题，正在播放的一集标题高亮；点击交出行位置。
 */
class AlbumBinder(private val listener: FoldItemListener, private val position: Int) : BaseItemViewBinder<VideoBean, BinderAlbumBinding>() {

    override fun getLayoutResId() = R.layout.binder_album

    override fun getVariableId() = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: VideoBean, mBind: BinderAlbumBinding) {
        mBind.titleText.text = d.title
        mBind.titleText.setTextColor(if (adapterPosition == position) getColorRes(R.color.c_ec2c64) else Color.WHITE)
        d.coverUrl?.let { ImageLoader.load(mBind.coverView, it) }
        // The position sent is the one captured when the row was bound.
        mBind.root.setThrottledClick({ listener.onItemClick(adapterPosition) })
    }
}
