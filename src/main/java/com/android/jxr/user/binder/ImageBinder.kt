/*
 * Loads each String, a path or address, into imageView and on click hands the adapter position and
 * that same string to the page's FragmentCallback.
 */
package com.android.jxr.user.binder

import app.date.ImageLoader
import callback.FragmentCallback
import com.android.jxr.R
import com.android.jxr.databinding.BinderItemImageBinding
import com.common.base.BaseItemViewBinder

/**
 * 写作页的一张图片（本地路径或地址），点击交给页面（编辑/删除菜单）。
 */
class ImageBinder(private val listener: FragmentCallback) : BaseItemViewBinder<String, BinderItemImageBinding>() {

    override fun getLayoutResId() = R.layout.binder_item_image

    override fun getVariableId() = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: String, mBind: BinderItemImageBinding) {
        ImageLoader.load(mBind.imageView, d)
        mBind.root.setOnClickListener { listener.onItemClick(adapterPosition, d) }
    }
}
