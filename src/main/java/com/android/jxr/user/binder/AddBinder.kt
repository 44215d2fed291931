/*
 * Binds the add cell of an image list; the Int value is not read here, and a click reports the
 * cell's adapter position to OnAddListener.
 */
package com.android.jxr.user.binder

import com.android.jxr.R
import com.android.jxr.databinding.BinderItemAddBinding
import com.common.base.BaseItemViewBinder

/**
 * 写作页图片列表末尾的添加格（值为 1 时还没有图片，0 时已有图片），点击交出行位置。
 */
class AddBinder(private val listener: OnAddListener) : BaseItemViewBinder<Int, BinderItemAddBinding>() {

    fun interface OnAddListener {
        fun onAdd(position: Int)
    }

    override fun getLayoutResId() = R.layout.binder_item_add

    override fun getVariableId() = 0

    override fun onItemBound(adapterPosition: Int, layoutPosition: Int, d: Int, mBind: BinderItemAddBinding) {
        mBind.root.setOnClickListener { listener.onAdd(adapterPosition) }
    }
}
